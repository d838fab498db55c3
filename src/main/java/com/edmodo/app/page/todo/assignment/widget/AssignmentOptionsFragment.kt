/*
 * Bottom sheet of options for one assignment. Two checkboxes toggle lock-after-due and gradebook
 * visibility, and the edit, delete and cancel rows each dismiss the sheet. newInstance puts the id
 * and both flags into arguments and keeps the callback in a field. onCreate reads the flags,
 * preferring saved state, and onViewCreated shows them and wires the listeners. Each toggle goes
 * through updateStatus, which launches a coroutine that calls the data source, then records the
 * value and notifies the callback.
 */
package com.edmodo.app.page.todo.assignment.widget

import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.page.todo.assignment.source.AssignmentDataSource
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty

import kotlinx.android.synthetic.main.fragment_assignment_options.view.*
import kotlinx.coroutines.Job

class AssignmentOptionsFragment : ShowOnResumeBottomSheetDialogFragment() {
    /**
     * Zero means no id was given, and updateStatus then sends no request.
     */
    private var assignmentId: Long = 0

    /**
     * Holds the last completed values. onSaveInstanceState saves them, so after recreation they
     * replace the creation-time arguments.
     */
    private var isLockAfterDue: Boolean = false
    private var isViewableInGradebook: Boolean = false

    /**
     * Each option has its own job slot, so toggling one option never cancels the other option's
     * request.
     */
    private var updateJob: Job? = null
    private var viewableUpdateJob: Job? = null

    private var optionsCallback: IOptionsCallback? = null

    interface IOptionsCallback {
        fun lockStatusChange(value: Boolean)

        fun viewableStatusChange(value: Boolean)

        fun optionEdit()

        fun optionDelete()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        assignmentId = arguments?.getLong(KEY_ASSIGNMENT_ID) ?: 0
        // Saved state is read first, so a value changed after creation is not reset to the
        // argument value. orEmpty guards against both bundles being null.
        isLockAfterDue = (savedInstanceState ?: arguments).orEmpty().getBoolean(KEY_LOCK)
        isViewableInGradebook = (savedInstanceState ?: arguments).orEmpty().getBoolean(KEY_VIEWABLE)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_assignment_options
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The boxes are checked before the listeners are attached, so restoring them does not
        // trigger updateStatus.
        this.view!!.cbLockAfterDue.isChecked = isLockAfterDue
        this.view!!.cbViewInGradebook.isChecked = isViewableInGradebook

        this.view!!.cbLockAfterDue.setOnCheckedChangeListener { _, isChecked ->
            LogUtil.d { "lock check change: $isChecked" }
            updateStatus(LOCK_STATUS, isChecked)
        }

        this.view!!.cbViewInGradebook.setOnCheckedChangeListener { _, isChecked ->
            LogUtil.d { "viewable check change: $isChecked" }
            updateStatus(VIEWABLE_STATUS, isChecked)
        }

        this.view!!.tvEdit.setOnClickListener {
            // The sheet is dismissed before the callback is notified.
            dismiss()
            optionsCallback?.optionEdit()
        }

        this.view!!.tvDelete.setOnClickListener {
            dismiss()
            optionsCallback?.optionDelete()
        }

        this.view!!.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_LOCK, isLockAfterDue)
        outState.putBoolean(KEY_VIEWABLE, isViewableInGradebook)
        super.onSaveInstanceState(outState)
    }

    private fun updateStatus(type: Int, value: Boolean) {
        // Only the latest toggle's request per option runs; a running one for the same option is
        // cancelled and its field and callback updates are skipped.
        val runningJob = if (type == LOCK_STATUS) updateJob else viewableUpdateJob
        if (runningJob?.isActive == true) {
            runningJob.cancel()
        }

        val assignmentId = this.assignmentId
        if (assignmentId == 0L) {
            return
        }

        val job = launchUI(fragment) {
            showWaitIndicator(false)
            when (type) {
                LOCK_STATUS -> {
                    AssignmentDataSource.updateLockAfterDue(assignmentId, value)
                    // The field changes only after the data source call completes, so saved state
                    // holds only values whose request has finished.
                    isLockAfterDue = value
                    optionsCallback?.lockStatusChange(value)
                }
                VIEWABLE_STATUS -> {
                    AssignmentDataSource.updateViewable(assignmentId, value)
                    isViewableInGradebook = value
                    optionsCallback?.viewableStatusChange(value)
                }
            }
            hideWaitIndicator()
        }
        // The job is stored after launching so that the next toggle of the same option can find it
        // and cancel it.
        if (type == LOCK_STATUS) updateJob = job else viewableUpdateJob = job
    }

    companion object {
        /**
         * Option codes tell updateStatus which request, field, callback and job slot to use.
         */
        private const val LOCK_STATUS = 0
        private const val VIEWABLE_STATUS = 1

        /**
         * KEY_LOCK and KEY_VIEWABLE serve both the arguments and the saved state, which is why
         * onCreate can read either bundle.
         */
        private const val KEY_ASSIGNMENT_ID = "assignment_id"
        private const val KEY_LOCK = "lock_after_due"
        private const val KEY_VIEWABLE = "viewable_in_gradebook"

        /**
         * For example, assignment 7 that is locked and not viewable gives the arguments
         * assignment_id=7, lock_after_due=true and viewable_in_gradebook=false.
         */
        fun newInstance(assignment: Assignment, callback: IOptionsCallback? = null): AssignmentOptionsFragment {
            val fragment = AssignmentOptionsFragment()
            val arguments = Bundle()
            arguments.putLong(KEY_ASSIGNMENT_ID, assignment.id)
            arguments.putBoolean(KEY_LOCK, assignment.isLockAfterDue)
            arguments.putBoolean(KEY_VIEWABLE, assignment.isViewableInGradebook)
            fragment.arguments = arguments
            fragment.optionsCallback = callback
            return fragment
        }
    }
}
