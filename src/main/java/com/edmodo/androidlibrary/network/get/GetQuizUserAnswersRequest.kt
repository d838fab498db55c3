/*
 * Loads users' quiz answers, splitting large sets into pages of 25. The public constructor either
 * sets itself up as a single page-1 request or builds one child request per page. request() then
 * runs the children in parallel on IO coroutines, blocks until they all finish, and joins their
 * answer lists into one result.
 */
package com.edmodo.androidlibrary.network.get

import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.androidlibrary.network.EdmodoRequestResult
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.OneAPIRequest
import com.edmodo.library.core.kotlin.asyncIO
import kotlinx.coroutines.runBlocking

/**
 * Request to get a specific quiz user answers. Requires permission to access the quiz that the user answer is in from the user.
 */
class GetQuizUserAnswersRequest : OneAPIRequest<List<QuizUserAnswer>> {
    /**
     * Child page requests. If this is null, this instance fetches its one page itself.
     */
    private var requests: List<GetQuizUserAnswersRequest>? = null

    constructor(creatorId: Long, quizId: Long, quizQuestionId: Long, size: Int, callback: NetworkCallback<List<QuizUserAnswer>>) : this(callback) {
        // Example: size 60 gives (60 + 24) / 25 = 3 children for pages 1 to 3. A size of 25 or
        // less, including 0, uses a single page.
        if (size <= PER_PAGE_SIZE) {
            init(creatorId, quizId, quizQuestionId, 1)
        } else {
            // One request per page of PER_PAGE_SIZE answers; results are merged in request().
            requests = (1..(size + PER_PAGE_SIZE - 1) / PER_PAGE_SIZE).map { GetQuizUserAnswersRequest(null).init(creatorId, quizId, quizQuestionId, it) }
        }
    }

    /**
     * Children get a null callback, so only the outer request reports to the caller.
     */
    private constructor(callback: NetworkCallback<List<QuizUserAnswer>>?) : super(0, API_NAME, callback as NetworkCallbackWithHeaders<List<QuizUserAnswer>>?)

    private fun init(creatorId: Long, quizId: Long, quizQuestionId: Long, page: Int): GetQuizUserAnswersRequest {
        addUrlParam("creator_id", creatorId)
        addUrlParam("quiz_id", quizId)
        addUrlParam("per_page", PER_PAGE_SIZE)
        addUrlParam("page", page)
        // A question id of 0 leaves out the quiz_question_id filter.
        if (quizQuestionId != 0L) {
            addUrlParam("quiz_question_id", quizQuestionId)
        }
        return this
    }

    /**
     * reduce keeps the first page's other fields through copy and appends each later page's list
     * in page order. A null list counts as empty.
     */
    override fun request(): EdmodoRequestResult<List<QuizUserAnswer>> {
        return requests?.let {
            runBlocking {
                it.map {
                    asyncIO {
                        it.request()
                    }
                }.map { it.await() }
                        .reduce { set, other -> set.copy(result = (set.result ?: listOf()) + (other.result ?: listOf())) }
            }
        } ?: super.request()
    }

    private companion object {
        private const val API_NAME = "quiz_user_answers"

        /**
         * This value is also sent as per_page, so the page count and the server's page size stay
         * in step.
         */
        private const val PER_PAGE_SIZE = 25
    }
}
