/*
 * One row in the answer-choice list: it shows a choice as rich text, asks the listener whether
 * that choice is the current selection to set the row's selected look, and reports taps with the
 * choice and the row's adapter position. setAnswerChoice must run when the row is bound, because
 * taps send the value it stored.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.richtext.EdmRichTextView
import kotlinx.android.extensions.LayoutContainer

class MatchingAnswerChoiceViewHolder(
    override val containerView: View,
    private val listener: AnswerChoiceViewHolderListener?
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * The text set by the last setAnswerChoice call; null before the first bind.
     */
    private var answerChoice: String? = null

    interface AnswerChoiceViewHolderListener {
        fun onAnswerChoiceClick(answerChoice: String?, position: Int)
        fun isSelectedAnswer(answerChoice: String?): Boolean
    }

    init {
        // Listen to item view click
        itemView.setOnClickListener {
            onItemClick()
        }

        // Listen to edm text click
        containerView.findViewById<EdmRichTextView>(R.id.richtextview_answer).setOnClickListener {
            onItemClick()
        }
    }

    private fun onItemClick() {
        // adapterPosition is passed as is, so it can be RecyclerView.NO_POSITION (-1) if the row
        // is being removed.
        listener?.onAnswerChoiceClick(answerChoice, adapterPosition)
    }

    fun setAnswerChoice(answerChoice: String?) {
        this.answerChoice = answerChoice
        containerView.findViewById<EdmRichTextView>(R.id.richtextview_answer).setRichText(answerChoice)

        // Set selected state
        val isSelectedAnswer = listener?.isSelectedAnswer(answerChoice) ?: false

        // Both the indicator and the container take the selected state, so each one's selected
        // styling follows the same value.
        containerView.findViewById<ImageView>(R.id.imageview_indicator).isSelected = isSelectedAnswer
        containerView.findViewById<ConstraintLayout>(R.id.constraint_quiz_button_container).isSelected = isSelectedAnswer
    }

    companion object {
        val ITEM_LAYOUT_ID = R.layout.quiz_taking_matching_answer_choice
    }
}
