/*
 * Saves the task form of a TaskCreationActivity when the save view is clicked. onClick reads the
 * title, notes, selected class and attachment lists from the activity's views and fields, and
 * stops with a dialog or toast if validation fails. If validation passes, it shows a wait
 * indicator, disables the clicked view and sends either a create or an update request. The
 * callbacks hide the indicator in both cases. On success they post an event and finish the
 * activity; on error they re-enable the view and show an error dialog.
 */
package com.edmodo.app.page.todo.task

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.getActivity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.CreateTaskRequest
import com.edmodo.app.model.network.put.UpdateTaskRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.track.TrackPlannerCalendar
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.EdmodoEditText
import com.edmodo.library.core.LogUtil

class SaveTaskClickListener(
        val activity: TaskCreationActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val title = activity.findViewById<EditText>(R.id.edit_text_task_title)?.text?.toString()

        // isNullOrEmpty also catches a missing title view, and it smart-casts title to String for
        // the calls below; a title made only of spaces passes.
        if (title.isNullOrEmpty()) {
            // Title should not be empty.
            AlertDialogFactory.showTitleEmptyDialog(activity)
            return
        }

        // The visible notes container takes precedence over the notes field; if neither is
        // visible, the description is null and is sent as such.
        val description = run {

            // NOTE: There are 2 different views in which users can write notes:
            // - edit_text_notes
            // - text_view_note_content, shown inside notes_container
            if (activity.findViewById<LinearLayout>(R.id.notes_container)?.visibility == View.VISIBLE) {
                activity.findViewById<TextView>(R.id.text_view_note_content)?.text?.toString()
            } else {
                if (activity.findViewById<EdmodoEditText>(R.id.edit_text_notes)?.visibility == View.VISIBLE) {
                    activity.findViewById<EdmodoEditText>(R.id.edit_text_notes)?.text?.toString()
                } else {
                    null
                }
            }
        }

        // Length counts UTF-16 chars: 500 passes, 501 shows the dialog, and null skips the check.
        if (description != null && description.length > 500) {
            // Description should not be longer than 500 characters.
            AlertDialogFactory.showDescriptionTooLongDialog(activity)
            return
        }

        // If the class map is null or has no entry for the selected name, classId falls back to -1
        // and classType to null.
        val genericClass = activity.mClassMap?.get(activity.mSelectedClass)
        val classId = genericClass?.classId ?: -1
        val classType = genericClass?.classType

        // listOfNotNull drops null lists before flattening, so the result is never null. The order
        // is existing, then new media, then non-media; if all three lists are null, the result is
        // empty.
        val mediaAttachments = listOfNotNull(
                activity.mExistingMediaAttachments,
                activity.mMediaAttachments, activity.mNonMediaAttachments).flatten()

        // Verify all LocalFiles are uploaded
        val fileNotUploading = mediaAttachments
                .asSequence()
                .filterIsInstance<LocalFile>()
                .any { !it.isUploaded }

        // Only LocalFile items are checked; the sequence stops at the first one that is not
        // uploaded.
        if (fileNotUploading) {
            ToastUtil.showShort(R.string.uploading_file_wait)
            return
        }

        // The indicator is shown only after every validation return, so an early exit leaves no
        // indicator to dismiss.
        activity.showWaitIndicator(false)

        // Disabling blocks a second request from repeated taps; only the error callbacks enable
        // the view again, because success finishes the activity.
        v.isEnabled = false
        // A task id of 0 selects the create path; any other value is treated as an existing task
        // to update.
        if (activity.mTaskId == 0L) {
            createTask(title, description, classId, classType, mediaAttachments, v)
        } else {
            updateTask(title, description, classId, classType, mediaAttachments, v)
        }
    }

    private fun createTask(title: String,
                           description: String?,
                           classId: Long,
                           classType: String?,
                           mediaAttachments: List<Attachable>?,
                           v: View) {
        CreateTaskRequest(title,
                description,
                activity.mDueDate,
                classId,
                classType,
                activity.mSelectedCategory,
                mediaAttachments,
                object : NetworkCallback<Task>() {
                    override fun onSuccess(task: Task?) {
                        // Dismiss wait indicator.
                        activity.hideWaitIndicator()

                        // The creation event is posted before finish, carrying the server's task,
                        // which may be null.
                        EventBusUtil.post(SubscribeEvent.CreateTask(task))

                        // send log
                        TrackPlannerCalendar.CreateNewModal().send("task")

                        // Finish activity.
                        activity.finish()
                        ToastUtil.showShort(R.string.task_creation_success_message)
                    }

                    // The failure path undoes the indicator and the disabled state so the user can
                    // retry.
                    override fun onError(error: NetworkError) {
                        // Dismiss wait indicator
                        activity.hideWaitIndicator()

                        // Re-enable button.
                        v.isEnabled = true

                        // Log error.
                        LogUtil.e(error)

                        // Show create task fail dialog.
                        AlertDialogFactory.showOkDialog(activity.getActivity(),
                                R.string.error,
                                R.string.error_create_task)
                    }
                })
                .addToQueue(activity)
    }

    private fun updateTask(title: String,
                           description: String?,
                           classId: Long,
                           classType: String?,
                           mediaAttachments: List<Attachable>?,
                           v: View) {
        // The update request sends the same fields as create, plus mTaskId to identify the task.
        UpdateTaskRequest(activity.mTaskId,
                title,
                description,
                activity.mDueDate,
                classId,
                classType,
                activity.mSelectedCategory,
                mediaAttachments,
                object : NetworkCallback<Task>() {
                    override fun onSuccess(task: Task?) {
                        // Dismiss wait indicator.
                        activity.hideWaitIndicator()

                        // Post task changed event.
                        EventBusUtil.post(SubscribeEvent.TaskChanged(task))

                        // Store the modified content.
                        activity.mTimelineItem?.content = task

                        // Pass the modified item back as the result.
                        val data = Intent()
                        // setResult must run before finish() for RESULT_OK and the updated item to
                        // reach the calling activity.
                        data.putExtra("timeline_item", activity.mTimelineItem)
                        activity.setResult(Activity.RESULT_OK, data)

                        // Finish activity.
                        activity.finish()
                        ToastUtil.showShort(R.string.task_update_success_message)
                    }

                    // The error path mirrors the create failure, but the dialog shows the
                    // edit-specific message.
                    override fun onError(error: NetworkError) {
                        // Dismiss wait indicator
                        activity.hideWaitIndicator()

                        // Re-enable button.
                        v.isEnabled = true

                        // Log error.
                        LogUtil.e(error)

                        // Show edit task fail dialog.
                        AlertDialogFactory.showOkDialog(activity.getActivity(),
                                R.string.error,
                                R.string.error_edit_task)
                    }
                })
                .addToQueue(activity)
    }
}
