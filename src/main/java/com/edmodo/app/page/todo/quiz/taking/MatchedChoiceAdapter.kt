/*
 * Builds the rows for one matching question in three modes: answering, preview and viewing
 * results. Each of setTakeQuiz, setQuizPreview and setFullResult records the mode in
 * transactionType and replaces the whole list with MatchQuestionItem rows. getBodyItemViewType
 * maps each row's type to a view type, onCreateItemViewHolder picks the holder, and
 * onBindItemViewHolder calls the holder method that matches the current mode. A click on a choice
 * row goes from MatchedViewHolder back through this adapter to the outer callback, which also
 * supplies the current pick for each choice while answering.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.quizzes.MatchQuestionItem
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.inflate

class MatchedChoiceAdapter(private val callback: MatchedChoiceAdapterListener?) : BaseRecyclerAdapter<MatchQuestionItem>(), MatchedViewHolder.MatchedViewHolderListener {
    companion object {
        private const val ITEM_TYPE_CHOICE = 2002
        private const val ITEM_TYPE_RESULT_TITLE = 2003
        private const val ITEM_TYPE_RESULT_SPACE = 2004
        private const val ITEM_TYPE_RESULT_ITEM = 2005
    }

    /**
     * Implemented by the screen that owns the answers; the adapter keeps no picks itself and only
     * forwards clicks and asks for the current match.
     */
    interface MatchedChoiceAdapterListener {
        fun onQuestionChoiceButtonClick(questionIndex: Int, questionChoice: String?, selectAnswer: String?)
        fun getQuestionChoiceMatch(questionIndex: Int, questionChoice: String?): String?
    }

    /**
     * Each setter changes the mode before replacing the list, so rows are bound in the mode of the
     * list they belong to. Until a setter runs it stays TYPE_DEFAULT, and binding then leaves
     * every holder unfilled.
     */
    private var transactionType = TransactionType.TYPE_DEFAULT

    // Item types: 1 = question choice, 2 = result title, 3 = result space, 4 = result element
    override fun getBodyItemViewType(position: Int): Int {
        // A null item or an unknown type falls back to a choice row.
        return when (getItem(position)?.type) {
            MatchQuestionItem.TYPE_CHOICE -> ITEM_TYPE_CHOICE
            MatchQuestionItem.TYPE_RESULT_TITLE -> ITEM_TYPE_RESULT_TITLE
            MatchQuestionItem.TYPE_RESULT_SPACE -> ITEM_TYPE_RESULT_SPACE
            MatchQuestionItem.TYPE_RESULT_ITEM -> ITEM_TYPE_RESULT_ITEM
            else -> ITEM_TYPE_CHOICE
        }
    }

    /**
     * Title and space rows only show static layouts, so they get a holder with no bind logic;
     * choice rows get this adapter as their click listener.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_RESULT_TITLE -> NoChangesViewHolder(parent.inflate(R.layout.quiz_matching_answer_result_title))
            ITEM_TYPE_RESULT_SPACE -> NoChangesViewHolder(parent.inflate(R.layout.quiz_matching_answer_result_space))
            ITEM_TYPE_RESULT_ITEM -> MatchingAnswerResultViewHolder(parent.inflate(MatchingAnswerResultViewHolder.ITEM_LAYOUT_ID))
            else -> MatchedViewHolder(parent.inflate(MatchedViewHolder.ITEM_LAYOUT_ID), this)
        }
    }

    override fun onQuestionChoiceButtonClick(questionIndex: Int, questionChoice: String?, selectAnswer: String?) {
        callback?.onQuestionChoiceButtonClick(questionIndex, questionChoice, selectAnswer)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        LogUtil.d { "${hashCode()}: $position" }

        val itemData = getItem(position)
        when (holder) {
            is MatchedViewHolder -> {
                when (transactionType) {
                    TransactionType.TYPE_TAKE_QUIZ -> {
                        val questionChoice = itemData?.questionChoice
                        // The row position is passed as the question index, and the click relay
                        // uses adapterPosition, so the lookup and the click report the same number
                        // for a row.
                        val selectAnswer = callback?.getQuestionChoiceMatch(position, questionChoice)
                        holder.setTakeQuiz(questionChoice, selectAnswer)
                    }
                    TransactionType.TYPE_QUIZ_PREVIEW -> holder.setQuizPreview(itemData)
                    TransactionType.TYPE_VIEW_RESULT -> holder.setViewResult(itemData)
                    else -> {}
                }
            }

            is MatchingAnswerResultViewHolder -> {
                // Result rows never appear in take-quiz mode, since setTakeQuiz builds only choice
                // rows, so only the other two modes are handled here.
                when (transactionType) {
                    TransactionType.TYPE_QUIZ_PREVIEW -> holder.setQuizPreview(itemData)
                    TransactionType.TYPE_VIEW_RESULT -> holder.setViewResult(itemData)
                    else -> {}
                }
            }
        }
    }

    fun setTakeQuiz(questionChoices: List<String>?) {
        transactionType = TransactionType.TYPE_TAKE_QUIZ

        // A null list gives an empty adapter. Take-quiz rows carry only the choice text; the
        // selected match is fetched from the callback at bind time.
        val list = (questionChoices ?: emptyList()).map {
            MatchQuestionItem(
                MatchQuestionItem.TYPE_CHOICE,
                it,
                null,
                null,
                null
            )
        }
        setList(list)
    }

    fun setQuizPreview(questionChoices: List<String>?, quizQuestion: QuizQuestion?) {
        transactionType = TransactionType.TYPE_QUIZ_PREVIEW

        val list: MutableList<MatchQuestionItem> = mutableListOf()
        // Each choice gets its 1-based number, for example "3.", which the preview row shows in
        // its answer slot.
        questionChoices?.forEachIndexed { index, choice ->
            list.add(
                MatchQuestionItem(
                    MatchQuestionItem.TYPE_CHOICE,
                    choice,
                    null,
                    null,
                    "${index + 1}."
                )
            )
        }

        // Only teachers and parents see the answer key: a title row, then one numbered row for
        // each correct reply.
        if (Session.isTeacher() || Session.isParent()) {
            list.add(
                MatchQuestionItem(
                    MatchQuestionItem.TYPE_RESULT_TITLE,
                    null,
                    null,
                    null,
                    null
                )
            )

            // Only the first entry of answers is used; if it is missing, no key rows are added and
            // only the title row remains.
            val answerChoices = quizQuestion?.answers?.getOrNull(0)?.choices
            answerChoices?.forEachIndexed { index, reply ->
                list.add(
                    MatchQuestionItem(
                        MatchQuestionItem.TYPE_RESULT_ITEM,
                        null,
                        reply,
                        null,
                        "${index + 1}."
                    )
                )
            }
        }

        setList(list)
    }

    fun setFullResult(questionChoices: List<String>?, quizQuestion: QuizQuestion?, quizUserAnswer: QuizUserAnswer?) {
        transactionType = TransactionType.TYPE_VIEW_RESULT

        val userAnswerChoices = quizUserAnswer?.answer?.choices
        val quizAnswerChoices = quizQuestion?.answers?.getOrNull(0)?.choices

        val list = mutableListOf<MatchQuestionItem>()

        // The rows come out as the choices, one space row, then the same data again as result
        // items; for 3 choices that gives 7 rows: 0-2 choice, 3 space, 4-6 result.
        addUserResult(list, MatchQuestionItem.TYPE_CHOICE, questionChoices, quizAnswerChoices, userAnswerChoices)
        list.add(MatchQuestionItem(MatchQuestionItem.TYPE_RESULT_SPACE, null, null, null, null))
        addUserResult(list, MatchQuestionItem.TYPE_RESULT_ITEM, questionChoices, quizAnswerChoices, userAnswerChoices)

        setList(list)
    }

    private fun addUserResult(list: MutableList<MatchQuestionItem>, type: Int, questionChoices: List<String>?, quizQuestionAnswers: List<String>?, userAnswerChoices: List<String>?) {
        // The count follows questionChoices only. An answer missing at an index becomes null
        // through getOrNull, and extra answers are ignored; for example, 3 choices with 2 user
        // answers leave the third row's user answer null.
        val size = questionChoices?.size ?: 0
        for (i in 0 until size) {
            val item = MatchQuestionItem(
                type,
                questionChoices?.getOrNull(i),
                quizQuestionAnswers?.getOrNull(i),
                userAnswerChoices?.getOrNull(i),
                "${i + 1}.")

            list.add(item)
        }
    }

    private class NoChangesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
