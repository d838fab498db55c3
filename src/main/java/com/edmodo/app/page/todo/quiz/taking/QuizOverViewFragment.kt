/*
 * Shows a collapsible quiz overview panel: a list of the quiz's questions, previous and forward
 * arrows, a position label, a points label, an answer count and submit buttons, each shown or
 * hidden by the transaction type. onCreate restores state from saved state or arguments and builds
 * a QuizSubmitter for the quiz id, and onViewCreated then sets up the widgets by type and gives
 * that submitter to a QuizOverViewAdapter. The host, found as the target fragment, drives the
 * panel through QuizStateListener calls for position, sliding and sheet state. The panel sends
 * navigation, item clicks and the confirmed submission back through QuizOverViewFragmentListener.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.quizzes.QuizSubmissionStatus
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.todo.quiz.QuizStateListener
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.page.todo.quiz.TransactionType.Companion.TYPE_DEFAULT
import com.edmodo.app.page.todo.quiz.TransactionType.TYPE_QUIZ_PREVIEW
import com.edmodo.app.page.todo.quiz.TransactionType.TYPE_TAKE_QUIZ
import com.edmodo.app.page.todo.quiz.TransactionType.TYPE_VIEW_RESULT
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.util.cache.CacheHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.android.synthetic.main.layout_quiz_overview_fragment.*
import java.text.DecimalFormat
import kotlin.math.min

/**
 * Acts as its own adapter listener for question clicks, as the submit-all listener for the submit
 * button, and as the state listener the host calls as its bottom sheet moves.
 */
