package com.edmodo.app.base

import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.edmodo.app.util.LifecycleUtil
import com.edmodo.library.core.kotlin.findAndCacheViewById
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.util.cache.CacheHelper
import com.edmodo.library.util.cache.NetworkCacheResult
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/*
 * A set of Kotlin extensions that help to configure a [Fragment] instance.
 *
 * See ActivityExtension.
 */

/**
 * Create a new [T] whose arguments bundle (reused or newly created) is filled in by [build].
 */
inline fun <reified T : Fragment> newInstance(crossinline build: Bundle.(T) -> Unit = {}): T {
    // Requires a public no-argument constructor; reflection finds no other.
    val fragment = T::class.java.newInstance()
    // Keeps any arguments the constructor already set, so build adds to them rather than replacing
    // them.
    val arguments = fragment.arguments ?: Bundle()
    fragment.arguments = arguments
    // Arguments are attached before build runs, so build may read fragment.arguments and see the
    // same bundle.
    arguments.build(fragment)
    return fragment
}

/**
 * Show a cancellable wait indicator that can optionally contain custom text.
 *
 * Overloads are generated for Java callers.
 *
 * @see ActivityExtension.showWaitIndicator
 */
@JvmOverloads
fun Fragment.showWaitIndicator(
    isCancellable: Boolean = true,
    loadingText: String? = null,
    onCancelListener: DialogInterface.OnCancelListener? = this as? DialogInterface.OnCancelListener
) {
    // Without a host activity the call does nothing, so no indicator is shown and no error is
    // raised.
    activity?.showWaitIndicator(isCancellable, loadingText, onCancelListener)
}

/**
 * Hide the active wait indicator.
 *
 * @see ActivityExtension.hideWaitIndicator
 */
fun Fragment.hideWaitIndicator() {
    // Without a host activity there is nothing to hide and the call returns quietly.
    activity?.hideWaitIndicator()
}

/**
 * Setup the support action bar to display a back navigation button with the specified icon.
 *
 * Does nothing if the host activity is not an [AppCompatActivity].
 *
 * @see ActivityExtension.showBackButton
 */
fun Fragment.showBackButton(@DrawableRes drawableId: Int) {
    (activity as? AppCompatActivity)?.showBackButton(drawableId)
}

/**
 * Set the activity's result (and optionally, an intent for more details) to be returned to the
 * calling activity.
 */
@JvmOverloads
fun Fragment.setResult(resultCode: Int, data: Intent? = null) {
    // Without a host activity the result is dropped.
    activity?.setResult(resultCode, data)
}

/**
 * Shorthand for `activity.finish()`
 *
 * @see Activity.finish
 */
fun Fragment.finish() {
    // Without a host activity nothing happens.
    activity?.finish()
}

/**
 * Shorthand for [findAndCacheViewById].
 *
 * ```
 * class MyFragment ...
 *   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
 *     findAndCacheViewById<TextView>(R.id.title)?.text = "Showing notifications..."
 *   }
 * ```
 *
 * @see findAndCacheViewById
 */
fun <T : View> Fragment.findAndCacheViewById(@IdRes id: Int): T? =
    view?.findAndCacheViewById(id)

/**
 * Like lazy, but the value belongs to the fragment's current view: it is computed again once the
 * view has been destroyed and recreated, so nothing keeps acting on an old layout.
 */
fun <T> Fragment.viewLazy(initializer: () -> T): ReadOnlyProperty<Any?, T> = object : ReadOnlyProperty<Any?, T> {
    private var owner: Any? = this
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (owner !== view) {
            value = initializer()
            owner = view
        }
        return value as T
    }
}

/**
 * Shorthand for `childFragmentManager.findFragmentById`.
 *
 * @see Fragment.getChildFragmentManager
 */
fun Fragment.findFragmentById(@IdRes id: Int): Fragment? =
    childFragmentManager.findFragmentById(id)

/**
 * Add `fragment` to the container with the specified `containerId`, committed through
 * [LifecycleUtil.commitTransactionSafely].
 */
fun Fragment.addFragment(@IdRes containerId: Int, fragment: Fragment) {
    // The transaction runs on this fragment's own manager, so containerId must be inside this
    // fragment's layout.
    LifecycleUtil.commitTransactionSafely(this) { transaction ->
        transaction.add(containerId, fragment)
    }
}

/**
 * Replace the content of the container with the specified `containerId` by `fragment`,
 * committed through [LifecycleUtil.commitTransactionSafely].
 */
fun Fragment.replaceFragment(@IdRes containerId: Int, fragment: Fragment) {
    // replace removes every fragment already in containerId before adding the new one.
    LifecycleUtil.commitTransactionSafely(this) { transaction ->
        transaction.replace(containerId, fragment)
    }
}

/**
 * Invoke a function passing the calling fragment's host activity.
 *
 * Ignore if the fragment has not been added or the activity is finishing.
 *
 * Useful for simplifying some of the more verbose code flow:
 *
 * ```
 * override fun onPendingRequestSuccess(response: Response) {
 *   activity?.run {
 *     if (isFinishing) {
 *       return
 *     }
 *     hideWaitIndicator()
 *     showToast("Account created")
 *     setResult(Activity.RESULT_OK)
 *     finish()
 *   }
 * }
 * ```
 *
 * Becomes:
 *
 * ```
 * override fun onPendingRequestSuccess(response: Response) = runOnActivity {
 *   hideWaitIndicator()
 *   showToast("Account created")
 *   setResult(RESULT_OK)
 *   finish()
 * }
 * ```
 */
fun Fragment.runOnActivity(callback: (FragmentActivity) -> Unit) {
    // Read once into a local so the null check and the callback use the same reference.
    val activity = activity
    // Skip if the fragment is not added or the host activity is missing or finishing.
    if (isAdded && activity != null && !activity.isFinishing) {
        callback(activity)
    }
}

