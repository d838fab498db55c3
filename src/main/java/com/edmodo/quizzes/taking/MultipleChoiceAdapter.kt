package com.edmodo.quizzes.taking

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.quizzes.QuizAnswer
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.quizzes.transaction.TransactionType

/**
 * Adapter to display the list of answer choices.
 */
class MultipleChoiceAdapter
    constructor(
        private var selectAnswerId: String?,
        private val callback: MultipleChoiceAdapterListener?
) : BaseRecyclerAdapter<QuizAnswer>(),
    MultipleChoiceViewHolder.MultipleChoiceViewHolderListener {

    interface MultipleChoiceAdapterListener {
        fun onAnswerSelected(answerId: String?)
    }

    /** The transaction type of the quiz. */
    private var transactionType = TransactionType.TYPE_DEFAULT

    /** The answer the user provided, used only in TYPE_VIEW_RESULT. */
    private var quizUserAnswer: QuizUserAnswer? = null

    //region ==================== Android ====================
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MultipleChoiceViewHolder(parent, this)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MultipleChoiceViewHolder)?.let {
            val choice = getItem(position)

            choice?.let {
                // Meaning depends on mode: the correct choice in preview, the picked choice while
                // taking, the user's submitted choice in results.
                val isCorrect: Boolean = when (transactionType) {
                    TransactionType.TYPE_QUIZ_PREVIEW ->
                        choice.isCorrect
                    TransactionType.TYPE_TAKE_QUIZ ->
                        (choice.id == selectAnswerId)
                    TransactionType.TYPE_VIEW_RESULT ->
                        (quizUserAnswer?.answer?.id == choice.id)
                }
                // Choices accept taps only while taking the quiz.
                val isEditable: Boolean =
                    transactionType == TransactionType.TYPE_TAKE_QUIZ
                // Results mode only: the user's choice (matched by text, not id) takes the user's
                // status, defaulting to -1 if absent; any other correct choice gets 1; all others,
                // and every other mode, get -1.
                val statusInt: Int = when (transactionType) {
                    TransactionType.TYPE_VIEW_RESULT ->
                        if (quizUserAnswer?.answer?.text == choice.text) {
                            quizUserAnswer?.statusInt ?: -1
                        } else {
                            if (choice.isCorrect) {
                                1
                            } else {
                                -1
                            }
                        }
                    else ->
                        -1
                }
                holder
                    .setAnswer(true, choice, isCorrect, isEditable, statusInt)
            }
        }
    }
    //endregion

    //region ==================== Adapter ====================
    override fun onAnswerSelected(answerId: String?) {
        // A tap always switches to take-quiz mode and drops any result answer, then redraws every
        // row so only one choice stays selected.
        transactionType = TransactionType.TYPE_TAKE_QUIZ
        quizUserAnswer = null
        selectAnswerId = answerId
        // The listener is told before the redraw so it can record the new id.
        callback?.onAnswerSelected(answerId)
        notifyDataSetChanged()
    }

    /**
     * Sets the choice behaviors depending on the transaction type.
     *
     * @param transactionType The transaction type the displayed quiz question is in.
     * @param quizUserAnswer The answer the user provided. Only necessary in TYPE_VIEW_RESULT, otherwise it can be null.
     */
    fun setChoiceStatus(transactionType: TransactionType, quizUserAnswer: QuizUserAnswer?) {
        // Stores the mode and answer, then redraws every row since both affect all bindings.
        this.transactionType = transactionType
        this.quizUserAnswer = quizUserAnswer
        notifyDataSetChanged()
    }
    //endregion
}
