/*
 * One row in a matching-question answer list, bound from a MatchQuestionItem in one of two modes.
 * setQuizPreview shows only the expected answer in black. setViewResult decides whether the user's
 * answer was wrong and whether either text holds [math] markup: with markup, the answers go into
 * two rich text views with underline backgrounds; without it, one view shows a spanned string with
 * the wrong answer struck out before the expected one. A null item leaves the index and answer
 * text null.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.quizzes.MatchQuestionItem
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.ui.richtext.EdmRichTextView
import kotlinx.android.extensions.LayoutContainer

class MatchingAnswerResultViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun setQuizPreview(matchQuestionItem: MatchQuestionItem?) {
        containerView.findViewById<TextView>(R.id.textview_answer_index).text = matchQuestionItem?.resultIndex

        containerView.findViewById<EdmRichTextView>(R.id.richtextview_answer_1).run {
            setTextColorResource(R.color.black)
            setRichText(matchQuestionItem?.questionAnswer)
        }

        containerView.findViewById<EdmRichTextView>(R.id.richtextview_answer_2).run {
            // Preview shows one answer, so the second view is hidden.
            visibility = View.GONE
        }
    }

    fun setViewResult(matchQuestionItem: MatchQuestionItem?) {
        containerView.findViewById<TextView>(R.id.textview_answer_index).text = matchQuestionItem?.resultIndex

        val userAnswer = matchQuestionItem?.userAnswer
        val questionAnswer = matchQuestionItem?.questionAnswer

        // Either answer holding math markup sends both through setRichText in separate views
        // instead of one spanned string.
        val containsTex = userAnswer?.containsLatex() == true || questionAnswer?.containsLatex() == true
        // Counted wrong only when the user gave a non-empty answer and isCorrect is not true; a
        // null isCorrect counts as not correct, while an empty or missing answer is not wrong and
        // shows the expected answer alone.
        val isWrong = !userAnswer.isNullOrEmpty() && matchQuestionItem?.isCorrect != true

        if (containsTex) {
            containerView.findViewById<EdmRichTextView>(R.id.richtextview_answer_2).apply {
                visibility = View.VISIBLE
            }

            if (isWrong) {
                setUserAnswer(containerView.findViewById(R.id.richtextview_answer_1), userAnswer)
                setQuestionAnswer(containerView.findViewById(R.id.richtextview_answer_2), questionAnswer)
            } else {
                setQuestionAnswer(containerView.findViewById(R.id.richtextview_answer_1), questionAnswer)
                // When not wrong, the second view stays visible but is emptied, clearing text left
                // from an earlier bind of this recycled holder.
                containerView.findViewById<EdmRichTextView>(R.id.richtextview_answer_2).text = null
            }
        } else {
            containerView.findViewById<EdmRichTextView>(R.id.richtextview_answer_1).run {
                // Clears any underline background an earlier math-branch bind of this holder set,
                // and colours the whole text as correct.
                background = null
                setTextColorResource(R.color.quiz_answer_correct)
            }

            containerView.findViewById<EdmRichTextView>(R.id.richtextview_answer_2).run {
                visibility = View.GONE
            }

            if (isWrong) {
                // Struck-through user answer followed by the correct answer
                val matchingAnswer = SpannableString("$userAnswer $questionAnswer").apply {
                    val userTextLength = userAnswer?.length ?: 0
                    setSpan(StrikethroughSpan(), 0, userTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(Edmodo.getColorById(R.color.quiz_answer_incorrect)), 0, userTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                containerView.findViewById<EdmRichTextView>(R.id.richtextview_answer_1).text = matchingAnswer
            } else {
                containerView.findViewById<EdmRichTextView>(R.id.richtextview_answer_1).text = questionAnswer
            }
        }
    }

    private fun setUserAnswer(textViewUserAnswer: EdmRichTextView, userAnswer: String?) {
        textViewUserAnswer.setTextColorResource(R.color.black)
        textViewUserAnswer.setBackgroundResource(R.drawable.quiz_answer_undeline_incorrect)
        textViewUserAnswer.setRichText(userAnswer)
    }

    private fun setQuestionAnswer(textViewQuestionAnswer: EdmRichTextView, questionAnswer: String?) {
        textViewQuestionAnswer.setTextColorResource(R.color.black)
        textViewQuestionAnswer.setBackgroundResource(R.drawable.quiz_answer_undeline_correct)
        textViewQuestionAnswer.setRichText(questionAnswer)
    }

    private fun String?.containsLatex(): Boolean {
        // The pattern must match the whole string, and without DOT_MATCHES_ALL the dots do not
        // cross line breaks, so markup after a newline is not detected; "x [math]y[/math]" gives
        // true, plain text or null gives false.
        return "(.*?)\\[math\\](.*?)\\[/math\\](.*?)".toRegex()
                .matches(this ?: return false)
    }

    companion object {
        val ITEM_LAYOUT_ID = R.layout.quiz_matching_answer_result_item
    }
}
