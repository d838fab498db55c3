/*
 * Shows the detail page of a quiz that comes from a timeline item, and routes its single action
 * button to taking, resuming or reviewing the quiz. The timeline item arrives through the fragment
 * arguments, or through saved state, by way of CacheHelper. getInitData then loads the quiz, the
 * user's submission and the grade in parallel and merges them into the item's content.
 * onInitDataAvailable fills the views from that content. The button handler reads the same
 * timelineItem field, so it acts only after loading has stored a Quiz there. A successful return
 * from the quiz-taking screen reloads everything.
 */
package com.edmodo.app.page.todo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmissionStatus
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.todo.quiz.QuizActivity
import com.edmodo.app.page.todo.quiz.QuizSubmissionsActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.util.cache.CacheHelper
import java.net.HttpURLConnection

class QuizDetailFragment : BaseDataFragment<TimelineItem>() {

    companion object {
        /**
         * Request code that onActivityResult matches to tell a return from the quiz-taking screen
         * apart from other results.
         */
        private const val REQUEST_TAKE_QUIZ = 1500

        private const val KEY_TIMELINE_ITEM = "timeline_item"

        @JvmStatic
        fun newInstance(timelineItem: TimelineItem): QuizDetailFragment {
            val fragment = QuizDetailFragment()
            return fragment.applyArguments {
                // The item is written into the arguments bundle under KEY_TIMELINE_ITEM, and
                // onCreate reads it back with the same key.
                CacheHelper.putParcelCache(this, fragment, KEY_TIMELINE_ITEM, timelineItem)
            }
        }
    }

