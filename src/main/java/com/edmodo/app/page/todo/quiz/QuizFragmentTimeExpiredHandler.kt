/*
 * Reacts to an expired quiz timer by showing a dialog. Confirming submits a still-running attempt,
 * reloads the quiz, opens its result screen and finishes the fragment; the other button only
 * finishes it. Network calls run on IO inside a coroutine launched with the fragment, the wait
 * indicator covers them, and the handler reads and writes the fragment's quiz and quizSubmission.
 */
package com.edmodo.app.page.todo.quiz

import androidx.fragment.app.FragmentActivity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.quizzes.QuizSubmissionStatus
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

internal class QuizFragmentTimeExpiredHandler(
    private val fragment: QuizFragment
) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        AlertDialogFactory.showQuizTimeExpiredDialog(
            activity,
            { dialog, _ ->
                dialog.dismiss()

                val quizSubmission = fragment.quizSubmission
                // Only a running attempt is submitted; otherwise the dialog just closes and the
                // fragment stays open.
                if (quizSubmission == null || quizSubmission.status != QuizSubmissionStatus.STATUS_RUNNING) {
                    return@showQuizTimeExpiredDialog
                }

                fragment.showWaitIndicator(false)
                launchUI(fragment) {
                    try {
                        try {
                            // Submit the attempt, then reload the quiz so its result can be shown.
                            val submission = withIO {
                                OneAPI.quiz.updateQuizSubmission(quizSubmission.id, QuizSubmission.getStatusString(2))
                            }
                            val quiz = withIO {
                                OneAPI.quiz.getQuiz(fragment.quizId)
                            }
                            // Fields change only after both calls succeed, so a failure in either
                            // leaves the fragment's old state.
                            fragment.quizSubmission = submission
                            fragment.quiz = quiz
                            if (quiz != null) {
                                val quizIntent = QuizActivity.viewResult(fragment.quiz, fragment.quizSubmission)
                                ActivityUtil.startActivity(activity, quizIntent)
                            }
                            // Finishes even when the reloaded quiz is null, so no result screen
                            // opens.
                            fragment.finishWithOkResult()
                        } catch (error: NetworkError) {
                            fragment.onUpdateQuizSubmissionError(error)
                        }
                    } finally {
                        // Hides the indicator whether the calls succeed, fail with a network error
                        // or throw anything else.
                        fragment.hideWaitIndicator()
                    }
                }
            },
            { _, _ ->
                fragment.finishWithOkResult()
            }
        )
    }
}
