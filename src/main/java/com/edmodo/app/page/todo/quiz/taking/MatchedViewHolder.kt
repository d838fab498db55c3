/*
 * Fills one matching-question row, with the question choice on one side and, on the other, the
 * learner's pick, a preview number or the graded answer. The adapter calls one of the three set
 * methods on each bind, according to its mode. In take-quiz mode, a click on the answer side is
 * reported through the listener together with the row's position.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.quizzes.MatchQuestionItem
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.ui.richtext.EdmRichTextView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.quiz_matching_question_item.view.*

class MatchedViewHolder(
    override val containerView: View,
    private val callback: MatchedViewHolderListener?,
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        val ITEM_LAYOUT_ID = R.layout.quiz_matching_question_item
    }

    // Implemented by MatchedChoiceAdapter, which passes each click on to its own listener.
    interface MatchedViewHolderListener {
        fun onQuestionChoiceButtonClick(questionIndex: Int, questionChoice: String?, selectAnswer: String?)
    }

    fun setTakeQuiz(questionChoice: String?, selectAnswer: String?) {
        containerView.richtextview_question_choice.setRichText(questionChoice)
        containerView.richtextview_answer_choice.run {
            setRichText(selectAnswer)
            setOnClickListener {
                // adapterPosition is read when the click happens, so it gives the row's current
                // place; the choice and the pick are the values captured at bind.
                callback?.onQuestionChoiceButtonClick(adapterPosition, questionChoice, selectAnswer)
            }
        }
    }

    fun setQuizPreview(matchQuestionItem: MatchQuestionItem?) {
        containerView.richtextview_question_choice.setRichText(matchQuestionItem?.questionChoice)
        containerView.richtextview_answer_choice.run {
            // The answer slot shows the row number, such as "1.", in gray instead of an answer.
            setRichText(matchQuestionItem?.resultIndex)
            setTextColorResource(R.color.gray_content_text)
        }
    }

    /**
     * The index in front of the answer is displayed smaller and in gray,
     * the card background shows whether the user selected the correct answer.
     */
    fun setViewResult(matchQuestionItem: MatchQuestionItem?) {
        // For example, resultIndex "2." and userAnswer "Paris" give "2. Paris"; a missing answer
        // leaves "2. " and a null item gives null.
        val indexAndAnswer = matchQuestionItem?.run { "$resultIndex ${userAnswer ?: ""}" }

        containerView.richtextview_question_choice.setRichText(matchQuestionItem?.questionChoice)
        containerView.richtextview_answer_choice.setRichText(
            EdmRichTextView.Config.Builder()
                .html(indexAndAnswer)
                .loadCallback(object : EdmRichTextView.EdmRichTextLoadCallback {
                    override fun onCreateSpanned(result: Spanned): Spanned {
                        // Styling is applied only when the rendered text is a
                        // SpannableStringBuilder; any other result is returned unstyled.
                        if (result is SpannableStringBuilder) {
                            val index = matchQuestionItem?.resultIndex
                            // The spans cover the first length characters, 0 to 2 for "2.", on the
                            // assumption that the rendered text still starts with the index; a
                            // null index gives an empty range.
                            val length = index?.length ?: 0

                            val  colorSpan = ForegroundColorSpan(Edmodo.getColorById(R.color.gray_content_text))
                            result.setSpan(colorSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                            val relativeSizeSpan = RelativeSizeSpan(0.7f)
                            result.setSpan(relativeSizeSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        return result
                    }
                })
                .build()
        )

        // show different drawable according to the result
        if (matchQuestionItem?.isCorrect == true) {
            containerView.richtextview_answer_choice.setBackgroundResource(R.drawable.quiz_matching_answer_btn_correct)
        } else {
            containerView.richtextview_answer_choice.setBackgroundResource(R.drawable.quiz_matching_answer_btn_incorrect)
        }
    }
}
