/*
 * Saves edits to an existing assignment and closes the composer with the result. The update
 * request runs inside withIO. On success, the held timeline item takes the returned assignment as
 * its content and goes into the result intent, an AssignmentOpr event is posted, RESULT_OK is set,
 * and the screen finishes. A NetworkError is logged and shown as a toast, and the screen stays
 * open.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withIO

/**
 * Updates the assignment and finishes with the updated [TimelineItem] as result.
 */
internal suspend fun AssignmentComposerFragment.updateAssignmentWithAssignment(fullAttachmentList: List<Attachable>) {
    try {
        val assignment: Assignment? = withIO {
            requestAssignmentUpdate(fullAttachmentList)
        }
        val intent = Intent()
        // If either value is null, the intent carries no extra, yet the result is still RESULT_OK.
        if (mTimelineItem != null && assignment != null) {
            mTimelineItem?.content = assignment
            intent.putExtra("timeline_item", mTimelineItem as Parcelable)
        }
        EventBusUtil.post(
                SubscribeEvent.AssignmentOpr(
                        2,
                        assignment))
        setResult(Activity.RESULT_OK, intent)
        finish()
    } catch (e: NetworkError) {
        LogUtil.e(e)
        ToastUtil.showShort(R.string.assignment_update_error)
    } finally {
        // Runs on both the success and the failure path, so the wait indicator is hidden either
        // way.
        hideWaitIndicator()
    }
}
