/*
 * Base for bottom sheet dialogs that take their content from a layout supplied by a subclass and
 * that are shown only through showOnResume. showOnResume records the caller's stack trace and
 * defers the show through LifecycleUtil.runOnResume. When the deferred block runs, showAndCatch
 * calls show and turns any failure into a logged exception that carries the recorded trace. On
 * each start, setupPeekHeight sets the sheet's peek height to the height of the content.
 */
package com.edmodo.app.widget.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.LifecycleUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.ReplaceWith

abstract class ShowOnResumeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    protected abstract fun getLayoutId(): Int

    /**
     * A layout id of 0 means there is no layout, so the view comes from the superclass instead.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()

        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    fun showOnResume(activity: FragmentActivity?) {
        activity ?: return
        // The trace is captured here because the show runs later, when this call stack is gone, so
        // a failure report can still point at the caller.
        val stackTrace = Thread.currentThread().stackTrace

        LifecycleUtil.runOnResume(activity) { showAndCatch(activity.supportFragmentManager, stackTrace) }
    }

    fun showOnResume(fragment: Fragment?) {
        fragment ?: return
        val stackTrace = Thread.currentThread().stackTrace

        LifecycleUtil.runOnResume(fragment) { showAndCatch(fragment.childFragmentManager, stackTrace) }
    }

    private fun showAndCatch(manager: FragmentManager?, stackTrace: Array<StackTraceElement>) {
        val tag = javaClass.simpleName

        // A null manager skips the show, and nothing is logged.
        manager ?: return
        try {
            show(manager, tag)
        } catch (exception: Exception) {
            val runtimeException: RuntimeException = IllegalStateException("Showing $tag failed!", exception)
            // Report the failure with the stack trace of the original showOnResume call
            runtimeException.stackTrace = stackTrace

            ExceptionLogUtil.log(runtimeException)
        }
    }

    @Deprecated(
            message = "Use showOnResume!",
            replaceWith = ReplaceWith("showOnResume()")
    )
    /**
     * It is final and deprecated so that showing goes through showOnResume and its failure
     * logging.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun onStart() {
        super.onStart()

        setupPeekHeight()
    }

    protected open fun setupPeekHeight() {
        // The block is posted so it runs after layout, when the view has a height. It walks from
        // the content view to its parent, whose CoordinatorLayout params hold the
        // BottomSheetBehavior, and any failed cast leaves the sheet unchanged. With content 480 px
        // tall, peekHeight becomes 480, so the sheet opens showing all of it.
        view?.post {
            val container = view as? ViewGroup ?: return@post
            val containerParent = container.parent as? ViewGroup ?: return@post
            val layoutParams = containerParent.layoutParams as? CoordinatorLayout.LayoutParams ?: return@post
            val behavior = layoutParams.behavior
            (behavior as? BottomSheetBehavior<*>)?.peekHeight = view?.height ?: 0
        }
    }
}
