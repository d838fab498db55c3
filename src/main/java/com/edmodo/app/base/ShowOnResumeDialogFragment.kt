package com.edmodo.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.LifecycleUtil

import kotlin.ReplaceWith

/**
 * Demands all DialogFragments handle onResume show calls.
 * If they get shown when an activity is paused, it can lead to an IllegalStateException being thrown
 */
abstract class ShowOnResumeDialogFragment : DialogFragment() {

    /**
     * The empty body replaces the DialogFragment default, so subclasses add any view setup
     * themselves.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Do nothing, subclasses should override this
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // We assume a DialogFragment will display as a standard dialog, however, if you want
        // to override how the view will be display, this function will take precedence.
        val layoutId = getLayoutId()
        return if (layoutId != 0) {
            inflater.inflate(layoutId, container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    /**
     * Will show the DialogFragment after the Activity is resumed
     *
     * @param activity The context that will be used to access the FragmentManager
     */
    open fun showOnResume(activity: FragmentActivity?) {
        activity?.let {
            // The stack is captured at call time because the show runs later from the resume
            // callback. The failure report then points at the caller, not at the lifecycle code.
            val trace = Thread.currentThread().stackTrace
            LifecycleUtil.runOnResume(
                activity,
                runnable = { showAndCatch(it.supportFragmentManager, trace) }
            )
        }
    }

    /**
     * Will show the DialogFragment after the Fragment is resumed
     *
     * @param fragment The context that will be used to access the FragmentManager
     */
    open fun showOnResume(fragment: Fragment?) {
        fragment?.let {
            val trace = Thread.currentThread().stackTrace
            LifecycleUtil.runOnResume(
                fragment,
                runnable = { showAndCatch(it.childFragmentManager, trace) }
            )
        }
    }

    /**
     * Shows the dialog tagged with the simple class name, which is the tag findLastShow looks up.
     * A null manager silently skips the show.
     */
    private fun showAndCatch(
        fragmentManager: FragmentManager?,
        trace: Array<StackTraceElement>
    ) {
        val name = this.javaClass.simpleName
        fragmentManager?.let {
            try {
                show(it, name)
            } catch (exception: Exception) {
                // This can generate an IllegalStateException when the activity is in a bad state
                val illegalStateException = IllegalStateException("Showing $name failed!", exception)
                illegalStateException.stackTrace = trace
                ExceptionLogUtil.log(illegalStateException)
            }
        }
    }

    /**
     * @return the last instance of this type of dialog that was shown
     * @param activity the activity to use to look for the dialog
     */
    fun findLastShow(activity: FragmentActivity?): ShowOnResumeDialogFragment? {
        // Looks only in the activity's support manager, so dialogs shown through
        // showOnResume(fragment) in a child manager are not found. Returns null if the tag does
        // not match a ShowOnResumeDialogFragment.
        return activity?.supportFragmentManager?.findFragmentByTag(this.javaClass.simpleName) as? ShowOnResumeDialogFragment
    }

    /**
     * Will allow subclasses to reject a show attempt
     *
     * @param fragmentManager The FragmentManager attempting to show this DialogFragment
     * @param tag The tag intended to be associated with the DialogFragment for later lookup
     */
    protected open fun shouldShow(
        fragmentManager: FragmentManager?,
        tag: String?
    ): Boolean {
        return true
    }

    /**
     * Allows subclasses to provide an a layout for a custom dialog that is appropriate
     *
     * @return Layout resource for root view of the dialog
     */
    protected open fun getLayoutId(): Int {
        return 0
    }

    /**
     * It is recommended to use one of the showOnResume methods.
     */
    @Deprecated("Use showOnResume!", ReplaceWith("showOnResume()"))
    final override fun show(
        fragmentManager: FragmentManager,
        tag: String?
    ) {
        // Every show, including the deprecated direct call, goes through shouldShow, so a subclass
        // veto always applies.
        if (shouldShow(fragmentManager, tag)) {
            super.show(fragmentManager, tag)
        }
    }
}
