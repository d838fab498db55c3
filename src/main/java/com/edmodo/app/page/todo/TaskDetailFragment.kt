/*
 * Shows one task's detail and lets the user mark it done, edit it or delete it. Teachers reach the
 * edit/delete bottom sheet through an options-menu item and see no done button; other users open
 * the same sheet from an edit icon and, for an active task, get a mark-as-done button. Edit starts
 * TaskCreationActivity with request code 1805; on RESULT_OK it swaps in the returned timeline
 * item, redraws and notifies the host's listener. Completing or deleting hides the content behind
 * a progress bar and sends a request. On success it posts an event bus event, sets result 1804 and
 * finishes; on error it restores the views and shows a toast.
 */
package com.edmodo.app.page.todo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.datastructure.stream.TimelineContent
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.delete.DeleteTaskRequest
import com.edmodo.app.model.network.put.UpdateTaskRequest
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.todo.task.TaskCreationActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments

class TaskDetailFragment
    : TimelineTaskDetailFragment()
    , ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    // Set in onAttach only when the host context implements the interface; otherwise it stays null
    // and onTaskEdited is never delivered.
    private var mListener: TaskDetailFragmentListener? = null

    // Built lazily on first access because getString needs the fragment attached; the edit and
    // delete ids are the ones matched in onBottomSheetOptionSelected.
    private val mOptionItems: List<BottomSheetOption> by lazy {
        listOf( BottomSheetOption( BOTTOM_SHEET_OPTION_ID_EDIT, getString( R.string.edit ) ),
                BottomSheetOption( BOTTOM_SHEET_OPTION_ID_DELETE, getString( R.string.delete ) ),
                BottomSheetOption( BOTTOM_SHEET_OPTION_ID_CANCEL, getString( R.string.cancel ) ) )
    }

    override fun getTitle(): String = getString(R.string.task)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TaskDetailFragmentListener) {
            mListener = context
        } else {
            // A host without the listener is logged rather than thrown, so the fragment still runs
            // but edit notifications are dropped.
            ExceptionLogUtil.log( IllegalArgumentException( "$context must implement " +
                    "TaskDetailFragmentListener!" ) )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Teachers get the options-menu entry instead of the edit icon; everyone else gets the
        // icon, which opens the same option sheet.
        if (Session.isTeacher()) {
            setHasOptionsMenu( true )
            view.findViewById<ImageView>( R.id.image_view_edit )?.visibility = View.GONE
        } else {
            setHasOptionsMenu( false )
            view.findViewById<ImageView>( R.id.image_view_edit )?.visibility = View.VISIBLE
            view.findViewById<ImageView>( R.id.image_view_edit )?.setOnClickListener {
                ListSelectionBottomSheetFragment.newInstance( null, mOptionItems )
                        .setListener(this)
                        .showOnResume(this.activity)
            }
        }

        // CTA button
        if (Session.isTeacher()) {

            view.findViewById<LinearLayout>( R.id.task_cta_container )?.visibility = View.GONE

        } else {

            val timelineContent: TimelineContent? = mTimelineItem?.content
            if (timelineContent is Task) {

                val task: Task = timelineContent
                // Any status other than "active" shows the completed label with no click handler
                // and leaves the CTA container's visibility as the layout sets it; content that is
                // not a Task leaves the CTA untouched.
                if ("active" == task.status) {

                    view.findViewById<TextView>( R.id.text_view_task_cta )?.text = getString( R.string.mark_as_done )

                    view.findViewById<LinearLayout>( R.id.task_cta_container )?.visibility = View.VISIBLE
                    // Reads the item at click time so an item replaced after an edit is used,
                    // falling back to the task captured when the view was built.
                    view.findViewById<TextView>( R.id.text_view_task_cta )?.setOnClickListener { makeTaskComplete(mTimelineItem?.content as? Task ?: task) }

                } else {

                    view.findViewById<TextView>( R.id.text_view_task_cta )?.text = getString( R.string.completed )

                }
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (Session.isTeacher()) {
            inflater.inflate(R.menu.menu_more_info, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Consumes the more-info item by showing the option sheet; any other item goes to the
        // superclass.
        return if (item.itemId == R.id.action_more_info) {

            ListSelectionBottomSheetFragment.newInstance( "", mOptionItems )
                    .setListener(this)
                    .showOnResume(this)

            true

        } else {

            super.onOptionsItemSelected(item)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1805: result of the edit task screen
        if (1805 != requestCode) {

            super.onActivityResult(requestCode, resultCode, data)

        } else if (Activity.RESULT_OK == resultCode) {

            // A null data intent or a missing extra leaves mTimelineItem null before setUpUI runs.
            mTimelineItem = data?.getParcelableExtra( "timeline_item" )

            setUpUI()

            // The host is told only after the UI has been redrawn from the new item.
            mListener?.onTaskEdited()

        }
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // Guards against a sheet callback arriving after the fragment was detached.
        if (isAdded) {

            // The cancel option has no branch, so choosing it runs no action here.
            when (option.id) {

                BOTTOM_SHEET_OPTION_ID_EDIT -> {
                    // Request code 1805 ties this launch to the branch in onActivityResult that
                    // reloads the edited item.
                    ActivityUtil.startActivityForResult(this,
                            TaskCreationActivity.createIntent(mTimelineItem), 1805)
                    activity?.overridePendingTransition(R.anim.slide_in_from_bottom,
                            R.anim.stay_vertical)
                }

                BOTTOM_SHEET_OPTION_ID_DELETE -> deleteTask()

            }
        }
    }

    private fun makeTaskComplete(task: Task) {
        // Content and CTA are hidden while the request runs; on error they are shown again.
        view?.findViewById<ProgressBar>( R.id.loading_indicator )?.visibility = View.VISIBLE
        view?.findViewById<NestedScrollView>( R.id.task_content_container )?.visibility = View.GONE
        view?.findViewById<LinearLayout>( R.id.task_cta_container )?.visibility = View.GONE

        // Sends the task id, the literal status "complete" and the task's existing due date
        // unchanged.
        UpdateTaskRequest( task.id, "complete", task.dueDate,
                object: NetworkCallback<Task>() {

                    override fun onSuccess(response: Task?) {
                        hideWaitIndicator()
                        EventBusUtil.post(SubscribeEvent.TaskChanged(response))
                        // Completing and deleting both end with result code 1804 and then finish
                        // the host.
                        setResult( 1804 )
                        finish()
                    }

                    override fun onError(error: NetworkError) {
                        hideWaitIndicator()
                        view?.findViewById<ProgressBar>( R.id.loading_indicator )?.visibility = View.GONE
                        view?.findViewById<NestedScrollView>( R.id.task_content_container )?.visibility = View.VISIBLE
                        // Forcing the CTA visible matches the state before the call, since this
                        // method is only reached from the visible mark-as-done button.
                        view?.findViewById<LinearLayout>( R.id.task_cta_container )?.visibility = View.VISIBLE
                        LogUtil.e(error)
                        ToastUtil.showShort( R.string.error_mark_task_done )
                    }
        } ).addToQueue(this)
    }

    private fun deleteTask() {
        // Returns without any UI change when there is no item or its content is not a Task.
        val task: Task = mTimelineItem?.content as? Task? ?: return
        // Captured before hiding so the error path restores the CTA to its prior state, for
        // example GONE for a teacher, instead of forcing it visible.
        val ctaVisibility = view?.findViewById<LinearLayout>( R.id.task_cta_container )?.visibility ?: View.GONE

        view?.findViewById<ProgressBar>( R.id.loading_indicator )?.visibility = View.VISIBLE
        view?.findViewById<NestedScrollView>( R.id.task_content_container )?.visibility = View.GONE
        view?.findViewById<LinearLayout>( R.id.task_cta_container )?.visibility = View.GONE

        DeleteTaskRequest( task.id,
                object: NetworkCallback<Unit>() {

                    override fun onSuccess(response: Unit?) {
                        ToastUtil.showShort( R.string.delete_task_successfully )
                        // Posts the id of the task captured before the request so other
                        // subscribers can drop it.
                        EventBusUtil.post(SubscribeEvent.TaskDelete( task.id ))
                        hideWaitIndicator()
                        setResult( 1804 )
                        finish()
                    }

                    override fun onError(error: NetworkError) {
                        hideWaitIndicator()
                        view?.findViewById<ProgressBar>( R.id.loading_indicator )?.visibility = View.GONE
                        view?.findViewById<NestedScrollView>( R.id.task_content_container )?.visibility = View.VISIBLE
                        view?.findViewById<LinearLayout>( R.id.task_cta_container )?.visibility = ctaVisibility
                        ToastUtil.showShort( R.string.error_delete_task )
                        LogUtil.e(error)
                    }

                } ).addToQueue(this)
    }

    override fun onMediaItemSelected(position: Int, file: File?) {
        // The position argument is unused; the preview shows only this file, starting at index 0.
        ActivityUtil.startActivity(context, ImagePreviewActivity.createIntent(file, 0))
    }

    companion object {
        private const val BOTTOM_SHEET_OPTION_ID_EDIT = 1000
        private const val BOTTOM_SHEET_OPTION_ID_DELETE = 1001
        private const val BOTTOM_SHEET_OPTION_ID_CANCEL = 1002

        /**
         * Stores the item in the fragment arguments under "timeline_item"; a null item is stored
         * as null.
         */
        @JvmStatic fun newInstance(timelineItem: TimelineItem?): TaskDetailFragment {
            return TaskDetailFragment().applyArguments {
                putParcelable("timeline_item", timelineItem)
            }
        }
    }

    interface TaskDetailFragmentListener {
        fun onTaskEdited()
    }
}
