/*
 * Shows one video attachment full screen on a black toolbar and status bar. onCreate reads the
 * Attachable from the "attachment" extra and hands it to a NativeVideoPlayerFragment placed in
 * fl_video_container, and the right-hand close action finishes the activity. createIntent builds
 * the matching intent, so callers should use it to keep the extra key and the Parcelable cast in
 * line with what onCreate reads.
 */
package com.edmodo.app.page.common.video

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import androidx.core.content.res.ResourcesCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.util.FragmentManagerUtil

class NativeVideoPlayerActivity : BaseActivity() {

    override fun getLayoutResource(): Int = R.layout.activity_jwplayerview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup Toolbar
        setToolbarColor(ResourcesCompat.getColor(resources, R.color.true_black, null))
        // The title is set to an empty string so no text shows over the black toolbar.
        title = ""

        // Get attachment from the intent
        val attachment = intent.getParcelableExtra<Parcelable>("attachment") as? Attachable

        // Setup Native Video Player fragment
        setNativePlayerFragment(attachment)
    }

    /**
     * The status bar colour is only set on API 21 and up; older versions keep the theme's default
     * colour.
     */
    override fun setStatusBarStyle() {

        // Set Status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = window
            window.statusBarColor = ResourcesCompat.getColor(resources, R.color.true_black, null)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_right_close, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item makes the comparison false, so it falls through to the superclass.
        return if (item?.itemId == R.id.action_right_close) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setNativePlayerFragment(attachment: Attachable?) {
        // With no attachment, no fragment is added and the screen shows only the black toolbar
        // with its close action.
        attachment ?: return

        val fm = supportFragmentManager
        FragmentManagerUtil.add(this, R.id.fl_video_container) {
            NativeVideoPlayerFragment.newInstance(attachment)
        }
        // This runs pending transactions on the support fragment manager at once, instead of on a
        // later pass of the main loop.
        fm.executePendingTransactions()
    }

    companion object {
        @JvmStatic
        fun createIntent(attachment: Attachable): Intent {
            val intent = Intent(Edmodo.getInstance(), NativeVideoPlayerActivity::class.java)
            // This cast throws ClassCastException if the Attachable is not also Parcelable.
            intent.putExtra("attachment", attachment as Parcelable)
            return intent
        }
    }
}
