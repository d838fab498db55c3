/*
 * Draws one row of a matching question's results, either as a read-only preview of the correct
 * answer or as a graded view of the student's response. setViewResult picks a layout based on
 * whether either answer holds [math]...[/math] markup. Answers with markup go into two rich text
 * views with underline backgrounds. Plain answers are merged into one colored string with the
 * wrong part struck through. Both modes take the index label from the item, and a null item leaves
 * the fields blank.
 */
package com.edmodo.quizzes.taking

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.app.model.datastructure.quizzes.MatchQuestionItem
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.ui.richtext.EdmRichTextView
import com.seltadex.edmodo.R

import kotlin.text.Regex

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.quiz_matching_answer_result_item.*

/**
 * Represents the UI for a response to a matching question.
 */
class MatchingAnswerResultViewHolder(override val containerView: View)
    : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Used for displaying a read-only preview of the question.
     */
    fun setQuizPreview(matchQuestionItem: MatchQuestionItem?) {
        textview_answer_index.text = matchQuestionItem?.resultIndex

        richtextview_answer_1.setTextColorResource(R.color.black)
        richtextview_answer_1.setRichText(matchQuestionItem?.questionAnswer)
        // Hidden because a preview shows only the correct answer.
        richtextview_answer_2.visibility = View.GONE
    }

    /**
     * When viewing a student's previous response to the question.
     */
    fun setViewResult(matchQuestionItem: MatchQuestionItem?) {
        textview_answer_index.text = matchQuestionItem?.resultIndex

        val userAnswer = matchQuestionItem?.userAnswer
        val questionAnswer = matchQuestionItem?.questionAnswer
        // Math markup in either answer sends both answers through the two rich text views instead
        // of the single spannable string.
        val containsLatex = (userAnswer.containsLatex() || questionAnswer.containsLatex())
        // A null or empty user answer is never treated as incorrect, so unanswered items show only
        // the correct answer; the item is non-null here because a non-empty userAnswer was read
        // from it.
        val isIncorrectAnswer = (userAnswer?.isNotEmpty() == true && !matchQuestionItem!!.isCorrect)

        if (containsLatex) {
            richtextview_answer_2.visibility = View.VISIBLE

            if (isIncorrectAnswer) {
                setUserAnswer(richtextview_answer_1, userAnswer)
                setQuestionAnswer(richtextview_answer_2, questionAnswer)
            } else {
                setQuestionAnswer(richtextview_answer_1, questionAnswer)
                // Cleared so a recycled row shows no leftover text from an earlier incorrect item,
                // although the view itself stays visible.
                richtextview_answer_2.text = null
            }
        } else {
            // Removes any underline drawable left on this recycled row by an earlier math-mode
            // binding.
            richtextview_answer_1.setBackgroundResource(0)
            // The whole text defaults to the correct-answer color; the span below recolors only
            // the user's part.
            richtextview_answer_1.setTextColorResource(com.edmodo.androidlibrary.R.color.quiz_answer_correct)

            richtextview_answer_2.visibility = View.GONE
            if (isIncorrectAnswer) {
                // For user answer "cat" and correct answer "dog" the text is "cat dog"; both spans
                // cover 0 to 3, so "cat" is struck through in the incorrect color and " dog" keeps
                // the correct color.
                val questionSpannable = SpannableString("$userAnswer $questionAnswer")
                val userAnswerLength = userAnswer.orEmpty().length
                questionSpannable.setSpan(
                        StrikethroughSpan(),
                        0,
                        userAnswerLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                questionSpannable.setSpan(
                        ForegroundColorSpan(BaseEdmodoContext.getColorById(com.edmodo.androidlibrary.R.color.quiz_answer_incorrect)),
                        0,
                        userAnswerLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                richtextview_answer_1.text = questionSpannable
            } else {
                richtextview_answer_1.text = questionAnswer
            }
        }
    }

    // Draws a wrong student answer as black text over the incorrect-answer underline drawable.
    private fun setUserAnswer(textViewUserAnswer: EdmRichTextView, userAnswer: String?) {
        textViewUserAnswer.setTextColorResource(R.color.black)
        textViewUserAnswer.setBackgroundResource(com.edmodo.androidlibrary.R.drawable.quiz_answer_undeline_incorrect)
        textViewUserAnswer.setRichText(userAnswer)
    }

    // Draws the correct answer as black text over the correct-answer underline drawable.
    private fun setQuestionAnswer(textViewQuestionAnswer: EdmRichTextView, questionAnswer: String?) {
        textViewQuestionAnswer.setTextColorResource(R.color.black)
        textViewQuestionAnswer.setBackgroundResource(com.edmodo.androidlibrary.R.drawable.quiz_answer_undeline_correct)
        textViewQuestionAnswer.setRichText(questionAnswer)
    }

    // matches must cover the whole string, and since . does not cross line breaks by default,
    // markup is detected only in text without line breaks; null gives false.
    private fun String?.containsLatex() = this?.matches(Regex("(.*?)\\[math\\](.*?)\\[/math\\](.*?)")) ?: false

    companion object {
        @JvmField
        val ITEM_LAYOUT_ID = R.layout.quiz_matching_answer_result_item
    }
}
