/*
 * Base fragment that registers itself with MatomoLifecycleTracker on creation, pushes a title to
 * the host activity on every resume, and checks the size of its saved state Bundle. Subclasses
 * supply the title by overriding getTitle.
 */
package com.edmodo.androidlibrary

import android.os.Bundle
import com.edmodo.androidlibrary.base.runOnActivity
import com.edmodo.androidlibrary.base.fragment.InternalViewStateFragment
import com.edmodo.androidlibrary.util.track.MatomoLifecycleTracker

abstract class BaseFragment : InternalViewStateFragment(), MatomoParametersGetter {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MatomoLifecycleTracker.track(this)
    }

    override fun onResume() {
        super.onResume()
        setTitle()
    }

    protected open fun getTitle(): CharSequence? {
        return null
    }

    /**
     * The default argument is evaluated on each call, so a null title leaves the activity's
     * current title unchanged.
     */
    protected fun setTitle(title: CharSequence? = getTitle()) {
        title?.let {
            runOnActivity { activity -> activity.title = title }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        BundleSizeChecker.checkSize(outState, javaClass.name)
    }

}
