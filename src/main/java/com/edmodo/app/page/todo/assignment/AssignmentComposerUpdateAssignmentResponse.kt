/*
 * Sends the composer's current title, body, due date, recipients and attachments as an update to
 * the existing assignment message identified by mMessageId, and returns the API's result.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.app.model.params.RecipientParams

internal class AssignmentComposerUpdateAssignmentResponse(
  private val fragment: AssignmentComposerFragment,
  private val fullAttachmentList: List<Attachable>?) {
  /**
   * A null title or body is sent as an empty string.
   */
  suspend operator fun invoke() = OneAPI.assignment.updateAssignmentWithMessage(
      fragment.mMessageId,
      fragment.mTitle.orEmpty(),
      fragment.mMessageBodyText.orEmpty(),
      fragment.mDueDate,
      RecipientParams.create(fragment.mRecipients),
      AttachmentParams.create(fullAttachmentList)
  )
}
