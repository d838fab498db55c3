/*
 * Extension functions for activities and fragments that commit fragment transactions through
 * LifecycleUtil, drive a per-activity loading dialog, set up the action bar's back button and
 * title spinner, register network state observers and look up the main fragment delegate. The
 * ActivityExtension object repeats each one as a static method for Java callers. The one shared
 * state is waitIndicatorMap. showWaitIndicator and hideWaitIndicator write the flag under a lock,
 * then read it again on the UI thread, so when calls interleave the last call made wins.
 */
package com.edmodo.app.base

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.activity.ActionBarSpinnerAdapter
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.app.util.LifecycleUtil.TransactionBuilder
import com.edmodo.library.core.kotlin.DelegateHandler
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.network.INetworkStateManagerProvider
import com.edmodo.library.core.network.NetworkStateObserver
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.ui.util.UiUtil
import java.util.WeakHashMap

// Whether a wait indicator is currently requested for each activity.
private val waitIndicatorMap = WeakHashMap<FragmentActivity, Boolean>()

/**
 * The intent is built against the application instance from Edmodo.getInstance(), so no activity
 * context is needed. The build lambda runs on the intent after the component class is set.
 */
inline fun <reified T: Activity> newIntent(build: Intent.() -> Unit = {}): Intent {
    return Intent(Edmodo.getInstance(), T::class.java).apply(build)
}

fun FragmentActivity.findFragmentById(id: Int): Fragment? {
    return supportFragmentManager.findFragmentById(id)
}

/**
 * This only describes the add operation; LifecycleUtil.commitTransactionSafely decides when and
 * how the transaction is committed.
 */
fun FragmentActivity.addFragment(containerViewId: Int, fragment: Fragment) {
    LifecycleUtil.commitTransactionSafely(this, TransactionBuilder { transaction ->
        transaction.add(containerViewId, fragment)
    })
}

fun FragmentActivity.replaceFragment(containerViewId: Int, fragment: Fragment) {
    LifecycleUtil.commitTransactionSafely(this, TransactionBuilder { transaction ->
        transaction.replace(containerViewId, fragment)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
    })
}

/**
 * addToBackStack(null) records the replacement with no name, so a back press restores the fragment
 * that was replaced.
 */
fun FragmentActivity.replaceFragmentAddToBackStack(containerViewId: Int, fragment: Fragment) {
    LifecycleUtil.commitTransactionSafely(this, TransactionBuilder { transaction ->
        transaction.replace(containerViewId, fragment)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .addToBackStack(null)
    })
}

/**
 * A null name with POP_BACK_STACK_INCLUSIVE matches every back stack entry, so all of them are
 * popped before the replace.
 */
fun FragmentActivity.replaceFragmentClearBackStack(containerViewId: Int, fragment: Fragment) {
    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    replaceFragment(containerViewId, fragment)
}

/**
 * Defaults are cancellable, no text, and the activity itself as the cancel listener when it
 * implements OnCancelListener. For example, a show followed by a hide before the UI block runs
 * leaves the flag false, so no dialog appears.
 */
@JvmOverloads
fun FragmentActivity.showWaitIndicator(isCancellable: Boolean = true, loadingText: String? = null, onCancelListener: DialogInterface.OnCancelListener? = this as? DialogInterface.OnCancelListener) {
    synchronized(waitIndicatorMap) {
        waitIndicatorMap[activity] = true
    }
    // The flag is read again here because a hideWaitIndicator call made after this one has already
    // set it to false.
    launchUI(activity) {
        if (waitIndicatorMap[activity] == true) {
            // Showing is deferred until the activity is resumed. The flag is checked once more
            // because a hide may arrive during the wait. The tag lookup keeps a second dialog from
            // stacking on one already shown.
            LifecycleUtil.runOnResume(activity, Runnable {
                if (waitIndicatorMap[activity] == true &&
                        supportFragmentManager.findFragmentByTag("ProgressDialogFragment") == null)
                    BaseAlertDialogFactory.showLoadingDialog(activity, loadingText, isCancellable, onCancelListener)
            })
        }
    }
}

