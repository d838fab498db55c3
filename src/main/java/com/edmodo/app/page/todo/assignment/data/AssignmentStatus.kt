/*
 * Lists the states an assignment submission can be in, each with a fixed integer value, and
 * resolves a localized display label for each state through the app's string lookup.
 */
package com.edmodo.app.page.todo.assignment.data

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo

enum class AssignmentStatus(
        val value: Int
) {
    SUBMITTED(0),
    SUBMITTED_LATE(1),
    RESUBMISSION(2),
    GRADED(3),
    VIEWED(4),
    NOT_VIEW(5),
    MARK_COMPLETED(6);

    /**
     * Looked up on each access rather than stored, and every constant maps to its own string
     * resource.
     */
    val label: String
        get() = Edmodo.getStringById(when (this) {
            NOT_VIEW -> R.string.label_not_viewed2
            VIEWED -> R.string.label_viewed
            SUBMITTED -> R.string.label_submitted
            SUBMITTED_LATE -> R.string.submitted_late
            GRADED -> R.string.graded
            RESUBMISSION -> R.string.assignment_request_resubmission
            MARK_COMPLETED -> R.string.marked_complete
        })

}
