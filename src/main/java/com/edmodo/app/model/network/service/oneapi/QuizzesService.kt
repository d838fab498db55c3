/*
 * Declares calls to fetch, create and update quizzes, with each parameter mapped by annotation to
 * the path, the query string or the request body.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

import java.util.Date

/**
 * For quiz operations.
 *
 */
interface QuizzesService {

    /**
     * childId defaults to null and the version number to 1.0f.
     */
    @GET("/quizzes/{quizId}")
    fun getQuiz(@Path("quizId") quizId: Long,
                @Query("child_id") childId: Long? = null,
                @Query("version_number") versionNumber: Float = 1.0f): Quiz

    /**
     * Every setting is required here. Several body names differ from the parameter names; for
     * example, showScore fills score_hidden and showResults fills detailed_results.
     */
    @POST("/quizzes")
    fun createQuiz(@BodyField("quiz_content_id") quizContentId: Long,
                   @BodyField("due_at") dueAt: Date,
                   @BodyField("post_at") postAt: Date,
                   @BodyField("time_limit") timeLimit: Long,
                   @BodyField("recipients") recipients: RecipientParams,
                   @BodyField("lock_after_due_at") lockAfterDue: Boolean,
                   @BodyField("save_to_gradebook") saveToGradebook: Boolean,
                   @BodyField("randomize_answers") randomOrder: Boolean,
                   @BodyField("detailed_results") showResults: Boolean,
                   @BodyField("score_hidden") showScore: Boolean
    ): Quiz

    /**
     * Only the reviewed flag can be changed here, and it defaults to null.
     */
    @PUT("/quizzes/{quizId}")
    fun updateQuiz(@Path("quizId") quizId: Long,
                   @BodyField("reviewed") reviewed: Boolean? = null): Quiz
}
