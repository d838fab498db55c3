/*
 * Fetches students' quiz answers 25 per page. When the expected size fits one page, the object
 * configures itself for page 1 and request() runs it directly. Otherwise the constructor builds
 * one callback-less child per page, and request() starts them with asyncIO inside runBlocking,
 * awaits them in page order and merges them into one result.
 */
package com.edmodo.app.model.network.get

import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.network.EdmodoRequestResult
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.OneAPIRequest
import com.edmodo.library.core.kotlin.asyncIO

import kotlinx.coroutines.runBlocking

/**
 * Request to fetch a quiz's student answers for each question.
 * Also provide a question id can fetch answers for specific question.
 * An advance api will request results 25 per page, otherwise returns request result.
 */
internal class GetQuizUserAnswersRequest : OneAPIRequest<List<QuizUserAnswer>> {
    /**
     * Non-null only in split mode; in that mode this object's own URL parameters are never set.
     */
    private var requests: List<GetQuizUserAnswersRequest>? = null

    private companion object {
        private const val API_NAME = "quiz_user_answers"

        private const val PER_PAGE_SIZE = 25
    }

    private constructor(callback: NetworkCallback<List<QuizUserAnswer>>?)
        : super(0, API_NAME, callback)

    constructor(
        creatorId: Long,
        quizId: Long,
        quizQuestionId: Long,
        size: Int,
        callback: NetworkCallback<List<QuizUserAnswer>>
    ) : this(callback) {
        if (size <= PER_PAGE_SIZE) {
            init(creatorId, quizId, quizQuestionId, 1)
        } else {
            // Ceiling division: size 60 gives (60 + 24) / 25 = 3 pages.
            requests = (1..(size + PER_PAGE_SIZE - 1) / PER_PAGE_SIZE)
                .map {
                    GetQuizUserAnswersRequest(null)
                        .init(creatorId, quizId, quizQuestionId, it)
                }
        }
    }

    private fun init(creatorId: Long, quizId: Long, quizQuestionId: Long, page: Int) = apply {
        addUrlParam("creator_id", creatorId)
        addUrlParam("quiz_id", quizId)
        addUrlParam("per_page", PER_PAGE_SIZE)
        addUrlParam("page", page)
        // Zero means no specific question, so quiz_question_id is left out and answers to all
        // questions are fetched.
        if (quizQuestionId != 0L) {
            addUrlParam("quiz_question_id", quizQuestionId)
        }
    }

    override fun request(): EdmodoRequestResult<List<QuizUserAnswer>> {
        return requests
            ?.let { requests ->
                runBlocking {
                    requests.map { asyncIO { it.request() } }
                        .map { it.await() }
                        .reduce { result1, result2 ->
                            result1.copy(
                                result = result1.result.orEmpty().plus(result2.result.orEmpty())
                            )
                        }
                }
            }
            ?: super.request()
    }
}
