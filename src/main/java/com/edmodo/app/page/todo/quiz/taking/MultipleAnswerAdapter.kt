/*
 * Lists multiple-answer choices and keeps a parallel list of Boolean selections, one per item
 * index; what a row shows as selected depends on the transaction mode. In take-quiz mode, a tap
 * toggles the choice with the tapped id, reports the whole selection list to the callback and
 * redraws every row. setChoiceStatus switches the mode and replaces the selections with the user's
 * stored answer. adjustAnswers pads or trims the selections to the item count before each read or
 * toggle, because the two lengths can differ.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.quizzes.QuizAnswer
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.datastructure.quizzes.toMultipleAnswerResult
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class MultipleAnswerAdapter(
        previousAnswers: List<Boolean>,
        private val callback: MultipleAnswerAdapterListener? = null
        ) : BaseRecyclerAdapter<QuizAnswer>(), MultipleChoiceViewHolder.MultipleChoiceViewHolderListener {
    /**
     * Indexed by position in the item list, and kept equal in length to it by adjustAnswers.
     */
    private val selectedAnswers: MutableList<Boolean> = previousAnswers.toMutableList()
    private var transactionType = TransactionType.TYPE_DEFAULT

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MultipleChoiceViewHolder(parent, this)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MultipleChoiceViewHolder)?.let {
            getItem(position)?.let { item ->
                val isSelected = when (transactionType) {
                    TransactionType.TYPE_QUIZ_PREVIEW -> {
                        item.isCorrect
                    }
                    TransactionType.TYPE_TAKE_QUIZ, TransactionType.TYPE_VIEW_RESULT -> {
                        getAnswerAt(position)
                    }
                }
                val isTakeQuiz = (transactionType == TransactionType.TYPE_TAKE_QUIZ)
                // Correct status is only shown when viewing results.
                val correctStatus = if (transactionType == TransactionType.TYPE_VIEW_RESULT) {
                    if (item.isCorrect) {
                        1
                    } else {
                        if (isSelected) {
                            3
                        } else {
                            -1
                        }
                    }
                } else {
                    -1
                }
                it.setAnswer(false, item, isSelected, isTakeQuiz, correctStatus)
            }
        }
    }

    override fun onAnswerSelected(answerId: String?) {
        toggleAnswerStatus(answerId)
        // The callback receives the adapter's own mutable list, so later toggles change what the
        // callback is holding.
        callback?.onAnswerSelected(selectedAnswers)

        notifyDataSetChanged()
    }

    private fun toggleAnswerStatus(answerId: String?) {
        adjustAnswers()
        list.forEachIndexed { index, item ->
            if (answerId == item.id) {
                // Every item whose id equals answerId flips, and a null answerId matches items
                // with a null id. Example: answerId "b" on items [a, b, c] with [true, false,
                // false] gives [true, true, false].
                selectedAnswers[index] = !selectedAnswers.getOrElse(index) { false }
            }
        }
    }

    private fun getAnswerAt(position: Int): Boolean {
        adjustAnswers()

        val listIndex = getBodyIndex(position)
        // An index past the end of the selections reads as unselected.
        return selectedAnswers.getOrElse(listIndex) { false }
    }

    private fun adjustAnswers() {
        // Example: 5 selections for 3 items drop the last two, and 1 selection for 3 items gets
        // two false values appended.
        while (selectedAnswers.size > listSize) {
            selectedAnswers.removeAt(selectedAnswers.size - 1)
        }

        while (selectedAnswers.size < listSize) {
            selectedAnswers.add(false)
        }
    }

    fun setChoiceStatus(transactionType: TransactionType, quizUserAnswer: QuizUserAnswer?) {
        this.transactionType = transactionType

        selectedAnswers.clear()
        // With no user answer the selections become empty, and adjustAnswers later pads them with
        // false.
        selectedAnswers.addAll(quizUserAnswer?.toMultipleAnswerResult() ?: emptyList())
        notifyDataSetChanged()
    }

    interface MultipleAnswerAdapterListener {
        fun onAnswerSelected(selectedAnswers: List<Boolean>)
    }
}
