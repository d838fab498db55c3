/*
 * Fills one row of the quiz overview with the 1-based question number, its type label, a summary,
 * and a status line that depends on the transaction type. While taking a quiz, the line says
 * whether the question is unanswered or partly answered. When viewing results, it shows the score
 * against the maximum, or an ungraded label. In preview, it shows only the maximum points.
 */
package com.edmodo.quizzes.taking

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.datastructure.quizzes.toAnswerStatus
import com.edmodo.quizzes.transaction.TransactionType
import com.seltadex.edmodo.R

import java.text.DecimalFormat

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_quiz_question.view.*

class QuizOverViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

	// Prints at most two decimals and drops trailing zeros, so 2.5 becomes "2.5" and 3.0 becomes
	// "3".
	private val format = DecimalFormat("##.##")

	fun setData(index: Int, type: TransactionType, question: QuizQuestion?, answer: QuizUserAnswer?) {

		containerView.tv_question_index.text = (index + 1).toString()
		containerView.tv_question_type.text = question?.questionTypeLocalizedString
		containerView.tv_question_sumary.text =
				(question?.text ?: question?.instructions)?.replace(Regex("\\[math\\](.*?)\\[/math\\]"),
						itemView.context.getString(com.edmodo.androidlibrary.R.string.quiz_question_expressions))

		when (type) {
			TransactionType.TYPE_TAKE_QUIZ -> {
				showTaking(question, answer)
			}
			TransactionType.TYPE_VIEW_RESULT -> {
				showResult(question, answer)
			}
			TransactionType.TYPE_QUIZ_PREVIEW -> {
				showPreview(question)
			}
		}
	}

	private fun showTaking(question: QuizQuestion?, answer: QuizUserAnswer?) {
		// Status 0 shows the unanswered label and 1 the partially answered label; any other status
		// hides the line.
		val status = answer.toAnswerStatus(question).status
		when (status) {
			0 -> {
				containerView.tv_question_status.setText(com.edmodo.androidlibrary.R.string.quiz_question_unanswer)
				containerView.tv_question_status.visibility = View.VISIBLE
			}
			1 -> {
				containerView.tv_question_status.setText(com.edmodo.androidlibrary.R.string.quiz_question_partially_answered)
				containerView.tv_question_status.visibility = View.VISIBLE
			}
			else -> {
				containerView.tv_question_status.visibility = View.GONE
			}
		}
	}

	private fun showResult(question: QuizQuestion?, answer: QuizUserAnswer?) {
		if (answer?.status == "ungraded") {
			containerView.tv_question_status.text = itemView.context.getString(R.string.ungraded)
		} else {
			// The maximum comes from the first answer's points, as in the adapter's total. For
			// example, a score of 1.5 out of a maximum of 2.0 shows "1.5" and "2".
			val maxPoint = question?.answers?.getOrNull(0)?.points ?: 0.0
			val score = answer?.answer?.points ?: 0.0
			val scoreStr = format.format(score)
			val maxScoreStr = format.format(maxPoint)
			containerView.tv_question_status.visibility = View.VISIBLE
			containerView.tv_question_status.text = itemView.context.getString(com.edmodo.androidlibrary.R.string.quiz_question_points_view_result, scoreStr, maxScoreStr)
		}
	}

	private fun showPreview(question: QuizQuestion?) {
		val maxPoint = question?.answers?.getOrNull(0)?.points ?: 0.0
		val point = format.format(maxPoint)
		containerView.tv_question_status.visibility = View.VISIBLE
		containerView.tv_question_status.text = itemView.context.getString(com.edmodo.androidlibrary.R.string.quiz_question_points_preview, point)
	}

}
