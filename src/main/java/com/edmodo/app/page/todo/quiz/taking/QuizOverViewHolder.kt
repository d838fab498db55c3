/*
 * Fills one quiz overview row with a one-based question number, the localized question type, a
 * summary with math markup replaced, and a status line chosen by TransactionType. That line shows
 * answer progress while taking, earned over possible points in results, and possible points in
 * preview. Point values are formatted with at most two decimals.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.quizzes.AnswerStatus
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.datastructure.quizzes.toAnswerStatus
import com.edmodo.app.page.todo.quiz.TransactionType

import java.text.DecimalFormat

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_quiz_question.*

class QuizOverViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    // Shows at most two decimals and drops trailing zeros, so 2.5 becomes "2.5" and 3.0 becomes
    // "3".
    private val format = DecimalFormat("##.##")
    fun setData(index: Int, type: TransactionType, question: QuizQuestion?, answer: QuizUserAnswer?) {
        tv_question_index.text = (index + 1).toString()
        tv_question_type.text = question?.questionTypeLocalizedString

        // Each [math]...[/math] span becomes one placeholder string; the lazy match keeps two
        // spans on one line apart, a span crossing a line break is left as is, and instructions
        // are used only when text is null, not when it is empty.
        tv_question_sumary.text =
                question?.text?.let { text ->
                    text.replace(Regex("\\[math\\](.*?)\\[/math\\]"), itemView.context.getString(R.string.quiz_question_expressions))
                } ?: run {
                    question?.instructions?.replace(Regex("\\[math\\](.*?)\\[/math\\]"), itemView.context.getString(R.string.quiz_question_expressions))
                }

        when (type) {
            TransactionType.TYPE_TAKE_QUIZ ->{
                showTaking(question, answer)
            }
            TransactionType.TYPE_VIEW_RESULT ->{
                showResult(question, answer)
            }
            TransactionType.TYPE_QUIZ_PREVIEW ->{
                showPreview(question)
            }
        }

    }

    private fun showTaking(question: QuizQuestion?, answer: QuizUserAnswer?) {
        val anwserStatus = answer.toAnswerStatus(question)
        // 0: unanswered, 1: partially answered
        when(anwserStatus.status){
            AnswerStatus.UNANSWERED->{
                tv_question_status.setText(R.string.quiz_question_unanswer)
                tv_question_status.visibility = View.VISIBLE
            }
            AnswerStatus.PARTIALLY_ANSWERED->{
                tv_question_status.setText(R.string.quiz_question_partially_answered)
                tv_question_status.visibility = View.VISIBLE
            }
            else ->{
                // Any other status that toAnswerStatus resolves to hides the label.
                tv_question_status.visibility = View.GONE
            }
        }
    }

    private fun showResult(question: QuizQuestion?, answer: QuizUserAnswer?) {
        // Case-sensitive check; an ungraded answer shows the ungraded label instead of points, and
        // this branch leaves the label's current visibility unchanged.
        if (answer?.status?.equals("ungraded", false) == true) {
            tv_question_status.text = itemView.context.getString(R.string.ungraded)
        } else {
            // A missing answer or missing points count as 0, and the possible points come from the
            // question's first answer, as in QuizOverViewAdapter.getTotalScore; for example, 1.5
            // of 2.0 is shown with "1.5" and "2".
            val userScore = answer?.answer?.points ?: 0.0
            val totalScore = question?.answers?.getOrNull(0)?.points ?: 0.0
            val userScoreStr = format.format(userScore)
            val totalScoreStr = format.format(totalScore)

            tv_question_status.visibility = View.VISIBLE
            tv_question_status.text = itemView.context.getString(R.string.quiz_question_points_view_result, userScoreStr, totalScoreStr)

        }
    }

    private fun showPreview(question: QuizQuestion?) {
        // Preview shows only the possible points, read from the first answer as in results, with 0
        // when there are none.
        val totalScore = question?.answers?.getOrNull(0)?.points ?: 0.0
        val totalScoreStr = format.format(totalScore)
        tv_question_status.visibility = View.VISIBLE
        tv_question_status.text = itemView.context.getString(R.string.quiz_question_points_preview, totalScoreStr)
    }

}
