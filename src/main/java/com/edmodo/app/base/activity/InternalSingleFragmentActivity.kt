/*
 * Hosts one main fragment in a content frame. In onCreate it sets the layout (unless the resource
 * is 0) and adds the fragment from createMainContentFragment only when the frame is empty. A
 * fragment the system has restored after recreation is therefore kept. The init block gives
 * ActivityExtension a way to look up the current main fragment.
 */
package com.edmodo.app.base.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ActivityExtension

/**
 * Provides default functionality for single fragment activities.
 */
abstract class InternalSingleFragmentActivity : InternalPermissionActivity() {
    init {
        // Registered at construction, before onCreate. The lambda reads the frame on each call, so
        // it returns whichever fragment is there at that moment.
        ActivityExtension.setMainFragmentDelegateBase {
            mainContentFragment
        }
    }

    protected open fun getLayoutResource(): Int = R.layout.single_fragment_activity

    protected open val contentFrameId: Int
        get() = R.id.content_frame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutResource = getLayoutResource()
        // A subclass that returns 0 skips setContentView here.
        if (layoutResource != 0) {
            setContentView(layoutResource)
        }

        // Without this check, a second fragment would be placed over the one restored from saved
        // state.
        if (mainContentFragment == null) {
            createMainContentFragment()?.let { fragment ->
                replaceMainContentFragment(fragment)
            }
        }
    }

    protected open fun createMainContentFragment(): Fragment? {
        return null
    }

    @JvmOverloads
    protected fun replaceMainContentFragment(fragment: Fragment?, shouldAddToBackStack: Boolean = false, clearBackStack: Boolean = false) {
        // A null fragment is ignored and leaves the frame unchanged.
        if (fragment == null) return
        // clearBackStack takes precedence: when both flags are true, the back stack is cleared and
        // nothing is added.
        when {
            clearBackStack -> {
                ActivityExtension.replaceFragmentClearBackStack(this, contentFrameId, fragment)
            }
            shouldAddToBackStack -> {
                ActivityExtension.replaceFragmentAddToBackStack(this, contentFrameId, fragment)
            }
            else -> {
                ActivityExtension.replaceFragment(this, contentFrameId, fragment)
            }
        }
    }

    /**
     * Looked up again by frame id on every access, never cached.
     */
    protected val mainContentFragment: Fragment?
        get() = ActivityExtension.findFragmentById(this,
            contentFrameId
        )
}
