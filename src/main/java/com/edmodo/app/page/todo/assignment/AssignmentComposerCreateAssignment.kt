/*
 * Creates an assignment from the composer's fields in two steps. First it tries to save a draft to
 * get a library item id, then it posts the assignment with that id, recipients and attachments on
 * the IO dispatcher. On success it posts bus events for upcoming counts and the new assignment,
 * sends one tracking event per attachment, sets RESULT_OK and finishes. On a network failure it
 * shows a toast instead. The wait indicator is hidden on every exit.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withIO

internal class AssignmentComposerCreateAssignment(
    private val fragment: AssignmentComposerFragment,

    private val assignmentDraftId: Long?,
    private val fullAttachmentList: List<Attachable>?

) {
    suspend operator fun invoke() {
        // Stays null if the draft save throws a NetworkError, so the assignment is then created
        // without a library item link.
        var libraryItemId: Long? = null

        try {
            val template = fragment.doSaveOrUpdateAssignmentDraft(
                assignmentDraftId,
                fragment.mTitle,
                fragment.mMessageBodyText,
                fullAttachmentList.orEmpty())

            // The cached id is used when the save returns null or the composer isn't updating a
            // draft, even if a library item is loaded.
            if (template != null && fragment.isUpdateDraft()) {
                // Updated draft: use the id of the library item being edited
                libraryItemId = fragment.mEdmodoLibraryItem?.id
            } else {
                // Otherwise, use the cached library item id
                libraryItemId = fragment.mCacheLibraryItemId
            }
        } catch (e: NetworkError) {
            // A failed draft save doesn't stop the assignment from being posted
            LogUtil.e(e)
        }

        // A missing switch counts as not locked.
        val isLockAfterDue = fragment.mLockAfterDueSwitch?.isChecked ?: false

        try {
            val assignment = withIO {
                OneAPI.assignment.createAssignment(libraryItemId,
                    fragment.mTitle.orEmpty(),
                    fragment.mMessageBodyText.orEmpty(),
                    isLockAfterDue,
                    false,
                    fragment.mDueDate,
                    fragment.mSchedule,
                    RecipientParams.create(fragment.mRecipients),
                    AttachmentParams.create(fullAttachmentList)
                )
            }

            // Publish the upcoming count change for the recipient groups
            EventBusUtil.post(SubscribeEvent.UpcomingCountChanged(fragment.mRecipients.filterIsInstance<Group>().map { it.id }.sorted()))

            // Notify that the assignment was posted
            EventBusUtil.post(SubscribeEvent.AssignmentOpr(SubscribeEvent.AssignmentOpr.ASSIGNMENT_ADD, assignment))

            // Track item posted event
            assignment?.attachments?.allAttachments?.filterNotNull()?.forEach {
                // One event is sent per non-null attachment, and none if the assignment or its
                // attachments are null.
                TrackSketch.SketchOnItemPosted().send(
                    fragment.getPostType(),
                    assignment.id,
                    it
                )
            }

            // The result is set before finishing so the caller receives RESULT_OK.
            fragment.setResult(Activity.RESULT_OK, null)
            fragment.finish()
        } catch (e: NetworkError) {
            LogUtil.e(e)

            ToastUtil.showShort(R.string.assignment_creation_error)
        } finally {
            // Runs after success, after a NetworkError, and before any other exception propagates.
            fragment.hideWaitIndicator()
        }
    }
}
