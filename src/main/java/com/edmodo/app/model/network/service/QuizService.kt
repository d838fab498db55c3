/*
 * Fetches quizzes and creates, updates and lists quiz submissions for a user. Submission status is
 * sent as a string on both create and update, and the list call returns one page of submissions.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface QuizService {

    @GET(url = "/quizzes/{quiz_id}")
    fun getQuiz(@Path quizId: Long, @Query childId: Long? = null): Quiz

    @POST(url = "/quiz_submissions")
    fun createQuizSubmission(@BodyField quizId: Long, @BodyField status: String): QuizSubmission

    @PUT(url = "/quiz_submissions/{quizSubmissionId}")
    fun updateQuizSubmission(@Path quizSubmissionId: Long, @BodyField status: String): QuizSubmission

    @GET(url = "/quiz_submissions")
    fun getQuizSubmissionsByUser(@Query page: Int = 1,
                                 @Query quizIds: Long,
                                 @Query userIds: String = Session.getCurrentUserId().toString(),
                                 @Query perPage: Int = 10): PageResult<QuizSubmission>
}
