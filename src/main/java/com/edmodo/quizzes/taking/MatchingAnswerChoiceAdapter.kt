/*
 * Lists a matching question's answer choices as plain strings, each bound to a
 * MatchingAnswerChoiceViewHolder that shares the one listener given at construction. The list is
 * set once, in init, and every row uses the same layout and view type.
 */
package com.edmodo.quizzes.taking

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.inflate
import com.seltadex.edmodo.R

class MatchingAnswerChoiceAdapter(answerChoices: MutableList<String>?,
                                  private val listener: MatchingAnswerChoiceViewHolder.AnswerChoiceViewHolderListener) : BaseRecyclerAdapter<String>() {

    init {
        setList(answerChoices)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = parent.inflate(R.layout.quiz_taking_matching_answer_choice)
        return MatchingAnswerChoiceViewHolder(itemView, listener)
    }

    /**
     * A holder of any other class is skipped by the safe cast.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MatchingAnswerChoiceViewHolder)?.setAnswerChoice(getItem(position))
    }
}
