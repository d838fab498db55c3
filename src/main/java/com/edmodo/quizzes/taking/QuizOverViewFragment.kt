/*
 * Runs a quiz overview panel with a question list, an "x of y" position label, previous and
 * forward arrows, a submit button, and points and answer-count headers. Which of these show
 * depends on the transaction type, which is read from saved state or arguments. Navigation and
 * submit requests go to the target fragment through QuizOverViewFragmentListener, while
 * QuizStateListener callbacks update position, sliding fade and expansion. Expanding the panel
 * calls submitAll on the shared QuizSubmitter, then resets the adapter and refreshes the score.
 * The submit button instead routes its result to this fragment's own onAllSubmitsFinished, which
 * shows a confirmation dialog or an error toast.
 */
package com.edmodo.quizzes.taking

import com.edmodo.app.page.todo.quiz.taking.QuizSubmitter
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.edmodo.androidlibrary.AlertDialogFactory
import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.util.cache.CacheHelper
import com.edmodo.quizzes.transaction.QuizStateListener
import com.edmodo.quizzes.transaction.TransactionType
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.text.DecimalFormat

import kotlin.math.min

import kotlinx.android.synthetic.main.layout_quiz_overview_fragment.*

import com.seltadex.edmodo.R

class QuizOverViewFragment : BaseFragment(), QuizOverViewAdapter.QuizOverViewAdapterListener,
        QuizSubmitter.QuizSubmitAllListener, QuizStateListener {

    private var type = TransactionType.TYPE_DEFAULT
    private var quizId: Long = 0

    private var quizSubmission: QuizSubmission? = null

    private var listener: QuizOverViewFragmentListener? = null

    private lateinit var quizSubmitter: QuizSubmitter
    private var notifyAfterSubmitAll: QuizSubmitter.QuizSubmitAllListener? = null
    private var adapter: QuizOverViewAdapter? = null

    private var showGrade = false
    private var grade: Grade? = null

    /**
     * Keeps at most one fraction digit and drops a zero fraction, so 8.0 formats as "8" and 8.5 as
     * "8.5".
     */
    private val format: DecimalFormat by lazy {
        DecimalFormat("##.#")
    }

    interface QuizOverViewFragmentListener {
        fun onQuestionItemClick(position: Int)

        fun quizForward()

        fun quizPrevious()

        fun expandQuizOverview()

        fun onClickQuizOverviewTitle()

        fun doSubmitQuiz()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments; both are written with the same keys, by
        // onSaveInstanceState and newInstance.
        val bundle = savedInstanceState ?: arguments

        bundle?.let {
            type = (it.getSerializable("type") as? TransactionType) ?: TransactionType.TYPE_DEFAULT
            quizId = it.getLong("quiz_id")
            // Grade is read through CacheHelper rather than straight from the bundle, matching the
            // putParcelCache calls under the same "grade" key.
            grade = CacheHelper.getParcelCache(it, "grade") as Grade?
            quizSubmission = it.getParcelable("quiz_submission")
        }

        // Built only after the restore, so it gets the restored quiz id; with no bundle at all the
        // id stays 0.
        quizSubmitter = QuizSubmitter.newInstance(quizId)

        // A missing listener is only logged, not thrown, so every later listener?. call then does
        // nothing.
        listener = targetFragment as? QuizOverViewFragmentListener
        if (listener == null) {
            ExceptionLogUtil.log(IllegalArgumentException("The parent fragment of QuizOverViewFragment should be implemented QuizOverViewFragmentListener"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TYPE_DEFAULT matches no branch, so the submit, points and answer-count views keep their
        // layout defaults.
        when (type) {
            TransactionType.TYPE_TAKE_QUIZ -> {
                setSubmitQuiz(true)
                setQuizPoints(false, false)
                setAnswerCount(false)
            }
            TransactionType.TYPE_VIEW_RESULT -> {
                setSubmitQuiz(false)
                setQuizPoints(true, true)
                setAnswerCount(true)
            }
            TransactionType.TYPE_QUIZ_PREVIEW -> {
                setSubmitQuiz(false)
                setQuizPoints(true, false)
                setAnswerCount(false)
            }
        }

        rv_question_list.layoutManager = LinearLayoutManager(context)
        adapter = QuizOverViewAdapter(type, this, quizSubmitter)
        rv_question_list.adapter = adapter
        // Disable item animations.
        rv_question_list.itemAnimator = null

        imageview_forward.setImageResource(
                if (type == TransactionType.TYPE_TAKE_QUIZ)
                    R.drawable.ic_svg_arrow_right_circle_blue
                else
                    R.drawable.svg_ic_right_arrow_2_grey)

        textview_collapsed_submit.setOnClickListener {
            listener?.expandQuizOverview()
        }

        imageview_previous.setOnClickListener { listener?.quizPrevious() }

        imageview_forward.setOnClickListener { listener?.quizForward() }

        // Runs after the adapter and click handlers are set, showing position 0 before any
        // position callback arrives.
        initQuizPosition()

        relativeLayout_title.setOnClickListener {
            listener?.onClickQuizOverviewTitle()
        }
    }

    fun initQuizPosition() {
        // With a null question list the total is 0, so the position text is cleared and the
        // forward arrow stays visible, since 0 + 1 != 0.
        quizPositionChange(0, quizSubmitter.quizQuestions?.size ?: 0)
    }

    override fun quizPositionChange(position: Int, totalCount: Int) {
        // Position and sliding callbacks can arrive while the fragment is detached, when its
        // synthetic views cannot be reached, so they return early.
        if (!isAdded) {
            return
        }
        setCurrentQuestionText(position, totalCount)
        setPreviousForward(position, totalCount)
        setSubmitBtnState(position, totalCount)
    }

    override fun quizOverviewSliding(ratio: Float) {
        if (!isAdded) {
            return
        }
        // The fade finishes at a fifth of the slide: ratio 0.1 gives factor 0.5, and any ratio of
        // 0.2 or more gives 1, fully showing the expanded title and hiding the collapsed one.
        val factor = min(5 * ratio, 1f)
        if (ratio > 0) {
            relativeLayout_expanded_title.visibility = View.VISIBLE
            relativeLayout_expanded_title.alpha = factor
        } else {
            relativeLayout_expanded_title.visibility = View.GONE
        }

        constraint_quiz_overview_collapsed_title.alpha = 1 - factor
    }

    override fun onQuizOverviewStateChanged(newState: Int) {
        // Only full expansion acts; points are recomputed first, then pending answers are
        // submitted.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            updateViewResultTitle()
            submitAll()
        }
    }

    private fun submitAll() {
        // A separate listener is used, so expanding refreshes the list and score without the
        // confirmation dialog that the submit button triggers.
        notifyAfterSubmitAll = object : QuizSubmitter.QuizSubmitAllListener {
            override fun onAllSubmitsFinished(anySubmitsFailed: Boolean) {
                adapter?.resetData()
                // showGrade is whatever the last setQuizPoints call stored, true only for
                // TYPE_VIEW_RESULT.
                if (showGrade) {
                    tv_points.text = getString(
                            if (adapter != null && !adapter!!.getGraded()) {
                                R.string.quiz_point_not_fully_graded
                            } else {
                                R.string.quiz_question_points_view_result
                            }, format.format(adapter?.getUserScore()), format.format(adapter?.getTotalScore()))
                }
            }
        }
        quizSubmitter.submitAll(notifyAfterSubmitAll)
    }

    private fun updateViewResultTitle() {
        if (type == TransactionType.TYPE_VIEW_RESULT) {
            setQuizPoints(true, true)
        }
    }

    private fun setCurrentQuestionText(position: Int, totalCount: Int) {
        // A position outside 0 until totalCount clears the label; position 2 of 5 shows as 3 of 5.
        textview_question_position.text = if (position in 0 until totalCount) {
            getString(R.string.x_of_x, position + 1, totalCount)
        } else {
            null
        }
    }

    private fun setSubmitBtnState(position: Int, totalCount: Int) {
        // The collapsed submit shortcut appears only on the last question while taking a quiz,
        // e.g. position 4 with 5 questions.
        if (type == TransactionType.TYPE_TAKE_QUIZ && position + 1 == totalCount) {
            textview_collapsed_submit.visibility = View.VISIBLE
        } else {
            textview_collapsed_submit.visibility = View.GONE
        }
    }

    private fun setPreviousForward(position: Int, totalCount: Int) {
        // Forward hides only on the last question; previous hides at the first question and also
        // for a negative position.
        if (position + 1 == totalCount) {
            imageview_forward.visibility = View.GONE
        } else {
            imageview_forward.visibility = View.VISIBLE
        }

        if (position <= 0) {
            imageview_previous.visibility = View.GONE
        } else {
            imageview_previous.visibility = View.VISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putSerializable("type", type)
            putLong("quiz_id", quizId)
            putParcelable("quiz_submission", quizSubmission)
            CacheHelper.putParcelCache(this, this@QuizOverViewFragment, "grade", grade)
        }
        // The values are put before super runs, under the keys onCreate reads back.
        super.onSaveInstanceState(outState)
    }

    override fun onQuestionItemClick(position: Int) {
        listener?.onQuestionItemClick(position)
    }

    override fun onAllSubmitsFinished(anySubmitsFailed: Boolean) {
        if (anySubmitsFailed) {
            ToastUtil.showShort(R.string.error_general)
        } else {
            // The dialog gets the number of questions not fully answered; only its confirm click
            // asks the host to submit the quiz.
            AlertDialogFactory.showSubmitQuizDialog(
                    activity,
                    quizSubmitter.noFullAnsweredCount,
                    DialogInterface.OnClickListener { _, _ -> listener?.doSubmitQuiz() })
        }
    }

    private fun setSubmitQuiz(needSubmit: Boolean) {
        if (needSubmit) {
            // Passing this sends the result to onAllSubmitsFinished below, not to the expand-time
            // listener.
            tv_submit.setOnClickListener { quizSubmitter.submitAll(this) }
            tv_submit.visibility = View.VISIBLE
        } else {
            tv_submit.visibility = View.GONE
        }
    }

    private fun setQuizPoints(visible: Boolean, showGrade: Boolean) {
        this.showGrade = showGrade
        if (visible) {
            // Takes the grade's total if it parses as a number, else sums each question's first
            // answer points, with a missing one counting 0: points 2.0, 3.0 and none give 5.0,
            // shown as "5".
            val total = grade?.gradeTotal?.toDoubleOrNull() ?: quizSubmitter.quizQuestions?.sumByDouble {
                it?.answers?.getOrNull(0)?.points ?: 0.0
            } ?: 0.0
            val totalScore = format.format(total)

            if (showGrade) {
                // The score falls back the same way, summing the points of the user's chosen
                // answers when the grade has no numeric score.
                val score = grade?.gradeScore?.toDoubleOrNull() ?: quizSubmitter.quizUserAnswers?.sumByDouble {
                    it?.answer?.points ?: 0.0
                } ?: 0.0

                val scoreStr = format.format(score)
                // A submission status of 3 selects the not-fully-graded wording; any other status
                // or a null submission uses the normal result wording.
                if (quizSubmission != null && quizSubmission?.status == 3) {
                    tv_points.text = getString(R.string.quiz_point_not_fully_graded, scoreStr, totalScore)
                } else {
                    tv_points.text = getString(R.string.quiz_question_points_view_result, scoreStr, totalScore)
                }
            } else {
                tv_points.text = getString(R.string.quiz_question_points_preview, totalScore)
            }

            tv_points.visibility = View.VISIBLE
        } else {
            tv_points.visibility = View.GONE
        }
    }

    private fun setAnswerCount(visible: Boolean) {
        if (visible) {
            val totalAnswered = quizSubmitter.quizQuestions?.size ?: 0
            // For example 10 questions with 3 not fully answered shows 7 of 10; the plural form
            // follows the question total.
            val answerCount = totalAnswered - quizSubmitter.noFullAnsweredCount
            tv_answer_count.text = resources
                    .getQuantityString(R.plurals.quiz_question_answer_count, totalAnswered, answerCount, totalAnswered)
            tv_answer_count.visibility = View.VISIBLE
        } else {
            tv_answer_count.visibility = View.GONE
        }
    }

    override val layoutId: Int
        get() = R.layout.layout_quiz_overview_fragment

    companion object {
        /**
         * Writes the same bundle keys that onCreate reads, sending the grade through CacheHelper
         * like onSaveInstanceState.
         */
        fun newInstance(type: TransactionType, quizId: Long, grade: Grade?,
                        quizSubmission: QuizSubmission?): QuizOverViewFragment {
            return QuizOverViewFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("type", type)
                bundle.putParcelable("quiz_submission", quizSubmission)
                bundle.putLong("quiz_id", quizId)
                CacheHelper.putParcelCache(bundle, this, "grade", grade)

                arguments = bundle
            }
        }
    }
}
