/*
 * Sends the composer fragment's edited assignment fields and its full attachment list to the
 * assignment update endpoint and returns the Assignment it yields.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.AttachmentParams

internal fun AssignmentComposerFragment.requestAssignmentUpdate(fullAttachmentList: List<Attachable>): Assignment {
    // A null title or body is sent as an empty string, while the due date is passed unchanged.
    return OneAPI.assignment.updateAssignmentWithNonMessage(
            mAssignmentId, mTitle.orEmpty(), mMessageBodyText.orEmpty(), mDueDate, AttachmentParams.create(fullAttachmentList))
}
