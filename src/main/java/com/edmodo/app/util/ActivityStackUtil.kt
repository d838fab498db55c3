/*
 * Tracks the app's live activities as weak references in creation order, filled by lifecycle
 * callbacks that init registers on the Application. Every read and write locks the shared list.
 * Each lookup first prunes entries whose activity was collected or is finishing, then scans from
 * the newest entry back. An activity is only returned while something else still holds it.
 */
package com.edmodo.app.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.edmodo.app.util.lifecycle.StubActivityLifecycleCallbacks
import com.edmodo.library.core.LogUtil
import java.lang.ref.WeakReference

object ActivityStackUtil {

    /**
     * Weak references keep the list from holding activities in memory; entries are appended on
     * creation, so the last entry is the newest.
     */
    private val activityStack: MutableList<WeakReference<Activity>> = mutableListOf()

    /**
     * Drops references to activities that were collected or are finishing.
     */
    private fun checkActivityStack() {
        synchronized(activityStack) {
            activityStack.removeAll {
                val activity = it.get()
                activity == null || activity.isFinishing
            }
        }
    }

    fun init(application: Application) {
        // Unregistering first means that calling init twice still leaves a single registration, so
        // each activity is not added twice.
        application.unregisterActivityLifecycleCallbacks(Callbacks)
        application.registerActivityLifecycleCallbacks(Callbacks)
    }

    @JvmStatic
    fun clearAllActivities() {
        synchronized(activityStack) {
            // Finishes every activity that can still be reached, then empties the list, so later
            // destroyed callbacks find nothing to remove.
            activityStack.forEach {
                it.get()?.finish()
            }
            activityStack.clear()
        }
    }

    fun <T : Any> findActivity(superClass: Class<T>): T? {
        checkActivityStack()

        synchronized(activityStack) {
            // Walks from the end of the list, so the most recently created match wins.
            activityStack.indices.reversed().forEach {
                val activity = activityStack[it].get()
                // isAssignableFrom also matches subclasses, so passing a base class returns the
                // newest activity of any subtype.
                if (activity != null && superClass.isAssignableFrom(activity.javaClass)) {
                    @Suppress("UNCHECKED_CAST")
                    return activity as T
                }
            }
        }

        return null
    }

    fun firstOrNull(predicate: (Activity) -> Boolean): Activity? {
        checkActivityStack()

        synchronized(activityStack) {
            activityStack.indices.reversed().forEach {
                val activity = activityStack[it].get()
                if (activity != null && predicate(activity)) {
                    return activity
                }
            }
        }

        return null
    }

    fun listAllActivity(): List<Activity> {
        val resultActivityList: MutableList<Activity> = mutableListOf()

        checkActivityStack()

        synchronized(activityStack) {
            // The result is ordered newest first and holds strong references that the caller owns.
            activityStack.indices.reversed().forEach {
                val activity = activityStack[it].get()
                if (activity != null) {
                    resultActivityList.add(activity)
                }
            }
        }

        return resultActivityList
    }

    private object Callbacks : StubActivityLifecycleCallbacks() {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            checkActivityStack()
            synchronized(activityStack) {
                activityStack.add(WeakReference(activity))
                LogUtil.d { "Add: $activity" }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Pruning first also drops any other collected or finishing entries; the removal then
            // clears every entry that points at this activity.
            checkActivityStack()
            synchronized(activityStack) {
                activityStack.removeAll {
                    it.get() == activity
                }
                LogUtil.d { "Remove: $activity" }
            }
        }
    }

}
