/*
 * Base fragment that records whether it was restored from saved state, registers itself for
 * lifecycle tracking, and reapplies its title on every resume. On save, the size of the state
 * bundle is checked after the parent has written to it.
 */
package com.edmodo.app.base

import android.os.Bundle
import com.edmodo.app.base.fragment.InternalViewStateFragment
import com.edmodo.app.crashlytics.CrashExceptionHandler
import com.edmodo.app.track.BundleSizeChecker
import com.edmodo.app.track.MatomoLifecycleTracker
import com.edmodo.app.track.MatomoParametersGetter

@Suppress("UsePropertyAccessSyntax")
abstract class BaseFragment : InternalViewStateFragment(), MatomoParametersGetter, CrashExceptionHandler.ICrashInfo {
    private var recreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        recreated = savedInstanceState != null
        super.onCreate(savedInstanceState)
        MatomoLifecycleTracker.track(this)
    }

    override fun onResume() {
        super.onResume()
        setTitle()
    }

    protected open fun getTitle(): CharSequence? = null

    /**
     * The default calls getTitle at call time. A null title leaves the activity's title as it was.
     */
    protected fun setTitle(title: CharSequence? = getTitle()) {
        title?.let {
            this.runOnActivity { activity -> activity.setTitle(title) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so the checked bundle includes everything the parent wrote.
        BundleSizeChecker.checkSize(outState, this.javaClass.name)
    }

    override fun isRecreate() = recreated
}
