/*
 * Shows a fixed list of answer-choice strings, set once at construction, with every row handled by
 * a MatchingAnswerChoiceViewHolder that shares the one listener passed in.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.inflate

class MatchingAnswerChoiceAdapter(
    answerChoices: List<String>?,
    private val listener: MatchingAnswerChoiceViewHolder.AnswerChoiceViewHolderListener,
) : BaseRecyclerAdapter<String>() {

    init {
        setList(answerChoices)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = parent.inflate(MatchingAnswerChoiceViewHolder.ITEM_LAYOUT_ID)
        return MatchingAnswerChoiceViewHolder(itemView, listener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is left unbound.
        val viewHolder = holder as? MatchingAnswerChoiceViewHolder
        viewHolder?.setAnswerChoice(getItem(position))
    }
}