/**
 * Same as [runOnActivity] except passes the calling fragment's host activity as
 * [BaseActivity].
 *
 * The callback is skipped if the host activity does not extend `BaseActivity`.
 *
 * @see runOnActivity
 */
fun Fragment.runOnBaseActivity(callback: (BaseActivity) -> Unit) {
    // Inherits the added, present and not-finishing checks before the type check.
    runOnActivity {
        if (it is BaseActivity) {
            callback(it)
        }
    }
}

/**
 * Register the specified `receiver` with the activity's [LocalBroadcastManager].
 *
 * Registration is skipped if the fragment is not added or the activity is finishing.
 *
 * @see unregisterLocalReceiver
 */
fun Fragment.registerLocalReceiver(receiver: BroadcastReceiver, filter: IntentFilter): Unit =
    runOnActivity {
        // Registers with the application-wide manager, so the receiver outlives this fragment
        // until unregisterLocalReceiver is called.
        LocalBroadcastManager.getInstance(it).registerReceiver(receiver, filter)
    }

/**
 * Unsubscribe the specified `receiver` from activity notifications.
 *
 * @see registerLocalReceiver
 */
fun Fragment.unregisterLocalReceiver(receiver: BroadcastReceiver) {
    // Unlike registration, this also runs when the fragment is detaching or the activity is
    // finishing, so cleanup in late lifecycle callbacks still works.
    activity?.let {
        LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
    }
}

/**
 * Register a callback to be invoked when Activity.onRequestPermissionsResult is called.
 *
 * @see PermissionCallback
 */
fun Fragment.setPermissionCallback(callback: PermissionCallback?): Unit =
    runOnBaseActivity {
        // Ignored when the host is not a BaseActivity, so the callback would never fire there.
        it.permissionCallback = callback
    }

/**
 * getCache
 *
 * read data from cache
 */
fun <T: Parcelable> Fragment.getCache(subKey: String?): T? {
    // A null subKey means no lookup at all; a null result cannot be told apart from a cache miss.
    if (subKey == null) {
        return null
    }

    // The key joins the runtime class simple name and subKey, for example MyFragment[42], so two
    // fragment classes with the same simple name share entries.
    val networkCache = CacheHelper.getNetworkCache(javaClass.simpleName + "[" + subKey + "]")
    val bodyParcelable = networkCache?.bodyParcelable
    return (bodyParcelable as? T)
}

/**
 * setCache
 *
 * set data to cache, or clear it when `data` is null
 */
fun <T: Parcelable> Fragment.setCache(subKey: String?, data: T?){
    // A null subKey neither writes nor clears anything.
    if (subKey == null) {
        return
    }

    // Must match the key built in getCache for a later read to find this entry.
    val key = javaClass.simpleName + "[" + subKey + "]"

    // The write or clear runs in the background, so a getCache right after this call may still see
    // the old value.
    Unit.launchIO {
        if (data != null) {
            CacheHelper.putNetworkCache(NetworkCacheResult(javaClass.simpleName, key, bodyParcelable = data))
        } else {
            CacheHelper.clearNetworkCacheByKey(key)
        }
    }
}

/**
 * Gives the receiver back with its own type, so lambdas with another receiver can still reach the
 * fragment.
 */
val <T : Fragment> T.fragment
    get() = this

@JvmName("fragmentOf")
fun <T : Fragment> T.getFragment(): T = this

/**
 * The extensions above in the static form, for Java and for callers that name the fragment as the
 * first argument.
 */
object FragmentExtension {
    @JvmStatic
    fun <T : Fragment> getFragment(fragment: T): T = fragment

    @JvmStatic
    @JvmOverloads
    fun showWaitIndicator(
        fragment: Fragment,
        isCancellable: Boolean = true,
        loadingText: String? = null,
        onCancelListener: DialogInterface.OnCancelListener? = fragment as? DialogInterface.OnCancelListener
    ) = fragment.showWaitIndicator(isCancellable, loadingText, onCancelListener)

    @JvmStatic
    fun hideWaitIndicator(fragment: Fragment) = fragment.hideWaitIndicator()

    @JvmStatic
    fun showBackButton(fragment: Fragment, @DrawableRes drawableId: Int) = fragment.showBackButton(drawableId)

    @JvmStatic
    @JvmOverloads
    fun setResult(fragment: Fragment, resultCode: Int, data: Intent? = null) = fragment.setResult(resultCode, data)

    @JvmStatic
    fun finish(fragment: Fragment) = fragment.finish()

    @JvmStatic
    fun findFragmentById(fragment: Fragment, @IdRes id: Int): Fragment? = fragment.findFragmentById(id)

    @JvmStatic
    fun addFragment(fragment: Fragment, @IdRes containerId: Int, child: Fragment) = fragment.addFragment(containerId, child)

    @JvmStatic
    fun replaceFragment(fragment: Fragment, @IdRes containerId: Int, child: Fragment) =
        fragment.replaceFragment(containerId, child)

    @JvmStatic
    fun runOnActivity(fragment: Fragment, callback: (FragmentActivity) -> Unit) = fragment.runOnActivity(callback)

    @JvmStatic
    fun registerLocalReceiver(fragment: Fragment, receiver: BroadcastReceiver, filter: IntentFilter) =
        fragment.registerLocalReceiver(receiver, filter)

    @JvmStatic
    fun unregisterLocalReceiver(fragment: Fragment, receiver: BroadcastReceiver) = fragment.unregisterLocalReceiver(receiver)

    @JvmStatic
    fun setPermissionCallback(fragment: Fragment, callback: PermissionCallback?) = fragment.setPermissionCallback(callback)
}
