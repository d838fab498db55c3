/*
 * Base bottom-sheet dialog that inflates a subclass-supplied layout and, on each start, sets the
 * sheet's peek height to the content's height. A caller passes an activity or fragment to
 * showOnResume, which records the current stack trace and hands a showAndCatch call to runOnResume
 * on that host. showAndCatch shows the dialog through the host's fragment manager, tagged with the
 * class's simple name. A failing show is logged rather than thrown, under the stack trace recorded
 * at the call. Direct show is deprecated in favour of this path.
 */
package com.edmodo.androidlibrary.widget.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.androidlibrary.util.runOnResume
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.ReplaceWith

abstract class ShowOnResumeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    @CallSuper
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A layout id of 0 falls back to the superclass view instead of inflating; attachToRoot is
        // false because the fragment framework attaches the returned view itself.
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
        // A null host makes the call a no-op, with nothing shown or logged.
        if (activity == null) return

        // Snapshot the caller's stack trace so that a failed show can be traced back to this call.
        val stackTrace = Thread.currentThread().stackTrace
        activity.runOnResume {
            showAndCatch(activity.supportFragmentManager, stackTrace)
        }
    }

    open fun showOnResume(hostFragment: Fragment?) {
        if (hostFragment == null) return

        // Snapshot the caller's stack trace so that a failed show can be traced back to this call.
        val stackTrace = Thread.currentThread().stackTrace
        hostFragment.runOnResume {
            // The child fragment manager ties the dialog to the host fragment rather than to its
            // activity.
            showAndCatch(hostFragment.childFragmentManager, stackTrace)
        }
    }

    /**
     * Shows this dialog with [manager], logging a failure together with the [stackTrace]
     * captured where [showOnResume] was called.
     */
    private fun showAndCatch(manager: FragmentManager?, stackTrace: Array<StackTraceElement>) {
        // The simple class name serves as both the fragment tag and the log label, so all
        // instances of one subclass share a tag.
        val name = javaClass.simpleName
        try {
            // A null manager skips the show without logging anything.
            manager?.run { show(this, name) }
        } catch (e: Exception) {
            IllegalStateException("Showing $name failed!", e).let { exception ->
                exception.stackTrace = stackTrace
                ExceptionLogUtil.log(exception)
            }
        }
    }

    @Deprecated(message = "Use showOnResume!", replaceWith = ReplaceWith("showOnResume()"))
    final override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onStart() {
        super.onStart()
        setupPeekHeight()
    }

    protected open fun setupPeekHeight() {
        // Posting waits until the view has been laid out, so its height is measured rather than 0.
        view?.post {
            (view as? ViewGroup)?.let { container ->
                (container.parent as? ViewGroup)?.let { wrapper ->
                    (wrapper.layoutParams as? CoordinatorLayout.LayoutParams)?.let { lp ->
                        if (lp.behavior is BottomSheetBehavior<*>) {
                            val behavior = lp.behavior as BottomSheetBehavior<*>
                            // With 600px-tall content the peek is 600px, so the collapsed sheet
                            // shows all of it; if the view is gone when this runs, the peek
                            // becomes 0.
                            behavior.peekHeight = view?.height ?: 0
                        }
                    }
                }
            }
        }
    }
}
