/*
 * Requests a resubmission for one submitter while a wait indicator is shown. The grade is created
 * or updated off the main thread and stored on the user. The user is then marked as changed and
 * the submitter is remembered as already requested. The submissions fragment, if the adapter
 * exposes one, updates its resubmission status only once it is resumed. A NetworkError is only
 * logged, and the indicator is hidden in every case.
 */
package com.edmodo.app.page.todo.assignment.teacher

import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.createOrUpdateResubmission
import com.edmodo.app.page.todo.assignment.data.AssignmentUser
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withIO

suspend fun AssignmentDetailTeacherFragment.requestResubmission(assignmentUser: AssignmentUser, grade: Grade,
                                                                submitterId: Long, submission: AssignmentSubmission) {
    this.showWaitIndicator(false)

    try {
        // If the call throws, the user keeps its old grade and nothing below runs.
        assignmentUser.grade = withIO {
            OneAPI.grade.createOrUpdateResubmission(grade, assignmentId, submitterId)
        }
        changedUsers[assignmentUser.id] = assignmentUser
        // Remember submitter to whom we have requested
        alreadyRequestedSubmitterIds.add(submitterId)

        val adapter = this@requestResubmission.fragment.adapter
        adapter?.assignmentSubmissionsFragment?.let { submissionsFragment ->
            LifecycleUtil.runOnResume(submissionsFragment, Runnable {
                submissionsFragment.updateResubmissionStatus(submitterId, submission)
            })
        }
    } catch (e: NetworkError) {
        LogUtil.e{ "Could not request the resubmission, error: $e" }
    }
    finally {
        this@requestResubmission.hideWaitIndicator()
    }
}