/**
 * Sets the flag first, so any show still pending in launchUI or runOnResume finds false and does
 * nothing.
 */
fun FragmentActivity.hideWaitIndicator() {
    synchronized(waitIndicatorMap) {
        waitIndicatorMap[activity] = false
    }
    launchUI(activity) {
        // Skips the dismiss if a later showWaitIndicator set the flag back to true before this
        // block ran.
        if (waitIndicatorMap[activity] == false) {
            val fragment = supportFragmentManager.findFragmentByTag("ProgressDialogFragment") as? ProgressDialogFragment
            // The listener is detached before the dismiss, so this deliberate hide is kept apart
            // from the caller's cancel handling. dismissAllowingStateLoss lets the dismiss go
            // through even after the activity's state is saved.
            fragment?.onCancelListener = null
            fragment?.dismissAllowingStateLoss()
        }
    }
}

fun AppCompatActivity.showBackButton() {
    setBackButton(true)
}

fun AppCompatActivity.hideBackButton() {
    setBackButton(false)
}

fun AppCompatActivity.showBackButton(drawableId: Int) {
    setBackButton(true, drawableId)
}

fun AppCompatActivity.showBackButton(avatarUrl: String) {
    setBackButton(true, avatarUrl = avatarUrl)
}

/**
 * Returns null and changes nothing when the activity has no support action bar. A drawable id
 * takes precedence over an avatar URL; with neither, the default up indicator stays.
 */
private fun AppCompatActivity.setBackButton(enabled: Boolean, drawableId: Int? = null, avatarUrl: String? = null) = supportActionBar?.let { actionBar ->
    if (enabled) {
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        when {
            drawableId != null -> actionBar.setHomeAsUpIndicator(drawableId)
            // The avatar is loaded only if a view with R.id.toolbar exists. It is sized to 36dp
            // converted to pixels, with the default avatar drawable passed alongside.
            avatarUrl != null -> findViewById<Toolbar>(R.id.toolbar)?.let {
                ImageUtil.loadDrawable(it.context, avatarUrl, 0, R.drawable.edm_avatar_default_40, UiUtil.convertDpToPx(it.context, 36), true, it)
            }
            else -> Unit
        }
    } else {
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setHomeButtonEnabled(false)
        actionBar.setDisplayShowHomeEnabled(false)
    }
}

/**
 * The adapter is given the current action bar title along with the string array. The built-in
 * title is then hidden, so the spinner in the toolbar takes its place, and selections go to the
 * activity itself.
 */
fun <T> T.addActionBarSpinner(textArrayResId: Int) where T : AppCompatActivity, T : AdapterView.OnItemSelectedListener {
    supportActionBar?.let { actionBar ->
        val adapter = ActionBarSpinnerAdapter.createFromResource(this, actionBar.title, textArrayResId)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val spinner = findViewById<Spinner>(R.id.toolbar_spinner)
        spinner?.adapter = adapter
        spinner?.visibility = View.VISIBLE
        spinner?.onItemSelectedListener = this
        actionBar.setDisplayShowTitleEnabled(false)
    }
}

/**
 * Does nothing unless the application implements INetworkStateManagerProvider and supplies a
 * non-null manager.
 */
fun <T> T.registerNetworkStateObserver() where T : AppCompatActivity, T : NetworkStateObserver {
    (application as? INetworkStateManagerProvider)?.networkStateManager?.registerObserver(this)
}

fun <T> T.unregisterNetworkStateObserver() where T : AppCompatActivity, T : NetworkStateObserver {
    (application as? INetworkStateManagerProvider)?.networkStateManager?.unregisterObserver(this)
}

/**
 * A fragment that is not attached has no activity, so the call does nothing.
 */
fun <T> T.registerNetworkStateObserver() where T : Fragment, T : NetworkStateObserver {
    (activity?.application as? INetworkStateManagerProvider)?.networkStateManager?.registerObserver(this)
}

fun <T> T.unregisterNetworkStateObserver() where T : Fragment, T : NetworkStateObserver {
    (activity?.application as? INetworkStateManagerProvider)?.networkStateManager?.unregisterObserver(this)
}

