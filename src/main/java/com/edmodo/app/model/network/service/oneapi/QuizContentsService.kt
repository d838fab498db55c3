/*
 * Declares one GET call that fetches a quiz content by id, which fills the {id} path segment.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path

/**
 * For quiz content operations.
 *
 */
interface QuizContentsService {

    @GET("/quiz_contents/{id}")
    fun getQuizContentById(@Path("id") id: Long): QuizContent
}
