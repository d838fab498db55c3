/*
 * Lists every quiz question paired with the user's answer taken from QuizSubmitter, reports row
 * taps by position, and sums scores across the list. resetData rebuilds the pairs from the
 * submitter and runs once at construction; it must be called again after answers change, because
 * binding reads only the stored pairs.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.inflate

class QuizOverViewAdapter(private val type: TransactionType,
                          private val listener: QuizOverViewAdapterListener,
                          private val quizSubmitter: QuizSubmitter) : BaseRecyclerAdapter<Pair<QuizQuestion, QuizUserAnswer?>>() {

    interface QuizOverViewAdapterListener {
        fun onQuestionItemClick(position: Int)
    }

    init {
        resetData()
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return QuizOverViewHolder(parent.inflate(R.layout.list_item_quiz_question, false))
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let{
            val question = it.first
            val answer = it.second
            holder.itemView.setOnClickListener {
                listener.onQuestionItemClick(position)
            }

            (holder as? QuizOverViewHolder)?.apply{
                setData(position, type, question, answer)
            }
        }


    }

    fun resetData() {
        val quizQuestions = quizSubmitter.quizQuestions
        // Null questions are dropped, but the answer lookup uses the original index, so each
        // answer stays matched with its own question even after a gap.
        val list = quizQuestions?.mapIndexedNotNull { index, quizQuestion ->
            val userAnswer = quizSubmitter.getQuizUserAnswer(index)
            quizQuestion?.to(userAnswer)
        }
        setList(list)
    }

    fun getTotalScore() : Float {
        var total = 0f
        for (pair in list) {
            // A question's worth is taken from the points of its first answer; for example,
            // questions whose first answers carry 2 and 3 points total 5, and a question with no
            // answers adds 0.
            total += pair?.first?.answers?.getOrNull(0)?.points?.toFloat() ?: 0f
        }
        return total
    }

    fun getUserScore() : Float {
        var total = 0f
        for (pair in list) {
            total += pair?.second?.answer?.points?.toFloat() ?: 0f
        }
        return total
    }

    fun getGraded() : Boolean {
        // Case-sensitive match: returns true only if no user answer has status exactly "ungraded",
        // so an empty list counts as graded.
        return list.none{ (it?.second?.status?.equals("ungraded", false) ?: false) }
    }

}
