/*
 * Lists the choices of a multiple-answer question and keeps a true/false flag for each choice. The
 * flag at a given index belongs to the item at the same index in list. How each row is drawn
 * depends on transactionType, which setChoiceStatus sets while reloading the flags from a user
 * answer. A tap toggles the flag for the tapped id, reports the whole flag list to the listener,
 * and redraws every row. adjustAnswers pads or trims the flags to the item count before each read
 * and toggle.
 */
package com.edmodo.quizzes.taking

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.quizzes.QuizAnswer
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.datastructure.quizzes.toMultipleAnswerResult
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.quizzes.transaction.TransactionType

class MultipleAnswerAdapter(
    previousAnswers: List<Boolean>,
    private val callback: MultipleAnswerAdapterListener? = null,
) : BaseRecyclerAdapter<QuizAnswer>(), MultipleChoiceViewHolder.MultipleChoiceViewHolderListener {

    private val selectedAnswers: MutableList<Boolean> = mutableListOf()
    private var transactionType: TransactionType = TransactionType.TYPE_DEFAULT

    init {
        selectedAnswers.addAll(previousAnswers)
    }

    interface MultipleAnswerAdapterListener {
        fun onAnswerSelected(selectedAnswers: List<Boolean>)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MultipleChoiceViewHolder(parent, this)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MultipleChoiceViewHolder) {
            // Rows without an item are left as bound.
            val quizAnswer = getItem(position) ?: return

            when (transactionType) {
                TransactionType.TYPE_QUIZ_PREVIEW -> {
                    // The preview marks the correct answers as selected, whatever the user picked.
                    holder.setAnswer(false, quizAnswer, quizAnswer.isCorrect, false, -1)
                }
                TransactionType.TYPE_TAKE_QUIZ -> {
                    holder.setAnswer(
                        false,
                        quizAnswer,
                        selected = getAnswerAt(position),
                        enabled = true,
                        correctStatus = -1
                    )
                }
                TransactionType.TYPE_VIEW_RESULT -> {
                    val required = getAnswerAt(position)

                    // 1 marks a correct choice, 3 a wrongly selected one
                    val status = when {
                        // Correct choices get 1 whether or not they were picked. A wrong choice
                        // gets 3 only if it was picked; otherwise it gets -1.
                        quizAnswer.isCorrect -> 1
                        required -> 3
                        else -> -1
                    }

                    holder.setAnswer(
                        false,
                        quizAnswer,
                        selected = required,
                        enabled = false,
                        correctStatus = status
                    )
                }
            }
        }
    }

    override fun onAnswerSelected(answerId: String?) {
        toggleAnswerStatus(answerId)

        callback?.onAnswerSelected(selectedAnswers)

        // Every row is redrawn, because the change happens in the flag list rather than in a
        // single item.
        notifyDataSetChanged()
    }

    private fun toggleAnswerStatus(answerId: String?) {
        adjustAnswers()

        // Every item whose id equals answerId is toggled, so duplicate ids flip together. Here the
        // index is the list position, while getAnswerAt reads at getBodyIndex(position).
        list.forEachIndexed { index, quizAnswer ->
            if (answerId == quizAnswer.id) {
                selectedAnswers[index] = !(selectedAnswers.getOrNull(index) ?: false)
            }
        }
    }

    private fun getAnswerAt(position: Int): Boolean {
        adjustAnswers()

        return selectedAnswers.getOrNull(getBodyIndex(position)) ?: false
    }

    /**
     * Ensures size of [selectedAnswers] matches size of [list].
     */
    private fun adjustAnswers() {
        // For example, with 3 items and flags [true], the flags become [true, false, false]. With
        // 1 item and flags [true, true], they become [true].
        while (selectedAnswers.size > listSize) {
            selectedAnswers.removeAt(selectedAnswers.size - 1)
        }

        while (selectedAnswers.size < listSize) {
            selectedAnswers.add(false)
        }
    }

    /**
     * Sets the transaction type and loads the selected answers from [quizUserAnswer].
     */
    fun setChoiceStatus(transactionType: TransactionType, quizUserAnswer: QuizUserAnswer?) {
        this.transactionType = transactionType

        // Earlier selections are replaced outright. A null user answer leaves the list empty until
        // the next read pads it with false.
        selectedAnswers.clear()
        selectedAnswers.addAll(quizUserAnswer?.toMultipleAnswerResult().orEmpty())

        notifyDataSetChanged()
    }
}
