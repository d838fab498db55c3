package com.edmodo.androidlibrary.base.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ActivityExtension

/**
 * Base Activity class that that takes care of loading up the correct layout and the main fragment
 * for it.
 */
abstract class InternalSingleFragmentActivity : InternalPermissionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A zero layout skips setContentView, letting subclasses supply their own view or none at
        // all.
        if (layoutResource != 0) {
            setContentView(layoutResource)
        }
        // After recreation the fragment manager restores the previous fragment into the container,
        // so a new one is created only when none is found.
        if (mainContentFragment == null) {
            val mainContentFragment = createMainContentFragment()
            mainContentFragment?.let {
                replaceMainContentFragment(mainContentFragment)
            }
        }
    }

    /**
     * Result resource ID of the layout to be loaded. The default layout just accommodates a single
     * container for an instance of MainContentFragment.
     * Override this method to provide a custom layout. Keep in mind that the main content frame ID
     * must match the one obtained from {@see contentFrameId}
     */
    protected open val layoutResource: Int
        get() = R.layout.single_fragment_activity

    /**
     * Result resource id of the container for the MainContentFragment instance
     */
    protected open val contentFrameId: Int
        get() = R.id.content_frame

    /**
     * Looks up the fragment currently held in contentFrameId, so it is null before content is set
     * or when the layout lacks that id.
     */
    protected val mainContentFragment: Fragment?
        get() = ActivityExtension.findFragmentById(this, contentFrameId)

    /**
     * Generates Java overloads so Java callers can omit the trailing flags.
     */
    @JvmOverloads
    protected fun replaceMainContentFragment(fragment: Fragment?, shouldAddToBackStack: Boolean = false, clearBackStack: Boolean = false) {
        if (fragment == null) return
        // clearBackStack takes precedence over shouldAddToBackStack when both are true.
        if (clearBackStack) {
            ActivityExtension.replaceFragmentClearBackStack(this, contentFrameId, fragment)
        } else if (shouldAddToBackStack) {
            ActivityExtension.replaceFragmentAddToBackStack(this, contentFrameId, fragment)
        } else {
            ActivityExtension.replaceFragment(this, contentFrameId, fragment)
        }
    }

    /**
     * Descendants of this Activity can override this method to provide a suitable Fragment instance
     *
     * @return the Fragment that will populate the main activity view, or null if there's no hosted fragment
     */
    protected open fun createMainContentFragment(): Fragment? {
        return null
    }
}