    /**
     * The item being shown. getInitData sets its content to the loaded quiz, and the click handler
     * and onSaveInstanceState both depend on that content.
     */
    private var timelineItem: TimelineItem? = null
    private var timelineItemSharedContent: TimelineItemSharedContent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a recreated fragment gets back the item saved in
        // onSaveInstanceState, including any quiz already loaded into it.
        val bundle = savedInstanceState ?: arguments
        timelineItem = bundle?.let { CacheHelper.getParcelCache(it, KEY_TIMELINE_ITEM) }
    }

    override fun getLayoutId() = R.layout.fragment_quiz_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timelineItemSharedContent = TimelineItemSharedContent(view)

        // Only the click action is wired here. The button label is set later in
        // onInitDataAvailable, by role and submission status.
        requireView().findViewById<Button>(R.id.start_quiz).setOnClickListener(500) {
            onActionButtonClick()
        }
    }

    override suspend fun getInitData(): TimelineItem {
        // A missing item is reported as an ignored 404, and so is an id whose second
        // colon-separated segment is not a number.
        val item = timelineItem ?: throw IgnoredNetworkError(404)
        // The item id carries the quiz id and, for parents, the id of the student.
        val quizId = item.id?.split(':')?.getOrNull(1)?.toLongOrNull() ?: throw IgnoredNetworkError(404)
        // For example, an id of "a:42:7" gives quiz id 42 and, for a parent, user id "7". A parent
        // id with no third segment falls back to an empty user id.
        val userId = if (Session.isParent()) {
            item.id?.split(':')?.getOrNull(2)
                    ?: ""
        } else {
            Session.getCurrentUserId().toString()
        }
        // All three requests start before any await, so they run concurrently.
        val quizDeferred = asyncIO { OneAPI.quiz.getQuiz(quizId) }
        val submissionDeferred = asyncIO {
            OneAPI.quiz.getQuizSubmissionsByUser(
                    quizIds = quizId,
                    userIds = userId
            )
        }
        val gradeDeferred = asyncIO { OneAPI.grade.getGrade(item.id.orEmpty()) }

        // A ServerNetworkError from the submission or grade request is logged and treated as
        // absent, so the page still loads. Only a quiz failure aborts loading.
        val submissionResult = try {
            submissionDeferred.await()
        } catch (e: ServerNetworkError) {
            LogUtil.e { "Error retrieving the submissions of this timelineItem. quiz id: $quizId, userId: $userId" }
            null
        }
        val grade = try {
            gradeDeferred.await()
        } catch (e: ServerNetworkError) {
            LogUtil.e { "Error retrieving the grade of this timelineItem. timeline item id: ${item.id}" }
            null
        }
        val quiz = try {
            // If getQuiz yields null, the item's content becomes null and onInitDataAvailable
            // shows nothing.
            quizDeferred.await()?.also { quiz ->
                if (
                    !item.recipients?.allRecipients.isNullOrEmpty() &&
                    quiz.recipients?.allRecipients.isNullOrEmpty()
                ) {
                    // The item's recipients are copied only when the quiz has none and the item
                    // has some. The grader button later passes them to the submissions screen.
                    quiz.recipients = item.recipients
                }
                if (grade != null) {
                    quiz.grade = grade
                }
                // Only the first returned submission is kept on the quiz.
                if (submissionResult?.data?.isNullOrEmpty() == false) {
                    quiz.submission = submissionResult?.data?.getOrNull(0)
                }
            }
        } catch (e: ServerNetworkError) {
            // A 403 shows a dialog that closes the screen and is then rethrown as an ignored
            // error. Any other status propagates unchanged.
            when (e.statusCode) {
                HttpURLConnection.HTTP_FORBIDDEN -> {
                    withUI {
                        showRetrieveErrorDialog()
                    }
                    throw IgnoredNetworkError(e.statusCode, e)
                }
                else -> throw e
            }
        }
        // The item is the same object as the timelineItem field, so this also updates what the
        // click handler and onSaveInstanceState see.
        item.content = quiz
        return item
    }

    /**
     * Nothing is filled in unless the content is a Quiz with non-null quizContent.
     */
    override suspend fun onInitDataAvailable(initData: TimelineItem, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)

        (initData.content as? Quiz)?.let { quiz ->
            (quiz.quizContent)?.let { quizContent ->
                val submission = quiz.submission

                // The header is set from the timelineItem field, not from initData.
                timelineItemSharedContent?.setTimelineItem(timelineItem)

                val numOfQuestions: TextView = requireView().findViewById(R.id.number_of_questions)
                val numOfQuestionsStr = Edmodo.getQuantityString(
                        R.plurals.n_questions,
                        quizContent.numOfQuestions,
                        quizContent.numOfQuestions
                )
                numOfQuestions.text = numOfQuestionsStr

                val timeLimit: TextView = requireView().findViewById(R.id.time_limit)
                // The time limit is converted to milliseconds and then formatted as hours, minutes
                // and seconds.
                timeLimit.text = DateUtil.getHoursMinutesSecondsString(
                        DateUtil.toMilliseconds(quiz.contentTimeLimit)
                )

                // Graders always get the view-results label, whatever the submission holds. Other
                // users get a label that follows the submission status, and the grade container is
                // hidden until the quiz is finished.
                when {
                    initData.isUserCanGrade -> {
                        requireView().findViewById<Button>(R.id.start_quiz).text = getString(R.string.view_results)
                    }
                    submission == null -> {
                        requireView().findViewById<Button>(R.id.start_quiz).text = getString(R.string.take_quiz)
                        requireView().findViewById<LinearLayout>(R.id.submission_container).visibility = View.GONE
                    }
                    else -> {
                        when (submission.status) {
                            QuizSubmissionStatus.STATUS_ASSIGNED -> {
                                requireView().findViewById<LinearLayout>(R.id.submission_container).visibility = View.GONE
                                requireView().findViewById<Button>(R.id.start_quiz).text = getString(R.string.take_quiz)
                            }
                            QuizSubmissionStatus.STATUS_RUNNING -> {
                                requireView().findViewById<LinearLayout>(R.id.submission_container)?.visibility = View.GONE
                                requireView().findViewById<Button>(R.id.start_quiz).text = getString(R.string.resume_quiz)
                            }
                            QuizSubmissionStatus.STATUS_FINISHED, QuizSubmissionStatus.STATUS_NOT_GRADED -> {
                                requireView().findViewById<Button>(R.id.start_quiz).text = getString(R.string.view_results)
                                requireView().findViewById<LinearLayout>(R.id.submission_container).visibility = View.VISIBLE
                                // A finished but ungraded submission shows the not-graded text in
                                // place of a score.
                                requireView().findViewById<TextView>(R.id.text_view_grade).text =
                                        getString(R.string.not_graded)
                            }
                            QuizSubmissionStatus.STATUS_GRADED -> {
                                requireView().findViewById<Button>(R.id.start_quiz)?.text = getString(
                                        R.string.view_results
                                )
                                requireView().findViewById<LinearLayout>(R.id.submission_container).visibility = View.VISIBLE
                                val grade = quiz.grade
                                // The score appears only when a grade exists and isShowScore is
                                // set. For example, a gradeScore of 8 and a gradeTotal of 10 fill
                                // the two placeholders of score_x_by_x; otherwise not_available is
                                // shown.
                                if (grade != null && quiz.isShowScore) {
                                    requireView().findViewById<TextView>(R.id.text_view_grade).text =
                                            Edmodo.getStringById(
                                                    R.string.score_x_by_x,
                                                    grade.gradeScore,
                                                    grade.gradeTotal
                                            )
                                } else {
                                    requireView().findViewById<TextView>(R.id.text_view_grade).text =
                                            getString(R.string.not_available)
                                }
                            }
                        }
                    }
                }

                // The submission date is set only once the submission has a finish time.
                if (submission?.finishedAt != null) {
                    requireView().findViewById<TextView>(R.id.submission_date).text =
                            Edmodo.getStringById(
                                    R.string.submission_date,
                                    DateUtil.getLocaleDateTimeString(submission.finishedAt)
                            )
                }
                // The late label is shown when the due date is earlier than the finish time, and
                // hidden when either value is missing. When both exist and the submission is on
                // time, its visibility is left unchanged.
                if (quiz.dueAt != null && submission?.finishedAt != null) {
                    if (quiz.dueAt.before(submission.finishedAt)) {
                        requireView().findViewById<TextView>(R.id.submission_late).visibility = View.VISIBLE
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.submission_late).visibility = View.GONE
                }
            }
        }
    }

    /**
     * A RESULT_OK from the quiz screen shows the loading view and reloads, so the new submission
     * status appears. Other request codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_TAKE_QUIZ -> {
                if (resultCode == Activity.RESULT_OK) {
                    showLoadingView()
                    refreshData()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getTitle(): CharSequence = getString(R.string.quiz)

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the current item, including any loaded quiz content, so onCreate can restore it.
        CacheHelper.putParcelCache(outState, fragment, KEY_TIMELINE_ITEM, timelineItem)
        super.onSaveInstanceState(outState)
    }

    /**
     * Does nothing until loading has stored a Quiz in the item's content.
     */
    private fun onActionButtonClick() {
        timelineItem?.let { item ->
            (item.content as? Quiz)?.let { quiz ->
                if (item.isUserCanGrade) {
                    // Graders go to the submissions list for the quiz and its recipients.
                    ActivityUtil.startActivity(activity, QuizSubmissionsActivity.createIntent(
                            quiz,
                            quiz.recipients
                    ))
                } else {
                    // Assigned and running submissions go through the take-quiz checks. Finished
                    // ones open the results only when isShowResults is set. No submission at all
                    // also goes through the take-quiz checks.
                    quiz.submission?.let { submission ->
                        when (submission.status) {
                            QuizSubmissionStatus.STATUS_ASSIGNED, QuizSubmissionStatus.STATUS_RUNNING -> onTakeQuizClick(quiz)
                            QuizSubmissionStatus.STATUS_FINISHED, QuizSubmissionStatus.STATUS_NOT_GRADED,
                            QuizSubmissionStatus.STATUS_GRADED -> {
                                if (quiz.isShowResults) {
                                    runOnActivity {
                                        ActivityUtil.startActivity(it, QuizActivity.viewResult(
                                                quiz,
                                                submission
                                        ))
                                    }
                                } else {
                                    showTeacherDisableViewingResultDialog()
                                }
                            }
                        }
                    } ?: run {
                        onTakeQuizClick(quiz)
                    }
                }
            }
        }
    }

    private fun onTakeQuizClick(quiz: Quiz) {
        when {
            // The checks run in order: not yet started, past stopTakingAt without a submission,
            // locked, then no submission (create one) and otherwise open the existing one. So a
            // quiz that already has a submission, is past stopTakingAt and is not locked still
            // opens.
            quiz.startAt != null && DateUtil.isBeforeCurrentDate(quiz.startAt).not() -> {
                showQuizHasNotStartedDialog()
            }
            quiz.submission == null && DateUtil.isBeforeCurrentDate(quiz.stopTakingAt) -> {
                showHasPassedQuizDueDateDialog()
            }
            quiz.isLocked -> {
                showLockedQuizDialog()
            }
            quiz.submission == null -> {
                createQuizSubmission(quiz)
            }
            else -> {
                startQuizTakingActivity(quiz)
            }
        }
    }

    private fun startQuizTakingActivity(quiz: Quiz) {
        runOnActivity {
            // The screen is started for a result so that onActivityResult can reload after it
            // closes.
            ActivityUtil.startActivityForResult(
                    fragment,
                    QuizActivity.takeQuiz(quiz, quiz.submission),
                    REQUEST_TAKE_QUIZ
            )
        }
    }

    private fun createQuizSubmission(quiz: Quiz) {
        launchUI {
            try {
                val submission = withIO {
                    // The submission is created with running status and stored on the quiz before
                    // launch, so the quiz screen receives it.
                    OneAPI.quiz.createQuizSubmission(quiz.id, QuizSubmissionStatus.getStatusString(QuizSubmissionStatus.STATUS_RUNNING))
                }
                quiz.submission = submission
                startQuizTakingActivity(quiz)
            } catch (e: ServerNetworkError) {
                LogUtil.e(e) { "Error creating quiz submission." }
                // Server error messages are matched by substring to choose a dialog. Any unmatched
                // error falls back to a toast.
                val errors = NetworkErrorUtil.getErrors(e).orEmpty()
                when {
                    errors.contains("The quiz is past due") -> {
                        showHasPassedQuizDueDateDialog()
                    }
                    errors.contains("user can't take the quiz after stop_taking_at") -> {
                        showLockedQuizDialog()
                    }
                    errors.contains("The quiz does not start") -> {
                        showQuizHasNotStartedDialog()
                    }
                    else -> NetworkErrorHandler.showToast(e)
                }
            }
        }
    }

    private fun showLockedQuizDialog() {
        AlertDialogFactory.showLockedQuizDialog(
                activity,
                true
        ) { dialog, _ ->
            dialog.cancel()
        }
    }

    private fun showRetrieveErrorDialog() {
        AlertDialogFactory.showOkDialog(
                activity,
                0,
                getString(R.string.quiz_detail_request_failed)
        ) { dialog, _ ->
            dialog.cancel()
            // Closes the screen after the dialog, since the quiz could not be loaded.
            finish()
        }
    }

    private fun showHasPassedQuizDueDateDialog() {
        AlertDialogFactory.showHasPassedQuizDueDateDialog(activity) { dialog, _ ->
            dialog.cancel()
        }
    }

    private fun showQuizHasNotStartedDialog() {
        AlertDialogFactory.showQuizHasNotStartedDialog(activity) { dialog, _ ->
            dialog.cancel()
        }
    }

    /**
     * An informational dialog with no click handler passed.
     */
    private fun showTeacherDisableViewingResultDialog() {
        AlertDialogFactory.showOkDialog(
                activity,
                0,
                R.string.teacher_has_disabled_viewing_results
        )
    }

}
