/*
 * Installs a process-wide uncaught exception handler that writes app state to Firebase Crashlytics
 * custom keys before passing the crash to the previous default handler. init returns early when
 * the default handler is already this type, so handlers are not chained twice. The recorded state
 * covers the activity count, the first activity from ActivityStackUtil, its focused view, its
 * recreate flag and a summary of each fragment in its support fragment manager.
 */
package com.edmodo.app.crashlytics

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.library.core.LogUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashExceptionHandler private constructor(val parent: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    interface ICrashInfo {
        /**
         * Any fragment or activity implement this and return true if you want to indicate it is recreated
         */
        fun isRecreate(): Boolean
    }

    companion object {
        const val ACTIVITY_SIZE = "activity_size"
        const val CURRENT_ACTIVITY = "activity"
        const val RECREATE = "recreate"
        const val FOCUS_VIEW = "focus_view"
        const val CURRENT_FRAGMENT = "fragment_"

        fun init() {
            val defHandler = Thread.getDefaultUncaughtExceptionHandler()
            if (defHandler is CrashExceptionHandler) {
                return
            }
            LogUtil.d { "current handler:$defHandler" }
            Thread.setDefaultUncaughtExceptionHandler(
                CrashExceptionHandler(defHandler)
            )
        }

        /**
         * Produces strings such as "HomeFragment#false#Rtrue#Hfalse#Dfalse#Atrue"; the recreate
         * part is false for fragments that do not implement ICrashInfo.
         */
        private fun buildFragment(fragment: Fragment) =
            fragment.javaClass.simpleName +
                "#${if (fragment is ICrashInfo) fragment.isRecreate() else false}" +
                "#R${fragment.isResumed}#H${fragment.isHidden}#D${fragment.isDetached}#A${fragment.isAdded}"
    }

    /**
     * Any Exception while recording is caught and logged so the crash still reaches the parent
     * handler; with a null parent nothing further is done here.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            recordCustomData()
        } catch (e: Exception) {
            LogUtil.e(e) { "record exception" }
        }
        parent?.uncaughtException(t, e)
    }

    private fun recordCustomData() {
        val crashlytics = FirebaseCrashlytics.getInstance()

        val activities = ActivityStackUtil.listAllActivity()
        val activity = activities.firstOrNull()
        val focusView = activity?.currentFocus
        LogUtil.d { "crash in:$activity" }

        crashlytics.setCustomKey(ACTIVITY_SIZE, activities.size)
        // Calling toString on a null name yields "null", so the key is set even when no activity
        // exists.
        crashlytics.setCustomKey(CURRENT_ACTIVITY, activity?.javaClass?.simpleName.toString())
        crashlytics.setCustomKey(FOCUS_VIEW, focusView.toString())
        (activity as? ICrashInfo)?.let {
            crashlytics.setCustomKey(RECREATE, it.isRecreate())
        }

        (activity as? FragmentActivity)?.supportFragmentManager?.apply {
            // Each non-null fragment is keyed by its list position, such as fragment_0 and
            // fragment_1, so null entries leave gaps in the numbering.
            fragments.toList().mapIndexed { index, fragment ->
                fragment ?: return@mapIndexed
                crashlytics.setCustomKey("$CURRENT_FRAGMENT$index", buildFragment(fragment))
            }
        }
    }
}
