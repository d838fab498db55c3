/*
 * Shows one question of a quiz, picked by its index in the question list held by a QuizSubmitter,
 * in a mode set by the transaction type. onCreate reads its settings from the saved state or the
 * arguments (BaseData.toBundle writes the same keys), then creates the submitter and registers as
 * its listener. onViewCreated fills in the shared views. requestData hands the mode-specific
 * drawing to the subclass hooks and then shows the normal view. onPause asks the submitter to send
 * the answer, and a grade entered in GradeActivity comes back through onActivityResult to redraw
 * the points line.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.page.stream.detail.views.AttachmentsView
import com.edmodo.app.page.todo.quiz.GradeActivity
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.MarkwonHelper
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.library.core.LogUtil
import java.text.DecimalFormat

/**
 * Base quiz question fragment.
 */
abstract class QuizQuestionBaseFragment : BaseFragment(), QuizSubmitter.QuizSubmitterListener {
    /**
     * Stays TYPE_DEFAULT when the bundle has no usable "type"; in that case requestData calls no
     * subclass hook.
     */
    protected var transactionType: TransactionType = TransactionType.TYPE_DEFAULT
    private var submitterId: Long = 0
    private var submitterName: String? = null
    private var quizId: Long = 0
    private var quizCreatorId: Long = 0
    private var showFullResult: Boolean = false
    private lateinit var viewStateManager: ViewStateManager
    /**
     * Keeps 400 only when no bundle exists; setQuestionPoints only checks whether this equals 3 or
     * 2.
     */
    private var submissionStatus: Int = 400
    protected var position: Int = 0
    protected lateinit var quizSubmitter: QuizSubmitter
    /**
     * Looked up from the submitter on every access, so it is null while the submitter has no
     * question list or when position is past its end.
     */
    protected val quizQuestion: QuizQuestion?
        get() = quizSubmitter.quizQuestions?.getOrNull(position)
    protected val quizUserAnswer: QuizUserAnswer?
        get() = quizSubmitter.getQuizUserAnswer(position)

    /**
     * Returning 0 leaves the question-type label untouched in onViewCreated.
     */
    protected abstract fun getQuestionTypeStringId(): Int

    protected abstract fun showQuizPreview()

    protected abstract fun showTakeQuiz()

    protected abstract fun showViewResult()

    protected abstract fun showViewResultLimit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over the arguments; if both are null every field keeps its
        // default and the submitter is created for quiz id 0.
        val bundle = savedInstanceState ?: arguments

        bundle?.let {
            // The safe cast falls back to TYPE_DEFAULT when the value is missing or of another
            // type, instead of throwing.
            transactionType = it.getSerializable("type") as? TransactionType
                ?: TransactionType.TYPE_DEFAULT
            submitterId = it.getLong("submitter_id", 0)
            submitterName = it.getString("submitter_name")
            quizId = it.getLong("quiz_id")
            quizCreatorId = it.getLong("quiz_creator_id")
            showFullResult = it.getBoolean("show_results")
            submissionStatus = it.getInt("submission_status")
            position = it.getInt("position")
        }

        // This must run before onViewCreated, because the quizQuestion and quizUserAnswer getters
        // used there read this lateinit property.
        quizSubmitter = QuizSubmitter.newInstance(quizId)
        quizSubmitter.addListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requestData depends on this manager, so calling it before the view exists throws
        // UninitializedPropertyAccessException.
        viewStateManager = ViewStateManager(this, ID_LOADING_VIEW, ID_ERROR_VIEW, ID_NORMAL_VIEW)

        if (getQuestionTypeStringId() != 0) {
            val textViewQuestionType = view.findViewById<TextView>(R.id.textview_question_type)
            textViewQuestionType?.setText(getQuestionTypeStringId())
        }

        val button = view.findViewById<Button>(R.id.button_retry)
        // The retry button redraws the question through requestData.
        button?.setOnClickListener { requestData() }

        val richTextQuestion = view.findViewById<TextView>(R.id.richtextview_question)
        if (richTextQuestion != null) {
            // The question text is preferred, with the instructions as a fallback; if both are
            // null, null is passed on to the Markdown setup.
            val text = quizQuestion?.text ?: quizQuestion?.instructions
            MarkwonHelper.setupMarkwon(richTextQuestion, text)
        }

