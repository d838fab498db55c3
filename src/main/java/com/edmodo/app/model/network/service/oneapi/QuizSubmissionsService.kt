/*
 * Declares HTTP calls for quiz submissions: fetch one by id, create one, update its status, list
 * pages filtered by user or by group, and download PDFs. The annotations map each parameter to a
 * path segment, a query parameter or a body field. The two download calls take the target file and
 * an optional progress listener.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.OnProgressListener
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Download
import com.edmodo.network.http.DownloadInto
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Progress
import com.edmodo.network.http.Query

import java.io.File

/**
 * For quiz submission operations.
 *
 */
interface QuizSubmissionsService {

    @GET("/quiz_submissions/{id}")
    fun getQuizSubmissionById(@Path("id") id: Long): QuizSubmission

    /**
     * Sends quiz_id and status as body fields and returns the submission from the response.
     */
    @POST("/quiz_submissions")
    fun createQuizSubmission(@BodyField("quiz_id") quizId: Long,
                             @BodyField("status") status: String): QuizSubmission

    /**
     * By default this asks for page 1 with ten items. When userIds is omitted, Session is read at
     * call time and the current user's id is sent as a string.
     */
    @GET("/quiz_submissions")
    fun getQuizSubmissionsByUser(
            @Query("page") page: Int = 1,
            @Query("quiz_ids") quizIds: Long,
            @Query("user_ids") userIds: String = Session.getCurrentUserId().toString(),
            @Query("per_page") perPage: Int = 10): PageResult<QuizSubmission>

    /**
     * Uses the same endpoint as the user listing, but filters by group_id instead of user_ids.
     */
    @GET("/quiz_submissions")
    fun getQuizSubmissionsByGroup(
            @Query("page") page: Int = 1,
            @Query("quiz_ids") quizIds: Long,
            @Query("group_id") groupId: Long,
            @Query("per_page") perPage: Int = 10): PageResult<QuizSubmission>

    /**
     * Only the status body field is sent, and the submission id goes into the path.
     */
    @PUT("/quiz_submissions/{quizSubmissionId}")
    fun updateQuizSubmission(@Path("quizSubmissionId") quizSubmissionId: Long,
                             @BodyField("status") status: String): QuizSubmission

    /**
     * Download quiz submission.
     *
     * @param quizIds Quiz IDs which should by separated by delimiter.
     * @param file  Created file used for download.
     * @param listener
     */
    @Download
    @GET("/quiz_submissions.pdf")
    fun downloadQuizSubmissions(@Query("quiz_ids") quizIds: String,
                                @DownloadInto file: File,
                                @Progress listener: OnProgressListener? = null)

    /**
     * Download quiz submission.
     *
     * @param quizSubmissionId
     * @param file  Created file used for download.
     * @param listener
     */
    @Download
    @GET("/quiz_submissions/{quizSubmissionId}.pdf")
    fun downloadQuizSubmissionById(@Path("quizSubmissionId") quizSubmissionId: Long,
                                @DownloadInto file: File,
                                @Progress listener: OnProgressListener? = null)
}
