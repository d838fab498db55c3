package com.edmodo.androidlibrary.widget.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.androidlibrary.util.runOnResume

import kotlin.ReplaceWith

/**
 * Dialog counterpart of the bottom sheet base class, with the same deferred show and logging of
 * failures.
 */
abstract class ShowOnResumeDialogFragment : DialogFragment() {

    /**
     * The default of 0 means no custom layout, so onCreateView falls back to the superclass.
     */
    @LayoutRes
    protected open fun getLayoutId(): Int = 0

    @CallSuper
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (getLayoutId() != 0) {
            inflater.inflate(getLayoutId(), container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }
    
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    open fun showOnResume(activity: FragmentActivity?) {
        if (activity == null) return

        // Snapshot the caller's stack trace so that a failed show can be traced back to this call.
        val stackTrace = Thread.currentThread().stackTrace
        activity.runOnResume {
            showAndCatch(activity.supportFragmentManager, stackTrace)
        }
    }

    /**
     * Null hosts are ignored. The dialog is added to the host's child fragment manager once the
     * host resumes.
     */
    open fun showOnResume(hostFragment: Fragment?) {
        if (hostFragment == null) return

        // Snapshot the caller's stack trace so that a failed show can be traced back to this call.
        val stackTrace = Thread.currentThread().stackTrace
        hostFragment.runOnResume {
            showAndCatch(hostFragment.childFragmentManager, stackTrace)
        }
    }

    /**
     * Shows this dialog with [manager], logging a failure together with the [stackTrace]
     * captured where [showOnResume] was called.
     */
    private fun showAndCatch(manager: FragmentManager?, stackTrace: Array<StackTraceElement>) {
        val name = this.javaClass.simpleName
        try {
            manager?.run { show(this, name) }
        } catch (e: Exception) {
            // The stack trace is replaced with the snapshot taken in showOnResume, so the log
            // points at the caller.
            val exception = IllegalStateException("Showing $name failed!", e)
            exception.stackTrace = stackTrace
            ExceptionLogUtil.log(exception)
        }
    }

    @Deprecated(message = "Use showOnResume!", replaceWith = ReplaceWith("showOnResume()"))
    final override fun show(manager: FragmentManager, tag: String?) {
        // Subclasses may veto the show, for example when an instance with the same tag is already
        // present.
        if (shouldShow(manager, tag)) {
            super.show(manager, tag)
        }
    }

    protected open fun shouldShow(manager: FragmentManager, tag: String?): Boolean {
        return true
    }
}
