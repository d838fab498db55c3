/*
 * Binds one candidate answer row in the matching answer list and forwards taps to a listener,
 * which for the dialog above is the dialog itself. setAnswerChoice must run before any tap,
 * because the click handler reports the stored answer text together with the row's adapter
 * position.
 */
package com.edmodo.quizzes.taking

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.library.ui.richtext.EdmRichTextView
import com.seltadex.edmodo.R

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.quiz_taking_matching_answer_choice.*

class MatchingAnswerChoiceViewHolder(override val containerView: View,
                                     private val listener: AnswerChoiceViewHolderListener?)
    : RecyclerView.ViewHolder(containerView), LayoutContainer {

    private var answerChoice: String? = null

    init {
        // The rich text view gets its own click listener too, so taps on the text reach the same
        // handler as taps on the rest of the row.
        itemView.setOnClickListener {
            onItemClick()
        }
        richtextview_answer.setOnClickListener {
            onItemClick()
        }
    }

    private fun onItemClick() {
        // adapterPosition is RecyclerView.NO_POSITION (-1) when the row is no longer bound, and
        // that value is passed on unchanged.
        listener?.onAnswerChoiceClick(answerChoice, adapterPosition)
    }

    fun setAnswerChoice(answerChoice: String?) {
        this.answerChoice = answerChoice
        richtextview_answer.setRichText(answerChoice)

        // With no listener the row is drawn unselected; the indicator and the container always
        // share one selected state.
        val isSelectedAnswer = listener?.isSelectedAnswer(answerChoice) ?: false
        imageview_indicator.isSelected = isSelectedAnswer
        constraint_quiz_button_container.isSelected = isSelectedAnswer
    }

    interface AnswerChoiceViewHolderListener {

        fun onAnswerChoiceClick(answerChoice: String?, position: Int)

        fun isSelectedAnswer(answerChoice: String?): Boolean
    }

    companion object {
        @JvmField
        val ITEM_LAYOUT_ID = R.layout.quiz_taking_matching_answer_choice
    }
}
