package com.edmodo.app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Defers work until an activity or fragment is resumed, when fragment transactions and dialogs are
 * safe (no state loss).
 */
object LifecycleUtil {

    fun interface TransactionBuilder {
        /**
         * Adds the operations to the transaction and returns it.
         */
        fun createTransaction(transaction: FragmentTransaction): FragmentTransaction
    }

    /**
     * Runs [runnable] now if [owner] is resumed, else on its next resume; never once it is
     * destroyed.
     */
    @JvmStatic
    fun runOnResume(owner: LifecycleOwner, runnable: Runnable) {
        val lifecycle = owner.lifecycle
        when {
            lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) -> runnable.run()
            lifecycle.currentState == Lifecycle.State.DESTROYED -> Unit
            else -> lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        lifecycle.removeObserver(this)
                        runnable.run()
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        lifecycle.removeObserver(this)
                    }
                }
            })
        }
    }

    /**
     * Commits the transaction on the activity's fragment manager once committing is safe.
     */
    @JvmStatic
    fun commitTransactionSafely(activity: FragmentActivity, builder: TransactionBuilder) {
        commitSafely(activity, activity.supportFragmentManager, builder)
    }

    /**
     * Commits the transaction on the fragment's child fragment manager once committing is safe.
     */
    @JvmStatic
    fun commitTransactionSafely(fragment: Fragment, builder: TransactionBuilder) {
        commitSafely(fragment, fragment.childFragmentManager, builder)
    }

    private fun commitSafely(owner: LifecycleOwner, fragmentManager: FragmentManager, builder: TransactionBuilder) {
        val commit = Runnable { builder.createTransaction(fragmentManager.beginTransaction()).commit() }
        if (!fragmentManager.isStateSaved && owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            commit.run()
        } else {
            runOnResume(owner, commit)
        }
    }
}
