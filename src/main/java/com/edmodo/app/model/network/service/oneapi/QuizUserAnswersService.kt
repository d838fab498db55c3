/*
 * Declares calls to create, list and grade quiz user answers. Some parameters have no annotation
 * and only feed the defaults of later parameters, so they shape the request without being sent
 * themselves.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

/**
 * For quiz user answer operations.
 *
 */
interface QuizUserAnswersService {

    /**
     * choices takes choicesString when it is non-null, else choicesBool, else null.
     */
    @POST("/quiz_user_answers")
    fun createQuizUserAnswer(@BodyField("quiz_id") quizId: Long,
                             @BodyField("quiz_question_id") quizQuestionId: Long,
                             @BodyField("question_type") questionType: String,
                             @BodyField("answer_id") answerId: Long? = null,
                             @BodyField("text") text: String? = null,
                             choicesString: List<String>? = null,
                             choicesBool: List<Boolean>? = null,
                             @BodyField("choices") choices: List<*>? = choicesString ?: choicesBool
    ): QuizUserAnswer

    /**
     * The quizId argument is sent as quiz_content_id, and paging is set by page and perPage.
     */
    @GET("/quiz_user_answers")
    fun getQuizUserAnswerPage(
        @Query("creator_id") creatorId: Long,
        @Query("quiz_content_id") quizId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): PageResult<QuizUserAnswer>

    /**
     * status and isCorrect are derived from points against totalPoints. With a total of 10: 0
     * gives incorrect/false, 4 gives partially_correct/null, and 10 or more gives correct/true.
     */
    @PUT("/quiz_user_answers/{quizQuestionId}")
    fun updateQuizQuestionGrade(@Path("quizQuestionId") quizQuestionId: Long,
                                @BodyField("points_earned") points: Double,
                                totalPoints: Double,
                                @BodyField("status") status: String = if (points <=0) "incorrect" else if(points < totalPoints) "partially_correct" else "correct",
                                @BodyField("is_correct") isCorrect: Boolean? = if (points <=0) false else if(points < totalPoints) null else true
    ): QuizUserAnswer
}
