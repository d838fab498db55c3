/*
 * Pairs each question from the QuizSubmitter with the user's answer for an overview list, and sums
 * scores over those pairs. resetData builds the list on creation and can be called again to
 * refresh it. Binding hands each pair and the transaction type to QuizOverViewHolder.
 */
package com.edmodo.quizzes.taking

import com.edmodo.app.page.todo.quiz.taking.QuizSubmitter
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.quizzes.transaction.TransactionType
import com.seltadex.edmodo.R

class QuizOverViewAdapter(
		private val type: TransactionType,
		private val listener: QuizOverViewAdapterListener,
		private val quizSubmitter: QuizSubmitter) : BaseRecyclerAdapter<Pair<QuizQuestion, QuizUserAnswer?>>() {

	interface QuizOverViewAdapterListener {

		fun onQuestionItemClick(position: Int)
	}

	init {
		resetData()
	}

	override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return QuizOverViewHolder(parent.inflate(R.layout.list_item_quiz_question))
	}

	override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val item = getItem(position)
		item?.run {
			val question = item.first
			val answer = item.second
			holder.itemView.setOnClickListener {
				listener.onQuestionItemClick(position)
			}
			(holder as? QuizOverViewHolder)?.setData(position, type, question, answer)
		}

	}

	fun resetData() {
		val questions = quizSubmitter.quizQuestions
		// The index is the question's place in the submitter list, nulls included, so each answer
		// matches its question. For example, [q0, null, q2] becomes (q0, answer 0), (q2, answer
		// 2).
		this.setList(questions?.mapIndexedNotNull { index, quizQuestion ->
			quizQuestion?.let { Pair(it, quizSubmitter.getQuizUserAnswer(index)) }
		})
	}

	fun getTotalScore(): Float {
		// A question's maximum is the points of its first answer; missing values count as 0.
		return list.fold(0f) { acc, pair ->
			acc + (pair?.first?.answers?.getOrNull(0)?.points?.toFloat() ?: 0f)
		}
	}

	fun getUserScore(): Float {
		return list.fold(0f) { acc, pair ->
			acc + (pair?.second?.answer?.points?.toFloat() ?: 0f)
		}
	}

	/**
	 * True when no answer has status "ungraded", and also for an empty list.
	 */
	fun getGraded(): Boolean = list.none {
		it?.second?.status == "ungraded"
	}


}
