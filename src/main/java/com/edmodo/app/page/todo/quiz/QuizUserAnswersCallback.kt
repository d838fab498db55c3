/*
 * A network callback that matches fetched user answers to the fragment's quiz questions by
 * question id. It stores one answer per question index on the fragment's quiz submitter. On
 * failure it only logs the error with the submitter and quiz ids.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.library.core.LogUtil

/**
 * Receives the list of quiz user answers and sets the first answer of each
 * question on the quiz submitter.
 */
class QuizUserAnswersCallback(
    private val fragment: QuizFragment
) : NetworkCallback<List<QuizUserAnswer>>() {
    override fun onSuccess(response: List<QuizUserAnswer>?) {
        // A null response gives an empty map, and answers without a question fall under the null
        // key.
        val mapQuestionsToUserAnswers = response.orEmpty()
            .groupBy { it.question?.id }
        // Nothing is set if quizQuestions is null. A question whose id is null picks up answers
        // that have no question, and questions with no match receive null.
        fragment.quizSubmitter.quizQuestions?.forEachIndexed { index, question ->
            val userAnswer = mapQuestionsToUserAnswers[question?.id]?.getOrNull(0)
            fragment.quizSubmitter.setQuizUserAnswer(index, userAnswer)
        }
    }

    override fun onError(error: NetworkError) {
        LogUtil.e(error) {
            "Could not get the quiz user answers, " +
                "Submitter Id:${fragment.submitterId}, " +
                "Quiz Id:${fragment.quizId}"
        }
    }
}
