/*
 * Sets a submission to the status string QuizSubmission.getStatusString gives for 2, on IO, then
 * finishes the fragment with an OK result; network errors go to the fragment's error handler.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.kotlin.withIO

internal suspend fun QuizFragment.submitQuiz(submission: QuizSubmission) {
    try {
        withIO {
            OneAPI.quiz.updateQuizSubmission(submission.id, QuizSubmission.getStatusString(2))
        }
        finishWithOkResult()
    } catch (err: NetworkError) {
        onUpdateQuizSubmissionError(err)
    } finally {
        // Hides the indicator whatever the outcome, including non-network exceptions.
        hideWaitIndicator()
    }
}
