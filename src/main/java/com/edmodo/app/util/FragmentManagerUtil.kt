/*
 * Adds a fragment to an activity's or a parent fragment's manager at most once per container view
 * id or tag. Each overload first looks for an existing fragment under that id or tag. It calls the
 * factory lambda only when nothing is found, and passes the add to
 * LifecycleUtil.commitTransactionSafely as a TransactionBuilder. The id overloads place the
 * fragment into a container view, while the tag overloads add it with no view.
 */
package com.edmodo.app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import kotlin.jvm.JvmStatic

object FragmentManagerUtil {
    @JvmStatic
    fun add(containerFragment: Fragment, containerViewId: Int, lazyFragment: () -> Fragment) {
        // Uses the child manager, so containerViewId must lie inside this fragment's own view
        // hierarchy.
        val fragmentManager = containerFragment.childFragmentManager
        // When a fragment already sits in the container, for example one restored with saved
        // state, nothing is added and the lambda is never invoked, so its construction cost is
        // skipped.
        if (fragmentManager.findFragmentById(containerViewId) == null) {
            val fragment = lazyFragment()
            // Only the add is described here; whether and when the transaction commits is left to
            // LifecycleUtil.
            LifecycleUtil.commitTransactionSafely(containerFragment, object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.add(containerViewId, fragment)
                }
            })
        }
    }

    @JvmStatic
    fun add(containerActivity: FragmentActivity, containerViewId: Int, lazyFragment: () -> Fragment) {
        // Activity variant of the same check, using the activity-level manager instead of a child
        // manager.
        val fragmentManager = containerActivity.supportFragmentManager
        if (fragmentManager.findFragmentById(containerViewId) == null) {
            val fragment = lazyFragment()
            LifecycleUtil.commitTransactionSafely(containerActivity, object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.add(containerViewId, fragment)
                }
            })
        }
    }

    @JvmStatic
    fun add(containerFragment: Fragment, lazyFragment: () -> Fragment, tag: String) {
        val fragmentManager = containerFragment.childFragmentManager
        // A fragment added without a view can only be found again by its tag, so the tag serves as
        // the once-only key.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            val fragment = lazyFragment()
            LifecycleUtil.commitTransactionSafely(containerFragment, object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    // Attaches no view, so the fragment does not appear in any container.
                    return transaction.add(fragment, tag)
                }
            })
        }
    }

    @JvmStatic
    fun add(containerActivity: FragmentActivity, lazyFragment: () -> Fragment, tag: String) {
        val fragmentManager = containerActivity.supportFragmentManager
        if (fragmentManager.findFragmentByTag(tag) == null) {
            val fragment = lazyFragment()
            LifecycleUtil.commitTransactionSafely(containerActivity, object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.add(fragment, tag)
                }
            })
        }
    }
}
