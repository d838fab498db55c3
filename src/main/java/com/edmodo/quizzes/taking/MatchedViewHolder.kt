/*
 * Binds one matching-question row, a question choice beside an answer field, in whichever mode the
 * adapter calls. In take-quiz mode the answer field shows the selected answer and reports taps
 * through the listener. In preview mode it shows the row's index in gray. In result mode it shows
 * the index, shrunk and grayed, followed by the user's answer, on a background chosen by
 * correctness. Each of the three set methods rewrites both text views.
 */
package com.edmodo.quizzes.taking

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.app.model.datastructure.quizzes.MatchQuestionItem
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.ui.richtext.EdmRichTextView
import com.seltadex.edmodo.R

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.quiz_matching_question_item.view.*

class MatchedViewHolder(override val containerView: View,
                        private val callback: MatchedViewHolderListener?) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    // The click listener is replaced on every bind and captures this bind's choice and answer;
    // adapterPosition is read at tap time and is -1 (NO_POSITION) if the row is no longer in the
    // adapter.
    fun setTakeQuiz(questionChoice: String?, selectAnswer: String?) {
        containerView.richtextview_question_choice.setRichText(questionChoice)
        containerView.richtextview_answer_choice.setRichText(selectAnswer)
        containerView.richtextview_answer_choice.setOnClickListener {
            callback?.onQuestionChoiceButtonClick(adapterPosition, questionChoice, selectAnswer)
        }
    }

    fun setQuizPreview(matchQuestionItem: MatchQuestionItem?) {
        containerView.richtextview_question_choice.setRichText(matchQuestionItem?.questionChoice)
        containerView.richtextview_answer_choice.setRichText(matchQuestionItem?.resultIndex)
        containerView.richtextview_answer_choice.setTextColorResource(R.color.gray_content_text)
    }

    fun setViewResult(matchQuestionItem: MatchQuestionItem?) {
        // Example: index 2. with user answer Paris gives 2. Paris; with no user answer it gives 2.
        // and a trailing space, and a null item gives null text.
        val answerText = matchQuestionItem?.let { "${it.resultIndex} ${it.userAnswer ?: ""}" }
        containerView.richtextview_question_choice.setRichText(matchQuestionItem?.questionChoice)
        containerView.richtextview_answer_choice.setRichText(EdmRichTextView.Config.Builder()
                .html(answerText)
                .loadCallback(object : EdmRichTextView.EdmRichTextLoadCallback {
                    override fun onCreateSpanned(result: Spanned): Spanned {
                        if (result is SpannableStringBuilder) {
                            // The spans cover the first indexLength characters, which is the index
                            // text; for 2. that is characters 0 to 2, drawn gray at 0.7 size. A
                            // null item or index gives zero-length spans, and a Spanned that is
                            // not a SpannableStringBuilder is returned unstyled.
                            val indexLength = matchQuestionItem?.resultIndex?.length ?: 0
                            result.setSpan(ForegroundColorSpan(BaseEdmodoContext.getColorById(R.color.gray_content_text)), 0, indexLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            result.setSpan(RelativeSizeSpan(0.7f), 0, indexLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        return result
                    }
                })
                .build())

        // Anything other than an explicit true, including a null item, gets the incorrect
        // background.
        if (matchQuestionItem?.isCorrect == true) {
            containerView.richtextview_answer_choice.setBackgroundResource(com.edmodo.androidlibrary.R.drawable.quiz_matching_answer_btn_correct)
        } else {
            containerView.richtextview_answer_choice.setBackgroundResource(com.edmodo.androidlibrary.R.drawable.quiz_matching_answer_btn_incorrect)
        }
    }

    interface MatchedViewHolderListener {
        fun onQuestionChoiceButtonClick(questionIndex: Int, questionChoice: String?, selectAnswer: String?)
    }

    companion object {
        /**
         * The layout the adapter inflates for this holder; the synthetic view references used
         * above come from the same layout.
         */
        const val ITEM_LAYOUT_ID = R.layout.quiz_matching_question_item
    }
}
