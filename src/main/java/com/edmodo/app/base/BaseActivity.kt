/*
 * Provides the shared activity base: it resolves the theme's primary colour once and looks up the
 * toolbar, search view and toolbar icon by id. In onCreate it records whether the activity is
 * being restored, checks for a forced upgrade, turns on hardware acceleration, starts lifecycle
 * tracking and styles the status bar. It then installs the toolbar as the support action bar and
 * reports an open from a notification. The toolbar and search view are looked up again on each
 * access, so they stay null until a layout holding them is set.
 */
package com.edmodo.app.base

import android.graphics.Color
import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.util.TypedValue
import android.view.View
import android.view.WindowManager.LayoutParams
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.NotificationUtil
import com.edmodo.app.base.activity.InternalSingleFragmentActivity
import com.edmodo.app.base.activity.ToolbarContainer
import com.edmodo.app.crashlytics.CrashExceptionHandler
import com.edmodo.app.track.MatomoLifecycleTracker
import com.edmodo.app.track.MatomoParametersGetter
import com.edmodo.app.upgrade.UpgradeHelper
import com.edmodo.app.util.StatusBarCompat
import java.lang.ref.WeakReference

@Suppress("UsePropertyAccessSyntax")
abstract class BaseActivity : InternalSingleFragmentActivity(), ToolbarContainer,
    MatomoParametersGetter, CrashExceptionHandler.ICrashInfo {
    /**
     * Resolved lazily because the theme must be in place first, so the first read, from
     * setStatusBarStyle during onCreate, fixes the value.
     */
    val colorPrimary by lazy {
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        typedValue.data
    }
    open val searchView: SearchView?
        get() = findViewById<SearchView?>(R.id.toolbar_search)
    override val baseToolbar: Toolbar?
        get() = findViewById<Toolbar?>(R.id.toolbar)
    /**
     * Clearing history only reaches the provider whose authority and mode match the values given
     * here.
     */
    val searchRecentSuggestions: SearchRecentSuggestions by lazy {
        SearchRecentSuggestions(
            this,
            "com.edmodo.app.application.QuerySuggestionProvider",
            1
        )
    }
    private var recreated: Boolean = false

    /**
     * Goes only to the support action bar, so the title is dropped when no toolbar was installed.
     */
    override fun setTitle(title: CharSequence?) {
        supportActionBar?.setTitle(title)
    }

    fun setToolbarIcon(@DrawableRes drawableId: Int) {
        // A resource id of 0 means no icon: setToolbarIcon(0) hides the view rather than loading
        // an image.
        if (drawableId != 0) {
            findViewById<ImageView?>(R.id.toolbar_icon)?.visibility = View.VISIBLE
            findViewById<ImageView?>(R.id.toolbar_icon)?.setImageResource(drawableId)
        } else {
            findViewById<ImageView?>(R.id.toolbar_icon)?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that anything run inside it already sees the right
        // isRecreate result.
        recreated = savedInstanceState != null
        super.onCreate(savedInstanceState)
        UpgradeHelper.checkForceUpgrade(WeakReference(this))
        // enable hardware acceleration
        window.setFlags(
            LayoutParams.FLAG_HARDWARE_ACCELERATED,
            LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        MatomoLifecycleTracker.track(this)
        setStatusBarStyle()
        // The toolbar is only found if the layout was set by this point; otherwise no action bar
        // is installed.
        findViewById<Toolbar?>(R.id.toolbar)?.let { setSupportActionBar(it) }

        // 通知栏进入app，统计下埋点
        val id = intent.getStringExtra("delivery_id")
        if (!id.isNullOrEmpty()) {
            NotificationUtil.trackEvent("open", id)
            // The extra is removed so that a later recreation with the same intent does not report
            // the open a second time.
            intent.removeExtra("delivery_id")
        }
    }

    protected open fun setStatusBarStyle() {
        // 根据主色是否为白色来决定icon与字体的颜色
        StatusBarCompat.setStatusBarStyle(
            this,
            colorPrimary,
            colorPrimary == Color.WHITE
        )
    }

    override fun isRecreate() = recreated
}
