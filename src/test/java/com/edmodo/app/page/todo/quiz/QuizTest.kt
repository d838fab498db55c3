package com.edmodo.app.page.todo.quiz

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.page.group.click
import com.edmodo.app.page.group.find
import com.edmodo.app.page.group.openClass
import com.edmodo.app.page.group.startForResult
import com.edmodo.app.page.library.AttachFromLibraryActivity
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.addClass
import com.edmodo.app.page.todo.quiz.taking.FillInTheBlankQuestionFragment
import com.edmodo.app.page.todo.quiz.taking.MatchingAnswerChoiceDialog
import com.edmodo.app.page.todo.quiz.taking.MatchingQuestionFragment
import com.edmodo.app.page.todo.quiz.taking.MultipleAnswerQuestionFragment
import com.edmodo.app.page.todo.quiz.taking.MultipleChoiceQuestionFragment
import com.edmodo.app.page.todo.quiz.taking.ShortAnswerQuestionFragment
import com.edmodo.app.page.todo.quiz.taking.TrueFalseQuestionFragment
import com.edmodo.app.page.todo.recipientsOf
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.clickText
import com.edmodo.app.testing.drag
import com.edmodo.app.testing.fragment
import com.edmodo.app.testing.shows
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.textViews
import com.edmodo.app.testing.waitUntil
import com.edmodo.library.util.JsonUtil
import com.edmodo.stubserver.LibraryApi
import com.edmodo.stubserver.QuizApi
import com.edmodo.stubserver.Store
import com.google.android.material.tabs.TabLayout
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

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

    /** The teacher's way to a student's result: the quiz's "View results", the class, the student's submitted quiz. */
    private fun openResultOf(quizId: Long, student: String, inSubmissions: (QuizSubmissionsActivity) -> Unit = {}): QuizActivity {
        val detail = Robolectric.buildActivity(TimelineItemDetailActivity::class.java, TimelineItemDetailActivity.createIntent("quiz:$quizId")).setup().get()
        waitUntil { detail.findViewById<View>(R.id.start_quiz)?.isShown == true }
        detail.findViewById<View>(R.id.start_quiz).performClick()
        val submissions = startNext<QuizSubmissionsActivity>()
        waitUntil { submissions.shows("Math") }
        submissions.window.decorView.clickText("Math")
        waitUntil { submissions.shows(student) }
        inSubmissions(submissions)
        submissions.fragment<SubmittedQuizSubmissionsFragment>().requireView().clickText(student)
        return startNext()
    }

    /** The class page's "Assign quiz": the quiz picked from the library, due tomorrow, created; the quiz's id. */
    private fun assignFromClassPage(className: String, quizTitle: String): Long {
        val page = openClass(className)
        page.findViewById<View>(R.id.fab_assign_quiz).performClick()
        page.startForResult<AttachFromLibraryActivity> { it.find<EdmodoLibraryFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view).click(quizTitle) }
        val composer = startNext<QuizComposerActivity>()
        composer.findViewById<View>(R.id.linearLayoutDueDate).performClick()
        val picker = shadowOf(composer).nextStartedActivityForResult
        shadowOf(composer).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("date", Date(System.currentTimeMillis() + 86_400_000)))
        shadowOf(composer).clickMenuItem(R.id.item_create)
        waitUntil { synchronized(server.store) { server.store.table("quizzes").isNotEmpty() } }
        return synchronized(server.store) { server.store.table("quizzes").values.single()["id"] as Long }
    }

    /** The student's way into a quiz: its detail page's "Take quiz". */
    private fun takeQuiz(quizId: Long): QuizActivity {
        val detail = Robolectric.buildActivity(TimelineItemDetailActivity::class.java, TimelineItemDetailActivity.createIntent("quiz:$quizId")).setup().get()
        waitUntil { detail.findViewById<View>(R.id.start_quiz)?.isShown == true }
        detail.findViewById<View>(R.id.start_quiz).performClick()
        // The first QuizActivity started (what the teacher's screens started before is passed over).
        var intent: Intent? = null
        waitUntil { intent = shadowOf(detail).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == QuizActivity::class.java.name }; intent != null }
        return Robolectric.buildActivity(QuizActivity::class.java, intent).setup().get()
    }

    /** Taps the answer that shows the text (an answer's rich text ends in a zero-width space). */
    private fun View.choose(text: String) {
        var answer: TextView? = null
        waitUntil { answer = textViews().firstOrNull { it.isShown && it.text.toString().trimEnd('\u200B') == text }; answer != null }
        answer!!.performClick()
    }

    /** Turns the quiz in: "Submit", then the dialog's confirmation. */
    private fun QuizActivity.submit() {
        findViewById<View>(R.id.tv_submit).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun teacherAssignsALibraryQuizToTheClass() {
        val teacher = server.signIn("teacher")
        val math = server.addClass(teacher, "Math")
        val contentId = synchronized(server.store) {
            val content = QuizApi.contentJson(server.store, quizContent(teacher))
            LibraryApi.addItem(server.store, teacher, "quiz_content", "Unit test", null, content)
            content["id"]
        }
        // The class page's "Assign quiz" button, the quiz picked from the library, the composer.
        val quizId = assignFromClassPage("Math", "Unit test")
        val quiz = synchronized(server.store) { server.store.table("quizzes")[quizId]!! }
        assertEquals(listOf(contentId, listOf(math.id)), listOf(quiz["quiz_content_id"], (quiz["recipients"] as Map<*, *>)["groups"]))
    }

    @Test
    fun composerRefusesAQuizWithoutDueDateOrScheduledAfterIt_andShowsTheServersRefusal() {
        val teacher = server.signIn("teacher")
        val math = server.addClass(teacher, "Math")
        val content = synchronized(server.store) { JsonUtil.mapper.convertValue(QuizApi.contentJson(server.store, quizContent(teacher)), QuizContent::class.java) }
        val composer = Robolectric.buildActivity(QuizComposerActivity::class.java, QuizComposerActivity.createIntent(content, math)).setup().get()
        fun pick(view: Int, inDays: Int) {
            composer.findViewById<View>(view).performClick()
            shadowOf(composer).receiveResult(shadowOf(composer).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().putExtra("date", Date(System.currentTimeMillis() + inDays * 86_400_000L)))
        }
        fun create(): String { shadowOf(composer).clickMenuItem(R.id.item_create); shadowOf(Looper.getMainLooper()).idle(); return ShadowToast.getTextOfLatestToast() }
        assertEquals(composer.getString(R.string.no_due_date_message), create())
        pick(R.id.linearLayoutDueDate, 1)
        pick(R.id.scheduleContainer, 2)
        assertEquals(composer.getString(R.string.quiz_schedule_should_before_due), create())
        composer.findViewById<View>(R.id.btmCloseScheduled).performClick()
        // The quiz was deleted from the library meanwhile: the server refuses it.
        synchronized(server.store) { server.store.table("quiz_contents").clear() }
        shadowOf(composer).clickMenuItem(R.id.item_create)
        waitUntil { ShadowToast.getTextOfLatestToast() == composer.getString(R.string.quiz_assign_error) }
        assertTrue(synchronized(server.store) { server.store.table("quizzes").isEmpty() })
    }

    @Test
    fun studentTakesTheQuizAndItIsGradedByTheKey() {
        val teacher = server.addUser("teacher")
        val student = server.signIn("student")
        val math = server.addClass(teacher, "Math", student)
        val quizId = synchronized(server.store) {
            QuizApi.assign(server.store, teacher, quizContent(teacher)["id"] as Long, System.currentTimeMillis() + 86_400_000, recipientsOf(math))["id"] as Long
        }
        val taking = takeQuiz(quizId)
        fun next() { taking.findViewById<View>(R.id.imageview_forward).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        taking.fragment<MultipleChoiceQuestionFragment>().requireView().choose("4")
        next()
        taking.fragment<TrueFalseQuestionFragment>().requireView().findViewById<View>(R.id.radiobutton_true).performClick()
        next()
        taking.fragment<ShortAnswerQuestionFragment>().requireView().findViewById<EditText>(R.id.edittext_short_answer).setText("It is frozen")
        next()
        taking.fragment<FillInTheBlankQuestionFragment>().requireView().findViewById<ViewGroup>(R.id.flowlayout_qustion).textViews().filterIsInstance<EditText>().single().setText("b ")
        next()
        val pairs = taking.fragment<MatchingQuestionFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view_question_choices)
        listOf("meow", "woof").forEachIndexed { i, answer ->
            pairs.getChildAt(i).findViewById<View>(R.id.richtextview_answer_choice).performClick()
            taking.fragment<MatchingAnswerChoiceDialog>().requireView().choose(answer)
            shadowOf(Looper.getMainLooper()).idle()
        }
        next()
        taking.fragment<MultipleAnswerQuestionFragment>().requireView().run { choose("2"); choose("4") }
        taking.submit()
        waitUntil { synchronized(server.store) { QuizApi.submission(server.store, quizId, student.id)?.get("submitted_at") != null } }
        val submission = synchronized(server.store) { QuizApi.submission(server.store, quizId, student.id)!! }
        // Five answers match the key (1 point each); the short answer (2 points) waits for the teacher.
        assertEquals(listOf(5, 7, "not_graded"), listOf(submission["score"], submission["total_points"], submission["status"]))
        // The screen closes once the app has the server's answer, which comes after the store.
        waitUntil { taking.isFinishing }
    }

    @Test
    fun aNewTeachersOwnLibraryQuizIsAssignedTakenAndScored() {
        val teacher = server.signIn("teacher")
        val student = server.addUser("student")
        server.addClass(teacher, "Math", student)
        // The quiz of the server's data that each teacher's library starts with.
        val quizId = assignFromClassPage("Math", "Science check-in")
        server.signIn(student)
        val taking = takeQuiz(quizId)
        taking.fragment<MultipleChoiceQuestionFragment>().requireView().choose("Spring")
        taking.findViewById<View>(R.id.imageview_forward).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        taking.fragment<TrueFalseQuestionFragment>().requireView().findViewById<View>(R.id.radiobutton_false).performClick()
        // Its time limit runs (no "Time expired" at once).
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        taking.submit()
        waitUntil { synchronized(server.store) { QuizApi.submission(server.store, quizId, student.id)?.get("submitted_at") != null } }
        val submission = synchronized(server.store) { QuizApi.submission(server.store, quizId, student.id)!! }
        // One answer right, one wrong, three left unanswered: graded at once, by the key.
        assertEquals(listOf(1, 5, "graded"), listOf(submission["score"], submission["total_points"], submission["status"]))
    }

    @Test
    fun aQuizLockedAfterItsDueDateCanNoLongerBeTaken() {
        val teacher = server.addUser("teacher")
        val student = server.signIn("student")
        val math = server.addClass(teacher, "Math", student)
        val quizId = synchronized(server.store) {
            val quiz = QuizApi.assign(server.store, teacher, quizContent(teacher)["id"] as Long, System.currentTimeMillis() - 60_000, recipientsOf(math))
            quiz["lock_after_due"] = true
            quiz["id"] as Long
        }
        val detail = Robolectric.buildActivity(TimelineItemDetailActivity::class.java, TimelineItemDetailActivity.createIntent("quiz:$quizId")).setup().get()
        waitUntil { detail.findViewById<View>(R.id.start_quiz)?.isShown == true }
        detail.findViewById<View>(R.id.start_quiz).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(detail.getString(R.string.quiz_locked_dialog_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(null, synchronized(server.store) { QuizApi.submission(server.store, quizId, student.id) })
    }

    @Test
    fun teacherSeesTheResultsAndSubmissions() {
        val teacher = server.signIn("teacher")
        val (ann, bob) = synchronized(server.store) { listOf("Ann", "Bob").map { server.store.addUser(it, "$it@example.com", "secret", "student", it, "Lee") } }
        val math = server.addClass(teacher, "Math", ann, bob)
        val quizId = synchronized(server.store) {
            val quiz = QuizApi.assign(server.store, teacher, quizContent(teacher)["id"] as Long, System.currentTimeMillis() + 86_400_000, recipientsOf(math))
            QuizApi.turnIn(server.store, quiz["id"] as Long, ann, mapOf(1L to mapOf("answer_id" to 11), 2L to mapOf("answer_id" to 22)))
            quiz["id"] as Long
        }
        val result = openResultOf(quizId, "Ann Lee") { submissions ->
            val tabs = submissions.findViewById<TabLayout>(R.id.tab_layout)
            tabs.getTabAt(1)!!.select()
            val notSubmitted = submissions.fragment<NonSubmittedQuizSubmissionsFragment>()
            waitUntil { notSubmitted.shows("Bob Lee") }
            assertEquals(listOf("Bob Lee", "Not turned in"), notSubmitted.requireView().textViews().filter { it.isShown }.map { it.text.toString() })
            tabs.getTabAt(0)!!.select()
        }
        // Her first answer, graded by the key.
        waitUntil { result.fragment<MultipleChoiceQuestionFragment>().shows("1 out of 1 points") }
    }

    @Test
    fun teacherGradesAShortAnswerWithinItsPoints() {
        val teacher = server.signIn("teacher")
        val ann = synchronized(server.store) { server.store.addUser("Ann", "ann@example.com", "secret", "student", "Ann", "Lee") }
        val math = server.addClass(teacher, "Math", ann)
        val quizId = synchronized(server.store) {
            val quiz = QuizApi.assign(server.store, teacher, quizContent(teacher)["id"] as Long, System.currentTimeMillis() + 86_400_000, recipientsOf(math))
            QuizApi.turnIn(server.store, quiz["id"] as Long, ann, mapOf(1L to mapOf("answer_id" to 11), 3L to mapOf("text" to "It is frozen")))
            quiz["id"] as Long
        }
        val result = openResultOf(quizId, "Ann Lee")
        repeat(2) {
            waitUntil { result.findViewById<View>(R.id.imageview_forward)?.isShown == true }
            result.findViewById<View>(R.id.imageview_forward).performClick()
        }
        val points = result.fragment<ShortAnswerQuestionFragment>().requireView().findViewById<TextView>(R.id.textview_question_points)
        waitUntil { points.isShown }
        (points.text as Spanned).getSpans(0, points.text.length, ClickableSpan::class.java).single().onClick(points)
        val grade = startNext<GradeActivity>()
        fun save(score: String): String? {
            grade.findViewById<EditText>(R.id.edit_text_grade).setText(score)
            shadowOf(grade).clickMenuItem(R.id.mnu_save_grading)
            shadowOf(Looper.getMainLooper()).idle()
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals(grade.getString(R.string.grade_cannot_be_large_than), save("3"))
        save("2")
        waitUntil { grade.isFinishing }
        val submission = synchronized(server.store) { QuizApi.submission(server.store, quizId, ann.id)!! }
        assertEquals(listOf(3, "graded"), listOf(submission["score"], submission["status"]))
    }

    @Test
    fun theSubmissionsListPulledAfterComingBackFromAClassRefreshes() {
        val teacher = server.signIn("teacher")
        val ann = synchronized(server.store) { server.store.addUser("Ann", "Ann@example.com", "secret", "student", "Ann", "Lee") }
        val math = server.addClass(teacher, "Math", ann)
        val quizId = synchronized(server.store) {
            QuizApi.assign(server.store, teacher, quizContent(teacher)["id"] as Long, System.currentTimeMillis() + 86_400_000, recipientsOf(math))["id"] as Long
        }
        val detail = Robolectric.buildActivity(TimelineItemDetailActivity::class.java, TimelineItemDetailActivity.createIntent("quiz:$quizId")).setup().get()
        waitUntil { detail.findViewById<View>(R.id.start_quiz)?.isShown == true }
        detail.findViewById<View>(R.id.start_quiz).performClick()
        val submissions = startNext<QuizSubmissionsActivity>()
        val list = submissions.fragment<QuizSubmissionsFragment>()
        waitUntil { list.shows("Math") }
        val first = list.requireView()
        submissions.window.decorView.clickText("Math")
        submissions.fragment<SubmittedQuizSubmissionsFragment>()
        waitUntil { list.view == null }
        submissions.onBackPressed()
        waitUntil { list.view != null && list.view !== first && list.shows("Math") }
        // a finger's pull down from the top of the list
        val refresh = list.requireView().findViewById<SwipeRefreshLayout>(R.id.normal_view)
        refresh.drag(refresh.width / 2f, 10f, refresh.width / 2f, 1010f)
        assertTrue(refresh.isRefreshing)
        // the spinner's move to its place ends (a device draws it; Robolectric does not), and with it the pull
        val spinner = (0 until refresh.childCount).map { refresh.getChildAt(it) }.first { it !is RecyclerView }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        waitUntil { !refresh.isRefreshing }
    }
}