        val attachments = view.findViewById<AttachmentsView>(R.id.av_attachments)
        attachments?.question = quizQuestion
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Every key must match the ones read in onCreate, or the value is lost on recreation.
        outState.putSerializable("type", transactionType)
        outState.putLong("submitter_id", submitterId)
        outState.putString("submitter_name", submitterName)
        outState.putLong("quiz_id", quizId)
        outState.putLong("quiz_creator_id", quizCreatorId)
        outState.putBoolean("show_results", showFullResult)
        outState.putInt("submission_status", submissionStatus)
        outState.putInt("position", position)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        // Runs before super so the current answer is handed to the submitter whenever the page
        // leaves the foreground.
        quizSubmitter.submitIfNeed(position)
        super.onPause()
    }

    override fun onDestroy() {
        // Pairs with addListener in onCreate, so a destroyed fragment stops receiving answer
        // callbacks.
        quizSubmitter.removeListener(this)
        super.onDestroy()
    }

    private fun setTeacherComment(
        shouldShowTeacherComment: Boolean,
        quizUserAnswer: QuizUserAnswer?
    ) {
        // The comment block is shown only when requested and the answer has a non-empty comment;
        // every other path reaches the final line and hides it.
        if (shouldShowTeacherComment) {
            val comment = quizUserAnswer?.answer?.comment
            if (!comment.isNullOrEmpty()) {
                // Making a ViewStub visible inflates its layout, and that is what creates the
                // views looked up below.
                requireView().findViewById<ViewStub?>(R.id.stub_teacher_comment)?.visibility =
                    View.VISIBLE

                // Only the comment body is shown; the avatar and teacher name are cleared and
                // hidden.
                requireView().findViewById<View?>(R.id.iv_teacher_comment_avatar)?.visibility =
                    View.GONE
                requireView().findViewById<TextView?>(R.id.tv_teacher_name)?.text = ""
                requireView().findViewById<TextView?>(R.id.tv_teacher_name)?.visibility =
                    View.GONE

                requireView().findViewById<TextView?>(R.id.tv_teacher_comment_content)?.text =
                    quizUserAnswer?.answer?.comment ?: ""
                return
            }
        }
        requireView().findViewById<ViewStub?>(R.id.stub_teacher_comment)?.visibility = View.GONE
    }

    protected fun requestData() {
        // Only the view-result mode asks for the teacher comment; the other modes hide it.
        when (transactionType) {
            TransactionType.TYPE_TAKE_QUIZ -> {
                showTakeQuiz()
                setTeacherComment(false, quizUserAnswer)
            }
            TransactionType.TYPE_VIEW_RESULT -> {
                // Teachers always get the full result, whatever the show_results flag says.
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
            else -> {
            }
        }

        // The normal view is shown in every case, including the empty else branch.
        viewStateManager.show(ID_NORMAL_VIEW)
    }

    override fun onAnswerUpdateSuccess(position: Int, response: QuizUserAnswer?) {
        // do nothing.
    }

    override fun onAnswerUpdateError(position: Int, error: NetworkError) {
        // The submitter reports errors for any position, so only the fragment showing that
        // question logs it and shows a toast.
        if (position == this.position) {
            LogUtil.e(error) { "Error updating answer." }
            NetworkErrorHandler.showToast(error)
            ExceptionLogUtil.log(error)
        }
    }

    /**
     * The total comes from the first answer's points. For example, 2.5 becomes "2.5", 3.0 becomes
     * "3", and a missing value falls back to the "unknown" string.
     */
    fun setQuestionPoints(
        visible: Boolean,
        quizQuestion: QuizQuestion?,
        quizUserAnswer: QuizUserAnswer?
    ) {
        if (visible) {
            val totalPoints = quizQuestion?.answers?.getOrNull(0)?.points?.toPointString()
                ?: getString(R.string.unknown)
            val points: Double
            // Ungraded answers get special handling only when submissionStatus is 3 or 2; for any
            // other status, or for graded answers, the earned points are shown, with 0.0 when
            // absent.
            if (arrayOf(3, 2).contains(submissionStatus)) {
                when {
                    quizUserAnswer != null && quizUserAnswer.statusInt == QuizUserAnswer.STATUS_UNGRADED -> {
                        // Only a teacher who created the quiz gets the tappable "add grade" text;
                        // everyone else sees "0 out of" the total.
                        if (Session.isTeacher() && Session.getCurrentUserId() == quizCreatorId) {
                            val text = getString(
                                R.string.x_out_of_y_points,
                                getString(R.string.add_grade),
                                totalPoints
                            )
                            // The question's maximum points are passed to GradeActivity as the
                            // starting value.
                            points = quizQuestion?.answers?.getOrNull(0)?.points ?: 0.0
                            val view = requireView()
                                .findViewById<TextView>(R.id.textview_question_points)
                            view?.text = LinkUtil.linkifyString(
                                text,
                                LinkifiedText(
                                    getString(R.string.add_grade),
                                    R.color.blue_text,
                                    false,
                                    View.OnClickListener {
                                        // 1504 is the request code that onActivityResult checks
                                        // for.
                                        ActivityUtil.startActivityForResult(
                                            this@QuizQuestionBaseFragment,
                                            GradeActivity.createIntent(quizUserAnswer.id, points),
                                            1504
                                        )
                                    }
                                )
                            )

                            // Without LinkMovementMethod the clickable span would not respond to
                            // taps.
                            requireView().findViewById<TextView?>(R.id.textview_question_points)
                                ?.movementMethod = LinkMovementMethod.getInstance()
                        } else {
                            requireView()
                                .findViewById<TextView>(R.id.textview_question_points)?.text =
                                getString(R.string.x_out_of_y_points, "0", totalPoints)
                        }
                    }
                    else -> {
                        points = quizUserAnswer?.answer?.points ?: 0.0
                        val pointsStr = points.toPointString()
                        requireView().findViewById<TextView?>(R.id.textview_question_points)?.text =
                            getString(R.string.x_out_of_y_points, pointsStr, totalPoints)
                    }
                }
            } else {
                points = quizUserAnswer?.answer?.points ?: 0.0
                val pointsStr = points.toPointString()
                requireView().findViewById<TextView?>(R.id.textview_question_points)?.text =
                    getString(R.string.x_out_of_y_points, pointsStr, totalPoints)
            }

            requireView().findViewById<TextView?>(R.id.textview_question_points)?.visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<TextView?>(R.id.textview_question_points)?.visibility =
                View.GONE
        }
    }

    fun setAnswerCorrectStatus(visible: Boolean, userAnswer: QuizUserAnswer?) {
        val isCorrect = userAnswer?.statusInt == QuizUserAnswer.STATUS_CORRECT
        // The current user sees "you" instead of their own name; if the resulting name is null or
        // empty, the line stays hidden.
        val userSubmitterName =
            if (submitterId == Session.getCurrentUserId()) getString(R.string.you) else submitterName
        val view = requireView().findViewById<TextView>(R.id.textview_answer_correct_status)
        view?.let {
            val isVisible = !userSubmitterName.isNullOrEmpty()
            view.visibility = if (visible && isVisible) View.VISIBLE else View.GONE
            // Text and colour are set even while the view is hidden. A null answer or any status
            // other than correct produces the incorrect wording and colour.
            view.text = getString(
                if (userAnswer?.statusInt == QuizUserAnswer.STATUS_CORRECT) {
                    R.string.who_answered_correctly
                } else {
                    R.string.who_answered_incorrectly
                },
                userSubmitterName
            )
            view.setTextColor(
                if (isCorrect) {
                    ContextCompat.getColor(view.context, R.color.quiz_answer_correct)
                } else {
                    ContextCompat.getColor(view.context, R.color.quiz_answer_incorrect)
                }
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1504) {
            // Points default to 0.0 and the status to 4 when the result has no data; the points
            // line is then redrawn as visible with the updated answer.
            quizUserAnswer?.answer?.points = data?.getDoubleExtra("points", 0.0) ?: 0.0

            val value = data?.getIntExtra("status", 4) ?: 4
            quizUserAnswer?.resetStatus(value)
            setQuestionPoints(true, quizQuestion, quizUserAnswer)
        }
    }

    /**
     * Carries the same values that onCreate reads; toBundle uses the identical keys, so the result
     * can be used as the fragment's arguments.
     */
    data class BaseData(
        val transactionType: TransactionType,
        val submitterId: Long = 0,
        val submitterName: String? = null,
        val quizId: Long,
        val quizCreatorId: Long,
        val showFullResult: Boolean,
        val submissionStatus: Int,
        val position: Int
    ) {
        fun toBundle(): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("type", transactionType)
            bundle.putLong("submitter_id", submitterId)
            bundle.putString("submitter_name", submitterName)
            bundle.putLong("quiz_id", quizId)
            bundle.putLong("quiz_creator_id", quizCreatorId)
            bundle.putBoolean("show_results", showFullResult)
            bundle.putInt("submission_status", submissionStatus)
            bundle.putInt("position", position)
            return bundle
        }
    }

    companion object {
        private val ID_LOADING_VIEW = R.id.loading_indicator
        private val ID_ERROR_VIEW = R.id.network_error
        private val ID_NORMAL_VIEW = R.id.normal_view

        /**
         * Built on first use and shared by every instance. It keeps at most one fractional digit
         * and drops the separator for whole numbers, so 12.34 becomes "12.3" and 7.0 becomes "7".
         */
        private val pointFormat: DecimalFormat by lazy {
            DecimalFormat("##.#").apply {
                isDecimalSeparatorAlwaysShown = false
            }
        }

        private fun Double.toPointString(): String {
            return pointFormat.format(this)
        }
    }
}
