/*
 * Base fragment for showing one quiz question, either to take it, preview it or view its result.
 * It reads its settings from a Bundle, fills the question text, attachments and type label, and
 * then draws the layout for the current mode through four abstract methods that subclasses supply.
 * The question and the answer are read from a QuizSubmitter by `position`, and the fragment
 * listens to it for answer-update results. Unsaved work is handed to the submitter in onPause.
 * After the grading screen returns, the fragment writes the new grade back into the cached answer
 * and redraws the points line.
 */
package com.edmodo.quizzes.taking

import com.edmodo.app.page.todo.quiz.taking.QuizSubmitter
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.Session
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.stream.detail.views.AttachmentsView
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.MarkwonHelper
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.library.core.LogUtil
import com.edmodo.progress.detail.GradeActivity
import com.edmodo.quizzes.transaction.TransactionType
import com.seltadex.edmodo.R
import com.edmodo.androidlibrary.R as LibraryR

import java.text.DecimalFormat

/**
 * Subclasses supply the question-type label and the four show methods. requestData must not run
 * before onViewCreated, because it uses the view state manager created there.
 */
abstract class QuizQuestionBaseFragment : BaseFragment(), QuizSubmitter.QuizSubmitterListener {

    private val ID_LOADING_VIEW   = R.id.loading_indicator   //Loading view

    private val ID_ERROR_VIEW     = R.id.error_view          //error view

    private val ID_NORMAL_VIEW    = R.id.normal_view         //normal view

    private var quizId: Long = 0

    private var submitterId: Long = 0

    private var submitterName: String? = null

    /**
     * Compared against 2 and 3 in setQuestionPoints; any other value takes the plain student-score
     * branch.
     */
    private var submissionStatus: Int = 400

    private var quizCreatorId: Long = 0

    private var showFullResult = false

    protected var transactionType: TransactionType = TransactionType.TYPE_DEFAULT

    protected var position: Int = 0

    /**
     * Created in onCreate from quizId, so it is ready before any view callback reads quizQuestion
     * or quizUserAnswer.
     */
    protected lateinit var quizSubmitter: QuizSubmitter

    /**
     * A value of 0 means no label, so onViewCreated leaves the question-type text untouched.
     */
    protected abstract val questionTypeStringId: Int

    /**
     * Null when the submitter has no question list yet or `position` is past its end, so every
     * caller must handle a missing question.
     */
    protected val quizQuestion: QuizQuestion?
        get() = quizSubmitter.quizQuestions?.getOrNull(position)

    protected val quizUserAnswer: QuizUserAnswer?
        get() = quizSubmitter.getQuizUserAnswer(position)

    private lateinit var viewStateManager: ViewStateManager

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // this allows the fragment to be killed and recreated without losing important information
        val arguments = savedInstanceState ?: arguments
        // If neither a saved state nor arguments exist, every field keeps its default, and the
        // submitter below is built for quiz id 0.
        arguments?.let {
            with(it) {
                // A missing or wrong-typed "type" entry falls back to TYPE_DEFAULT, for which
                // requestData draws no mode-specific layout.
                transactionType = getSerializable("type") as? TransactionType ?: TransactionType.TYPE_DEFAULT
                submitterId = getLong("submitter_id", 0)
                submitterName = getString("submitter_name")
                quizId = getLong("quiz_id")
                quizCreatorId = getLong("quiz_creator_id")
                showFullResult = getBoolean("show_results")
                submissionStatus = getInt("submission_status")
                position = getInt("position")
            }
        }

        // setup quiz submitter
        quizSubmitter = QuizSubmitter.newInstance(quizId)

        // Registered here and removed in onDestroy, so error callbacks can arrive for the whole
        // fragment lifetime, even while no view exists.
        quizSubmitter.addListener(this)

    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before requestData is called, because viewStateManager is lateinit.
        viewStateManager = ViewStateManager(view, ID_LOADING_VIEW, ID_ERROR_VIEW, ID_NORMAL_VIEW)

        if (questionTypeStringId != 0) {
            requireView().findViewById<TextView>(R.id.textview_question_type)?.setText(questionTypeStringId)
        }

        requireView().findViewById<View>(R.id.button_retry)?.setOnClickListener {
            // retry, retrieve data again
            requestData()
        }

        // display content
        requireView().findViewById<TextView>(R.id.richtextview_question)?.let {
            // Falls back to the instructions when the question has no text; both may be null.
            val richText = quizQuestion?.text ?: quizQuestion?.instructions
            MarkwonHelper.setupMarkwon(it, richText)
        }
        // display attachment if there are

