/*
 * Fills in the current user's submission and grade on the assignment or quiz inside a message
 * loaded from the network. Lookups for the cached message's content start in parallel through
 * asyncIO while messageDef is still loading. Once the network message arrives, the prefetched
 * results are used only if its content has the same id as the cached content. Otherwise the
 * lookups are repeated one after another for the network id. Results are written into the network
 * content objects, so callers see them through the message from messageDef.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.library.core.datastructure.getLongIdOrZero
import com.edmodo.library.core.kotlin.asyncIO
import kotlinx.coroutines.Deferred

/**
 * [MakeMessageCompleteWork] process several I/O tasks in parallel and then join them, making it
 * Message object available, like origin message from server.
 *
 * Execute [invoke] method to perform the work.
 */
internal class MakeMessageCompleteWork(private val cacheMessage: Message?, private val messageDef: Deferred<Message?>) {

    /**
     * Nothing is returned; the network content is changed in place. Early returns leave it as it
     * is.
     */
    suspend operator fun invoke() {
        var quizDef: Deferred<PageResult<*>?>? = null
        var submissionModelDef: Deferred<PageResult<*>?>? = null
        var submitterGradesDef: Deferred<PageResult<*>?>? = null

        // This is null when there is no cached message or its content is not a TimelineItem; then
        // nothing is prefetched and all three deferreds stay null.
        val content = (cacheMessage?.content as? TimelineItem)?.content
        if (content is Quiz) {
            // perPage = 1 because only the first submission is read below.
            quizDef = asyncIO { OneAPI.quiz.getQuizSubmissionsByUser(quizIds = content.id, perPage = 1) }

        } else if (content is Assignment) {
            // When the current user created the cached assignment, the work ends here without
            // awaiting messageDef or changing the network message.
            if (content.creator?.id == Session.getCurrentUserId()) {
                return
            }

            // The submissions and grades requests run at the same time as each other and as
            // messageDef.
            submissionModelDef = asyncIO {
                OneAPI.assignment.getUserAllSubmissions(content.id, Session.getCurrentUserId(), true, perPage = 1)
            }

            submitterGradesDef = asyncIO {
                OneAPI.grade.getSubmitterGrades("assignment", content.id, Session.getCurrentUserId(), 1)
            }
        }

        // Suspends until the network message is available; the prefetches keep running meanwhile.
        val networkMessage = messageDef.await()
        val networkContent = (networkMessage?.content as? TimelineItem)?.content
        if (networkContent is Assignment) {
            val remoteAssignmentModel = networkContent
            val submissions: PageResult<*>?

            if (remoteAssignmentModel.id == content.getLongIdOrZero()) {
                // The ids match, so the prefetched page is reused. For example, if the cached and
                // network assignments both have id 42, no new request is made.
                submissions = submissionModelDef?.await()
            } else {
                // The network assignment differs from the cached one, so the creator check is
                // repeated against the network copy.
                if (remoteAssignmentModel.creator?.id == Session.getCurrentUserId()) {
                    return
                }
                // Unlike the prefetch path, these two requests run one after the other.
                submissions = OneAPI.assignment.getUserAllSubmissions(remoteAssignmentModel.id,
                        Session.getCurrentUserId(), true, perPage = 1)
                val grades = OneAPI.grade.getSubmitterGrades("assignment",
                        remoteAssignmentModel.id, Session.getCurrentUserId(), 1)
                remoteAssignmentModel.submission =
                        submissions?.data?.firstOrNull()
                remoteAssignmentModel.grade = grades?.data?.firstOrNull()
                // This return skips the assignments below, which read the prefetched deferreds.
                return
            }
            remoteAssignmentModel.submission =
                    submissions?.data?.firstOrNull() as AssignmentSubmission?

            val grades = submitterGradesDef?.await()
            remoteAssignmentModel.grade = grades?.data?.firstOrNull() as Grade?

        } else if (networkContent is Quiz) {
            // A different id means any prefetched quiz result belongs to another item, so a fresh
            // single-item request is made.
            if (networkContent.id != content.getLongIdOrZero()) {
                val quizSubmissionModelPage =
                        OneAPI.quiz.getQuizSubmissionsByUser(quizIds = networkContent.id, perPage = 1)
                networkContent.submission = quizSubmissionModelPage?.data?.firstOrNull()
                return
            }
            // quizDef is null when the cached content was not a quiz; the submission is then set
            // to null.
            val quizSubmissionModelPage = quizDef?.await()
            networkContent.submission = quizSubmissionModelPage?.data?.firstOrNull() as
                    QuizSubmission?
        }
    }
}
