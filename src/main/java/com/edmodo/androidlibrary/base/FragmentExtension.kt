/*
 * Extension functions let a Fragment forward wait-indicator, back-button, result, finish,
 * child-transaction, local-broadcast and permission-callback calls to its host activity or child
 * fragment manager. Most calls reach the activity or context through a null check, so they do
 * nothing while the fragment is detached. runOnActivity is the shared guard: runOnBaseActivity,
 * registerLocalReceiver and setPermissionCallback all go through it, so their work is dropped when
 * the fragment is not added or the activity is finishing.
 */
@file:JvmName("FragmentExtension")

package com.edmodo.androidlibrary.base

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.util.LifecycleUtil

/**
 * Extensions on Fragment for FragmentActivity
 */
@JvmOverloads
fun Fragment.showWaitIndicator(isCancellable: Boolean = true, loadingText: String? = null) {
    activity?.let {
        it.showWaitIndicator(isCancellable, loadingText)
    }
}

fun Fragment.hideWaitIndicator() {
    activity?.let {
        it.hideWaitIndicator()
    }
}

/**
 * Only an AppCompatActivity host gets the call; any other activity type, or no activity, makes
 * this a no-op.
 */
fun Fragment.showBackButton(@DrawableRes drawableId: Int) {
    (activity as? AppCompatActivity)?.let {
        it.showBackButton(drawableId)
    }
}

@JvmOverloads
fun Fragment.setResult(resultCode: Int, data: Intent? = null) {
    activity?.setResult(resultCode, data)
}

fun Fragment.finish() {
    activity?.finish()
}

/**
 * Fragment Operation
 */
fun Fragment.findFragmentById(@IdRes id: Int): Fragment? {
    // Lookup is in this fragment's child manager, so ids that live only in the activity's own
    // fragment manager are not found here.
    return childFragmentManager.findFragmentById(id)
}

/**
 * The transaction is only built in the callback; committing it is left to LifecycleUtil, which
 * receives this fragment.
 */
fun Fragment.addFragment(@IdRes containerId: Int, fragment: Fragment) {
    LifecycleUtil.commitTransactionSafely(
        this, object : LifecycleUtil.TransactionBuilder {
            override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                return transaction.add(containerId, fragment)
            }
        }
    )
}

fun Fragment.replaceFragment(@IdRes containerId: Int, fragment: Fragment) {
    LifecycleUtil.commitTransactionSafely(
        this, object : LifecycleUtil.TransactionBuilder {
            override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                return transaction.replace(containerId, fragment)
            }
        }
    )
}

/**
 * The callback runs synchronously or not at all; nothing is queued, so a call made while detached
 * or finishing is simply lost.
 */
fun Fragment.runOnActivity(callback: (FragmentActivity) -> Unit) {
    val checkActivity = activity
    if (isAdded && checkActivity != null && !checkActivity.isFinishing) {
        callback(checkActivity)
    }
}

fun Fragment.runOnBaseActivity(callback: (BaseActivity) -> Unit) {
    runOnActivity {
        if (it is BaseActivity) {
            callback(it)
        }
    }
}

/**
 * Pair with unregisterLocalReceiver; if the activity is finishing registration is skipped,
 * while unregistering still runs as long as the fragment has a context.
 */
fun Fragment.registerLocalReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
    runOnActivity {
        LocalBroadcastManager.getInstance(it).registerReceiver(receiver, filter)
    }
}

fun Fragment.unregisterLocalReceiver(receiver: BroadcastReceiver) {
    context?.let {
        LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
    }
}

/**
 * Only a BaseActivity host stores it; passing null clears the callback held there.
 */
fun Fragment.setPermissionCallback(callback: PermissionCallback?) {
    runOnBaseActivity {
        it.permissionCallback = callback
    }
}

// Interface to access Fragment
val <T : Fragment> T.fragment: T
    get() = this
