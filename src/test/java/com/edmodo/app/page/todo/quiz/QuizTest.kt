package com.edmodo.app.page.todo.quiz

import android.app.Activity
import android.content.Intent
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.page.todo.addClass
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.waitUntil
import com.edmodo.library.util.JsonUtil
import com.edmodo.stubserver.QuizApi
import com.edmodo.stubserver.Store
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class QuizTest {
    @get:Rule
    val server = ServerRule()

    /** A quiz of the teacher's library with one question of each type, as the server keeps it. */
    private fun quizContent(teacher: Store.User): Map<String, Any?> = synchronized(server.store) {
        fun answer(id: String, text: String?, correct: Boolean, points: Int = 1, choices: List<String>? = null) =
            mapOf("id" to id, "text" to text, "is_correct" to correct, "points" to points, "choices" to choices)
        QuizApi.addContent(server.store, teacher, "Unit test", listOf(
            mapOf("id" to 1, "question_type" to "multi_choice", "text" to "2 + 2 =", "answers" to listOf(answer("11", "4", true), answer("12", "5", false))),
            mapOf("id" to 2, "question_type" to "true_false", "text" to "Ice is cold", "answers" to listOf(answer("21", "true", true), answer("22", "false", false))),
            mapOf("id" to 3, "question_type" to "short_answer", "text" to "Why?", "answers" to listOf(answer("31", null, false, 2))),
            mapOf("id" to 4, "question_type" to "fill_in_blank", "text" to "A _ C", "answers" to listOf(answer("41", null, true, 1, listOf("B")))),
            mapOf("id" to 5, "question_type" to "matching", "text" to "Match", "choices" to listOf("cat", "dog"),
                "answers" to listOf(answer("51", null, true, 1, listOf("meow", "woof")))),
            mapOf("id" to 6, "question_type" to "multi_answer", "text" to "Even numbers", "answers" to listOf(answer("61", "2", true), answer("62", "3", false), answer("63", "4", true)))
        ))
    }

    @Test
    fun teacherAssignsALibraryQuizToTheClass() {
        val teacher = server.signIn("teacher")
        val math = server.addClass(teacher, "Math")
        val content = synchronized(server.store) { JsonUtil.mapper.convertValue(QuizApi.contentJson(server.store, quizContent(teacher)), QuizContent::class.java) }
        val composer = Robolectric.buildActivity(QuizComposerActivity::class.java, QuizComposerActivity.createIntent(content, math)).setup().get()
        composer.findViewById<View>(R.id.linearLayoutDueDate).performClick()
        val picker = shadowOf(composer).nextStartedActivityForResult
        shadowOf(composer).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("date", Date(System.currentTimeMillis() + 86_400_000)))
        shadowOf(composer).clickMenuItem(R.id.item_create)
        waitUntil { synchronized(server.store) { server.store.table("quizzes").isNotEmpty() } }
        val quiz = synchronized(server.store) { server.store.table("quizzes").values.single() }
        assertEquals(listOf(content.id, listOf(math.id)), listOf(quiz["quiz_content_id"], (quiz["recipients"] as Map<*, *>)["groups"]))
    }
}