        requireView().findViewById<AttachmentsView>(R.id.av_attachments)?.question = quizQuestion
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            putSerializable("type", transactionType)
            putLong("submitter_id", submitterId)
            putString("submitter_name", submitterName)
            putLong("quiz_id", quizId)
            putLong("quiz_creator_id", quizCreatorId)
            putBoolean("show_results", showFullResult)
            putInt("submission_status", submissionStatus)
            putInt("position", position)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Gives the submitter a chance to send this position's pending answer before the fragment
     * leaves the screen.
     */
    override fun onPause() {
        //If there is unfinished job when pause the view, we will put in this section
        quizSubmitter.submitIfNeed(position)

        super.onPause()
    }

    override fun onDestroy() {
        quizSubmitter.removeListener(this)

        super.onDestroy()
    }

    /**
     * Shows the comment only when it is asked for and the answer has a non-empty comment. The stub
     * is made visible first, which inflates its layout, so the name and content views looked up
     * next can be found. The avatar and teacher name are hidden, so only the comment text shows.
     */
    private fun setTeacherComment(shouldShowTeacherComment: Boolean, quizUserAnswer: QuizUserAnswer?) {
        val showComment = shouldShowTeacherComment &&  quizUserAnswer?.answer?.comment?.isNotEmpty() == true
        if (showComment) {
            requireView().findViewById<ViewStub>(R.id.stub_teacher_comment)?.setVisibility(View.VISIBLE)
            requireView().findViewById<View>(R.id.iv_teacher_comment_avatar)?.setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.tv_teacher_name)?.setText("")
            requireView().findViewById<TextView>(R.id.tv_teacher_name)?.setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.tv_teacher_comment_content)?.setText(quizUserAnswer?.answer?.comment ?: "")
        } else {
            requireView().findViewById<ViewStub>(R.id.stub_teacher_comment)?.setVisibility(View.GONE)
        }
    }

    /**
     * Chooses the layout by transactionType. For result viewing, the full result is shown to
     * teachers or when showFullResult is set, and the limited one otherwise. Only result viewing
     * turns the teacher comment on. The normal view is shown even for TYPE_DEFAULT, where nothing
     * mode-specific was drawn.
     */
    protected fun requestData() {
        when (transactionType) {
            TransactionType.TYPE_TAKE_QUIZ -> {
                // TYPE_TAKE_QUIZ, show take quiz layout
                showTakeQuiz()
                setTeacherComment(false, quizUserAnswer)
            }
            TransactionType.TYPE_VIEW_RESULT -> {
                // TYPE_VIEW_RESULT, show view result layout
                // fill in the correct answer
                if (showFullResult || Session.isTeacher()) {
                    showViewResult()
                } else {
                    showViewResultLimit()
                }
                setTeacherComment(true, quizUserAnswer)
            }
            TransactionType.TYPE_QUIZ_PREVIEW -> {
                showQuizPreview()
                setTeacherComment(false, quizUserAnswer)
            }
            else -> { }
        }
        viewStateManager.show(R.id.normal_view)
    }

    protected abstract fun showQuizPreview()

    protected abstract fun showTakeQuiz()

    protected abstract fun showViewResult()

    protected abstract fun showViewResultLimit()

    override fun onAnswerUpdateSuccess(position: Int, response: QuizUserAnswer?) {
        // Nothing to do for successful answer update.
    }

    override fun onAnswerUpdateError(position: Int, error: NetworkError) {
        // Only notify the caller of errors for their own position.
        if (position == this.position) {
            // Show an error if the update failed.
            LogUtil.e((error as Throwable)) { "Error updating answer." }
            ToastUtil.showShort(R.string.error_general)
            ExceptionLogUtil.log(error)
        }
    }

    /**
     * The total comes from the first answer's points and is formatted by toPointString, or the
     * "unknown" string when that answer is missing. When submissionStatus is 2 or 3 and the answer
     * is ungraded, the quiz creator (if a teacher) sees an "add grade" link in place of the score,
     * and everyone else sees 0. All other cases show the student's points, or 0 when absent. For
     * example, 2.5 out of 3.0 shows "2.5" and "3".
     */
    fun setQuestionPoints(visible: Boolean, quizQuestion: QuizQuestion?, quizUserAnswer: QuizUserAnswer?) {
        if (visible) {
            //display points
            val points = quizQuestion?.answers?.getOrNull(0)?.let { toPointString(it.points) } ?: getString(R.string.unknown)
            if (submissionStatus == 3 ||
                submissionStatus == 2) {
                if (quizUserAnswer != null && quizUserAnswer.statusInt == QuizUserAnswer.STATUS_UNGRADED) {

                    //only teacher with permission can tap to add grade
                    if (Session.isTeacher() && Session.getCurrentUserId() == quizCreatorId) {
                        //ungraded
                        val totalPoints = quizQuestion?.answers?.getOrNull(0)?.points ?: 0.0
                        // The link opens GradeActivity with this answer's id and the question's
                        // total points. Its result comes back in onActivityResult under the same
                        // request code.
                        requireView().findViewById<TextView>(R.id.textview_question_points)?.text = LinkUtil.linkifyString(getString(LibraryR.string.x_out_of_y_points, getString(LibraryR.string.add_grade), points), LinkifiedText(getString(LibraryR.string.add_grade), LibraryR.color.blue_text, false, View.OnClickListener {
                            //Add grade logic
                            val intent = GradeActivity.createIntent(activity, quizUserAnswer.id, totalPoints)
                            // 1504: request code for adding a grade
                            ActivityUtil.startActivityForResult(this@QuizQuestionBaseFragment, intent, 1504)
                        }))
                        // LinkMovementMethod is needed so the clickable span reacts to taps.
                        requireView().findViewById<TextView>(R.id.textview_question_points)?.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        //students set points as zero before udpate
                        requireView().findViewById<TextView>(R.id.textview_question_points)?.text = getString(LibraryR.string.x_out_of_y_points, "0", points)
                    }
                } else {
                    val studentPoints = quizUserAnswer?.answer?.points ?: 0.0
                    val studentPointsText = toPointString(studentPoints)
                    requireView().findViewById<TextView>(R.id.textview_question_points)?.text = getString(LibraryR.string.x_out_of_y_points, studentPointsText, points)
                }
            } else {
                val studentPoints = quizUserAnswer?.answer?.points ?: 0.0
                val studentPointsText = toPointString(studentPoints)
                requireView().findViewById<TextView>(R.id.textview_question_points)?.text = getString(LibraryR.string.x_out_of_y_points, studentPointsText, points)
            }

            requireView().findViewById<TextView>(R.id.textview_question_points)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.textview_question_points)?.visibility = View.GONE
        }
    }

    /**
     * The status line names "you" when the submitter is the signed-in user, or else the stored
     * name. It is hidden when not asked for or when that name is null or empty. Any status other
     * than correct, including a null answer, uses the incorrect wording and color.
     */
    fun setAnswerCorrectStatus(visible: Boolean, userAnswer: QuizUserAnswer?) {
        val isCorrect = userAnswer != null && userAnswer.statusInt == QuizUserAnswer.STATUS_CORRECT

        //get submiiter name
        val submitterNameDisplay = if (submitterId == Session.getCurrentUserId()) getString(LibraryR.string.you) else submitterName

        requireView().findViewById<TextView>(R.id.textview_answer_correct_status)?.let { statusTextView ->
            val visibility = if (!visible || submitterNameDisplay.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

            statusTextView.visibility = visibility
            // The text and color are set even when the view is hidden, so a later visibility
            // change shows up-to-date content.
            statusTextView.text = getString(
                when (userAnswer?.statusInt) {
                    QuizUserAnswer.STATUS_CORRECT -> LibraryR.string.who_answered_correctly
                    else -> LibraryR.string.who_answered_incorrectly
                },
                submitterNameDisplay)
            if (isCorrect) {
                statusTextView.setTextColor(ContextCompat.getColor(statusTextView.context, LibraryR.color.quiz_answer_correct))
            } else {
                statusTextView.setTextColor(ContextCompat.getColor(statusTextView.context, LibraryR.color.quiz_answer_incorrect))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The grade screen's points and status are written into the cached answer, and the
            // points line is redrawn from it. With no result data, points become 0.0 and the
            // status becomes 4.
            1504 -> {
                //update the grade if user added a grade and came back
                quizUserAnswer?.answer?.points = data?.getDoubleExtra("points", 0.0) ?: 0.0
                quizUserAnswer?.resetStatus(data?.getIntExtra("status", 4) ?: 4)
                setQuestionPoints(true, quizQuestion, quizUserAnswer)
            }
        }
    }

    /**
     * Builds the argument Bundle for a new fragment, using the same keys that onCreate reads and
     * onSaveInstanceState writes. The keys must stay the same in all three places.
     */
    data class BaseData(
        val transactionType: TransactionType,
        val submitterId: Long = 0,
        val submitterName: String? = null,
        val quizId: Long,
        val quizCreatorId: Long ,
        val showFullResult: Boolean,
        val submissionStatus: Int,
        val position: Int,
        ) {
        fun toBundle() : Bundle {
            return Bundle().also {
                it.putSerializable("type", transactionType)
                it.putLong("submitter_id", submitterId)
                it.putString("submitter_name", submitterName)
                it.putLong("quiz_id", quizId)
                it.putLong("quiz_creator_id", quizCreatorId)
                it.putBoolean("show_results", showFullResult)
                it.putInt("submission_status", submissionStatus)
                it.putInt("position", position)
            }
        }
    }

    companion object {
        /**
         * Shows at most one decimal digit and drops the separator for whole numbers, so 3.0 gives
         * "3" and 2.5 gives "2.5". The default half-even rounding turns 0.25 into "0.2". The
         * format is created once on first use and shared by all instances.
         */
        private val pointFormat by lazy { DecimalFormat("##.#").apply { isDecimalSeparatorAlwaysShown = false } }
        private fun toPointString(points: Double): String = pointFormat.format(points)
    }
}