class QuizOverViewFragment : BaseFragment(), QuizOverViewAdapter.QuizOverViewAdapterListener,
        QuizSubmitter.QuizSubmitAllListener, QuizStateListener {

    /**
     * Chooses the widget setup in onViewCreated; TYPE_DEFAULT matches no branch there, so those
     * widgets keep the visibility set in the layout.
     */
    private var type = TYPE_DEFAULT
    private var grade: Grade? = null
    private var quizId: Long = 0
    private var listener: QuizOverViewFragmentListener? = null
    private var adapter: QuizOverViewAdapter? = null
    private lateinit var quizSubmitter: QuizSubmitter
    /**
     * Keeps at most one fraction digit, so 10.0 formats as "10" and 5.55 as "5.6".
     */
    private val format by lazy { DecimalFormat("##.#") }

    // Whether the points label shows the user's score as well as the total
    private var showGrade: Boolean = false
    /**
     * Replaced with a new listener each time the sheet expands.
     */
    private var notifyAfterSubmitAll: QuizSubmitter.QuizSubmitAllListener? = null

    /**
     * Only its status is read, to pick the not-fully-graded wording in setQuizPoints.
     */
    private var quizSubmission: QuizSubmission? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let { arg ->
            type = arg.getSerializable("type") as? TransactionType
                    ?: TYPE_DEFAULT
            quizId = arg.getLong("quiz_id")
            // The grade goes through CacheHelper under the "grade" key, the same way both writers
            // store it.
            grade = CacheHelper.getParcelCache(arg, "grade") as Grade?
            quizSubmission = arg.getParcelable("quiz_submission")
        }
        // Built after quizId is read, which stays 0 if neither bundle exists.
        quizSubmitter = QuizSubmitter.newInstance(quizId)
        // A missing listener is only logged; every later call uses ?., so navigation and submit
        // requests then do nothing.
        listener =  targetFragment as? QuizOverViewFragmentListener
        if (listener == null) {
            ExceptionLogUtil.log(IllegalArgumentException(
                            "The parent fragment of QuizOverViewFragment should be implemented QuizOverViewFragmentListener")
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_quiz_overview_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taking shows submit only; viewing results shows score, total and answer count; preview
        // shows the total points only.
        when (type) {
            TYPE_TAKE_QUIZ -> {
                setSubmitQuiz(true)
                setQuizPoints(false, false)
                setAnswerCount(false)
            }
            TYPE_VIEW_RESULT -> {
                setSubmitQuiz(false)
                setQuizPoints(true, true)
                setAnswerCount(true)
            }
            TYPE_QUIZ_PREVIEW -> {
                setSubmitQuiz(false)
                setQuizPoints(true, false)
                setAnswerCount(false)
            }

        }
        rv_question_list.layoutManager = LinearLayoutManager(context)
        adapter = QuizOverViewAdapter(type, this, quizSubmitter)
        rv_question_list.adapter = adapter
        rv_question_list.itemAnimator = null

        // Only quiz taking gets the blue forward icon.
        imageview_forward.setImageResource(if (type == TYPE_TAKE_QUIZ)
            R.drawable.ic_svg_arrow_right_circle_blue else R.drawable.svg_ic_right_arrow_2_grey)

        textview_collapsed_submit.setOnClickListener {
            listener?.expandQuizOverview()
        }

        imageview_previous.setOnClickListener {
            listener?.quizPrevious()
        }

        imageview_forward.setOnClickListener {
            listener?.quizForward()
        }
        // Sets the labels and arrows for the first question before the host reports any position.
        initQuizPosition()

        relativeLayout_title.setOnClickListener {
            listener?.onClickQuizOverviewTitle()
        }
    }

    /**
     * With no questions loaded the size is 0, so the position label is cleared, previous is hidden
     * and forward stays visible.
     */
    fun initQuizPosition() {
        val allQuestion = this.quizSubmitter.quizQuestions
        quizPositionChange(0, allQuestion?.size ?: 0)
    }

    override fun quizPositionChange(currentPosition: Int, allSize: Int) {
        // Ignored unless the fragment is attached, so the view lookups below are not made while it
        // is detached.
        if (!isAdded) return
        setCurrentQuestionText(currentPosition, allSize)
        setPreviousForward(currentPosition, allSize)
        setSubmitBtnState(currentPosition, allSize)
    }

    override fun quizOverviewSliding(slideOffset: Float) {
        if (!isAdded) return
        // The expanded title fades in over the first fifth of the slide: slideOffset 0.1 gives
        // alpha 0.5 to both titles, and from 0.2 on the expanded title is opaque; at 0 or below it
        // is gone.
        val offset = min(5 * slideOffset, 1f)
        if (slideOffset > 0) {
            relativeLayout_expanded_title.visibility = View.VISIBLE
            relativeLayout_expanded_title.alpha = offset
        } else {
            relativeLayout_expanded_title.visibility = View.GONE
        }
        constraint_quiz_overview_collapsed_title.alpha = 1 - offset
    }

    override fun onQuizOverviewStateChanged(newState: Int) {
        // On full expansion the view-result points are redrawn and all answers are submitted, so
        // the list refreshes after saving.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            updateViewResultTitle()
            submitAll()
        }
    }

    private fun submitAll() {
        notifyAfterSubmitAll = object : QuizSubmitter.QuizSubmitAllListener {
            // anyFails is not checked here: the adapter always reloads, and for view-result the
            // points are redrawn from the adapter's scores, with the not-fully-graded wording when
            // the adapter reports the quiz as not graded.
            override fun onAllSubmitsFinished(anyFails: Boolean) {
                adapter?.resetData()
                if (showGrade) {
                    tv_points?.let {
                        val strId = if (adapter != null && !adapter!!.getGraded()) R.string.quiz_point_not_fully_graded else R.string.quiz_question_points_view_result
                        it.text = getString(strId
                                , format.format(adapter?.getUserScore()), format.format(adapter?.getTotalScore()))
                    }
                }
            }
        }
        quizSubmitter.submitAll(notifyAfterSubmitAll)
    }

    private fun updateViewResultTitle() {
        if (type == TYPE_VIEW_RESULT) {
            setQuizPoints(true, true)
        }
    }

    private fun setCurrentQuestionText(current: Int, all: Int) {
        // The label is 1-based: current 2 with all 5 shows x_of_x with 3 and 5; any position
        // outside 0 until all clears it.
        textview_question_position.text =
                if (current < 0 || all <= current) null
                else getString(R.string.x_of_x, current + 1, all)
    }


    private fun setSubmitBtnState(current: Int, all: Int) {
        // The collapsed submit shows only on the last question while taking the quiz, e.g. current
        // 4 with all 5.
        if (type != TYPE_TAKE_QUIZ || current + 1 != all) {
            textview_collapsed_submit.visibility = View.GONE
        } else {
            textview_collapsed_submit.visibility = View.VISIBLE
        }
    }

    private fun setPreviousForward(current: Int, all: Int) {
        // Forward hides on the last index and previous on the first or any negative index.
        if (current + 1 == all) {
            imageview_forward.visibility = View.GONE
        } else {
            imageview_forward.visibility = View.VISIBLE
        }
        if (current <= 0) {
            imageview_previous.visibility = View.GONE
        } else {
            imageview_previous.visibility = View.VISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("type", type)
        outState.putLong("quiz_id", quizId)
        outState.putParcelable("quiz_submission", quizSubmission)
        // Stored through CacheHelper with this fragment, as newInstance does, so onCreate can read
        // it back.
        CacheHelper.putParcelCache(outState, this, "grade", grade)
        super.onSaveInstanceState(outState)
    }

    override fun onQuestionItemClick(position: Int) {
        listener?.onQuestionItemClick(position)
    }

    /**
     * Handles the tv_submit result: any failure shows a general error toast; otherwise a dialog
     * shows the count of questions not fully answered, and confirming it calls doSubmitQuiz on the
     * host. Nothing is shown once the fragment has no activity.
     */
    override fun onAllSubmitsFinished(anyFails: Boolean) {
        if (anyFails) {
            ToastUtil.showShort(R.string.error_general)
        } else {
            val host: Activity = activity ?: return
            AlertDialogFactory.showSubmitQuizDialog(host,
                    quizSubmitter.noFullAnsweredCount,
                    DialogInterface.OnClickListener { _: DialogInterface, _: Int -> listener?.doSubmitQuiz() })
        }
    }

    private fun setSubmitQuiz(visible: Boolean) {
        if (visible) {
            // Passes this fragment as the listener, so the result reaches onAllSubmitsFinished and
            // not the list refresh used when the sheet expands.
            tv_submit?.setOnClickListener({
                quizSubmitter.submitAll(this)
            })
            tv_submit?.visibility = View.VISIBLE
        } else {
            tv_submit?.visibility = View.GONE
        }
    }

    private fun setQuizPoints(visible: Boolean, isSubmitted: Boolean) {
        // showGrade follows isSubmitted even when the label is hidden.
        showGrade = isSubmitted
        if (visible) {
            // The total is the grade's gradeTotal if it parses as a number, else the sum of each
            // question's first answer points, else 0; e.g. an unparsable total with first answers
            // of 2.0 and 3.5 gives "5.5".
            val totalScore: Double = (grade?.gradeTotal?.toDoubleOrNull()
                    ?: quizSubmitter.quizQuestions?.sumByDouble { it?.answers?.getOrNull(0)?.points ?: 0.0 })
                    ?: 0.0
            val formatTotal = format.format(totalScore)
            if (isSubmitted) {
                // The score follows the same fallbacks: gradeScore, then the summed points of the
                // user's answers, then 0.
                val formatScore = format.format(grade?.gradeScore?.toDoubleOrNull()
                        ?: quizSubmitter.quizUserAnswers?.sumByDouble { it?.answer?.points ?: 0.0 }
                        ?: 0.0)
                    if (quizSubmission?.status == QuizSubmissionStatus.STATUS_NOT_GRADED) {
                        tv_points?.text = getString(R.string.quiz_point_not_fully_graded, formatScore, formatTotal)
                    }else{
                        tv_points?.text = getString(R.string.quiz_question_points_view_result, formatScore, formatTotal)
                    }
            } else {
                tv_points?.text = getString(R.string.quiz_question_points_preview, formatTotal)
            }
            tv_points?.visibility = View.VISIBLE
        } else {
            tv_points?.visibility = View.GONE
        }
    }

    private fun setAnswerCount(visible: Boolean) {
        if (visible) {
            val questions = quizSubmitter.quizQuestions
            val questionCount = questions?.count() ?: 0
            // Answered is the total minus the questions not fully answered: 10 questions with 3
            // not fully answered reads 7 of 10, and the plural form follows the total of 10.
            val answeredQuestionCount = questionCount - quizSubmitter.noFullAnsweredCount
            tv_answer_count?.text = resources.getQuantityString(R.plurals.quiz_question_answer_count, questionCount,
                    answeredQuestionCount, questionCount)
            tv_answer_count?.visibility = View.VISIBLE
        } else {
            tv_answer_count?.visibility = View.GONE
        }
    }

    /**
     * Callbacks the target fragment must implement to receive arrow, title, collapsed-submit and
     * question clicks and the confirmed submission.
     */
    interface QuizOverViewFragmentListener {
        fun quizPrevious()
        fun quizForward()
        fun expandQuizOverview()
        fun doSubmitQuiz()
        fun onQuestionItemClick(position: Int)
        fun onClickQuizOverviewTitle()
    }

    companion object {
        /**
         * Writes the same keys onCreate reads; the quiz id must be set here, because onCreate
         * falls back to 0.
         */
        fun newInstance(type: TransactionType, quizId: Long, grade: Grade?, quizSubmission: QuizSubmission?): QuizOverViewFragment {
            val fragment = QuizOverViewFragment()
            val bundle = Bundle()
            bundle.putSerializable("type", type)
            bundle.putParcelable("quiz_submission", quizSubmission)
            bundle.putLong("quiz_id", quizId)
            CacheHelper.putParcelCache(bundle, fragment, "grade", grade)
            fragment.arguments = bundle
            return fragment
        }
    }
}
