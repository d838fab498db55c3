/*
 * Adds a fragment to an activity or to a parent fragment only when no fragment already occupies
 * the target container view or tag. Each overload looks up the existing fragment first, and only
 * on a miss calls the lazyFragment factory and passes the add to
 * LifecycleUtil.commitTransactionSafely. The factory is therefore never invoked when a fragment is
 * already present, such as one the fragment manager has restored.
 */
package com.edmodo.androidlibrary.util

import com.edmodo.app.util.LifecycleUtil

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

/**
 * This util is used for fragmentManager.beginTransaction usually used in activity or fragment
 */
object FragmentManagerUtil {

    @JvmStatic
    fun add(containerFragment: Fragment, containerViewId: Int, lazyFragment: () -> Fragment) {
        // Uses the child fragment manager, so the new fragment is nested under containerFragment
        // and the container view is looked up in that fragment's own hierarchy.
        val supportFragmentManager = containerFragment.childFragmentManager

        // Any fragment already in containerViewId, of any type, blocks the add and skips the
        // factory.
        if (supportFragmentManager.findFragmentById(containerViewId) == null) {
            val fragment = lazyFragment()

            LifecycleUtil.commitTransactionSafely(containerFragment, object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.add(containerViewId, fragment)
                }
            })
        }
    }

    @JvmStatic
    fun add(containerActivity: FragmentActivity, containerViewId: Int, lazyFragment: () -> Fragment) {
        // The activity overloads use the activity's support fragment manager and otherwise behave
        // like the fragment overloads.
        val supportFragmentManager = containerActivity.supportFragmentManager

        if (supportFragmentManager.findFragmentById(containerViewId) == null) {
            val fragment = lazyFragment()

            LifecycleUtil.commitTransactionSafely(containerActivity, object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.add(containerViewId, fragment)
                }
            })
        }
    }

    /**
     * The tag overloads add without a container view, so the fragment has no place in the layout
     * and uniqueness rests on the tag alone.
     */
    @JvmStatic
    fun add(containerFragment: Fragment, lazyFragment: () -> Fragment, tag: String) {
        val supportFragmentManager = containerFragment.childFragmentManager

        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = lazyFragment()

            LifecycleUtil.commitTransactionSafely(containerFragment, object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.add(fragment, tag)
                }
            })
        }
    }

    @JvmStatic
    fun add(containerActivity: FragmentActivity, lazyFragment: () -> Fragment, tag: String) {
        val supportFragmentManager = containerActivity.supportFragmentManager

        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = lazyFragment()

            LifecycleUtil.commitTransactionSafely(containerActivity, object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.add(fragment, tag)
                }
            })
        }
    }
}
