/*
 * Binds the answers of a single-choice question and decides, per transaction type, which row is
 * checked, whether rows accept input and which graded status each row shows. The fragment switches
 * modes through setChoiceStatus. A tap reported by a view holder through onAnswerSelected forces
 * take-quiz mode, records the chosen id and forwards it to the fragment.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.quizzes.QuizAnswer
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class MultipleChoiceAdapter(
        private var selectAnswerId: String?,
        private val callback: MultipleChoiceAdapterListener?)
    : BaseRecyclerAdapter<QuizAnswer>(), MultipleChoiceViewHolder.MultipleChoiceViewHolderListener {

    private var quizUserAnswer: QuizUserAnswer? = null

    private var transactionType = TransactionType.TYPE_DEFAULT

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            MultipleChoiceViewHolder(parent, this)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MultipleChoiceViewHolder)?.let { answerHolder ->
            getItem(position)?.let {
                // Preview checks every correct answer. Taking checks the row whose id matches the
                // selected id. Results check the id of the user's stored answer.
                val checked = when (transactionType) {
                    TransactionType.TYPE_QUIZ_PREVIEW -> it.isCorrect
                    TransactionType.TYPE_TAKE_QUIZ -> it.id == selectAnswerId
                    TransactionType.TYPE_VIEW_RESULT -> quizUserAnswer?.answer?.id == it.id
                }
                // Rows accept taps only while the quiz is being taken.
                val enabled = transactionType == TransactionType.TYPE_TAKE_QUIZ
                // Only results mark answers; the user's own answer keeps its graded status
                val status = if (transactionType == TransactionType.TYPE_VIEW_RESULT) {
                    // For example, if the user picked B with statusInt 0 and C is correct, B gets
                    // 0, C gets 1 and A gets -1. The user's row is matched by text here, but by id
                    // for the checked state.
                    when {
                        (quizUserAnswer?.answer?.text == it.text) -> (quizUserAnswer?.statusInt
                                ?: -1)
                        it.isCorrect -> 1
                        else -> -1
                    }
                } else {
                    -1
                }
                answerHolder.setAnswer(true, it, checked, enabled, status)
            }
        }
    }

    override fun onAnswerSelected(answerId: String?) {
        // A tap always returns the adapter to take-quiz mode and drops any result being shown.
        transactionType = TransactionType.TYPE_TAKE_QUIZ
        quizUserAnswer = null
        selectAnswerId = answerId
        callback?.onAnswerSelected(answerId)
        // Rebinds every row so the previously selected row becomes unchecked.
        notifyDataSetChanged()
    }

    fun setChoiceStatus(transactionType: TransactionType, quizUserAnswer: QuizUserAnswer?) {
        this.transactionType = transactionType
        this.quizUserAnswer = quizUserAnswer
        notifyDataSetChanged()
    }

    interface MultipleChoiceAdapterListener {
        fun onAnswerSelected(answerId: String?)
    }

}
