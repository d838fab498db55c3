/*
 * Grades one submitter from the teacher's assignment detail fragment as a suspending extension. It
 * shows progress on the save button and creates the grade off the main thread. It then stores the
 * grade on the user, marks the user as changed and refreshes the grade views. A NetworkError is
 * logged and shown as a toast, and the progress indicator is cleared in every case.
 */
package com.edmodo.app.page.todo.assignment.teacher

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.todo.assignment.data.AssignmentUser
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withIO

suspend fun AssignmentDetailTeacherFragment.gradeSubmitter(submitterId: Long, gradeScore: String, gradeTotal: String, assignmentUser: AssignmentUser) {
    // view!! throws if the fragment's view is gone when grading starts; the finally block skips
    // the button if the view is gone after the request returns.
    this.view!!.findViewById<ProgressTextButton> (R.id.btnSave)?.showProgressIndicator(true)
    try {
        val createdGrade = withIO {
            OneAPI.grade.createGrade(
                assignmentId,
                submitterId,
                gradeScore,
                gradeTotal
            )
        }
        assignmentUser.grade = createdGrade
        // Keyed by user id, so grading the same user again replaces the earlier entry.
        changedUsers[assignmentUser.id] = assignmentUser
        setGradeViews(createdGrade)

        exchangeBottomController(false)
    } catch (error: NetworkError) {
        LogUtil.e { "Could not grade this submitter, reason: $error" }

        ToastUtil.showShort(R.string.grading_error)
    } finally {
        this.view?.findViewById<ProgressTextButton> (R.id.btnSave)?.showProgressIndicator(false)
    }
}