/**
 * The reified type supplies the class, looked up under the "MainFragment" key that
 * setMainFragmentDelegateBase registers with.
 */
inline fun <reified T: Any> mainFragmentDelegate(): T = DelegateHandler.delegate(T::class.java, "MainFragment")

fun setMainFragmentDelegateBase(baseGetter: () -> Any?) = DelegateHandler.setDelegateBase(baseGetter, "MainFragment")

// The activity itself, typed as its own class.
val <T: Activity>T.activity: T
    get() = this

/**
 * The getter of the activity property above compiles to a JVM method named getActivity with the
 * same parameter. This rename avoids the clash.
 */
@JvmName("activityOf")
fun <T : Activity> T.getActivity(): T = this

/**
 * The extensions above in the static form, for Java and for callers that name the receiver as the
 * first argument.
 */
object ActivityExtension {
    @JvmStatic
    fun <T : Activity> getActivity(activity: T): T = activity

    @JvmStatic
    fun findFragmentById(activity: FragmentActivity, id: Int): Fragment? = activity.findFragmentById(id)

    @JvmStatic
    fun addFragment(activity: FragmentActivity, containerViewId: Int, fragment: Fragment) =
            activity.addFragment(containerViewId, fragment)

    @JvmStatic
    fun replaceFragment(activity: FragmentActivity, containerViewId: Int, fragment: Fragment) =
            activity.replaceFragment(containerViewId, fragment)

    @JvmStatic
    fun replaceFragmentAddToBackStack(activity: FragmentActivity, containerViewId: Int, fragment: Fragment) =
            activity.replaceFragmentAddToBackStack(containerViewId, fragment)

    @JvmStatic
    fun replaceFragmentClearBackStack(activity: FragmentActivity, containerViewId: Int, fragment: Fragment) =
            activity.replaceFragmentClearBackStack(containerViewId, fragment)

    @JvmStatic
    @JvmOverloads
    fun showWaitIndicator(
            activity: FragmentActivity,
            isCancellable: Boolean = true,
            loadingText: String? = null,
            onCancelListener: DialogInterface.OnCancelListener? = activity as? DialogInterface.OnCancelListener
    ) = activity.showWaitIndicator(isCancellable, loadingText, onCancelListener)

    @JvmStatic
    fun hideWaitIndicator(activity: FragmentActivity) = activity.hideWaitIndicator()

    @JvmStatic
    fun showBackButton(activity: AppCompatActivity) = activity.showBackButton()

    @JvmStatic
    fun showBackButton(activity: AppCompatActivity, drawableId: Int) = activity.showBackButton(drawableId)

    @JvmStatic
    fun showBackButton(activity: AppCompatActivity, avatarUrl: String) = activity.showBackButton(avatarUrl)

    @JvmStatic
    fun hideBackButton(activity: AppCompatActivity) = activity.hideBackButton()

    @JvmStatic
    fun <T> addActionBarSpinner(activity: T, textArrayResId: Int) where T : AppCompatActivity, T : AdapterView.OnItemSelectedListener =
            activity.addActionBarSpinner(textArrayResId)

    @JvmStatic
    fun <T> registerNetworkStateObserver(activity: T) where T : AppCompatActivity, T : NetworkStateObserver =
            activity.registerNetworkStateObserver()

    @JvmStatic
    fun <T> unregisterNetworkStateObserver(activity: T) where T : AppCompatActivity, T : NetworkStateObserver =
            activity.unregisterNetworkStateObserver()

    @JvmStatic
    fun <T> registerNetworkStateObserver(fragment: T) where T : Fragment, T : NetworkStateObserver =
            fragment.registerNetworkStateObserver()

    @JvmStatic
    fun <T> unregisterNetworkStateObserver(fragment: T) where T : Fragment, T : NetworkStateObserver =
            fragment.unregisterNetworkStateObserver()

    /**
     * The fully qualified name is needed here. A plain call would resolve to this member and
     * recurse.
     */
    @JvmStatic
    fun setMainFragmentDelegateBase(baseGetter: () -> Any?) =
            com.edmodo.app.base.setMainFragmentDelegateBase(baseGetter)
}
