/*
 * Fetches the first page of quiz submissions for a cached quiz through a suspending call.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.stream.TimelineContent
import com.edmodo.app.model.network.OneAPI

internal class QuizSubmissionsRequest(private val cacheContent: TimelineContent) {

    /**
     * Throws ClassCastException if the cached content is not a Quiz.
     */
    suspend operator fun invoke() =
            OneAPI.quiz.getQuizSubmissionsByUser(quizIds = (cacheContent as Quiz).id, page = 1)
}
