/*
 * Lets holders ask whether a submission index is expanded; the default is collapsed.
 */
package com.edmodo.app.page.todo.assignment.submissions

interface OnSubmissionVisibilityChangedListener {
    fun isSubmissionExpand(submissionIndex: Int): Boolean = false
}
