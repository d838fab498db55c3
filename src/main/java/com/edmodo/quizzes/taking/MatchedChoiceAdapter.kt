/*
 * Feeds a RecyclerView of matching-question rows in one of three modes: taking a quiz, previewing
 * it, or viewing results. setTakeQuiz, setQuizPreview and setFullResult each store the mode in
 * transactionType and then replace the list with MatchQuestionItem objects. getBodyItemViewType
 * maps each item's type to a view type, onCreateItemViewHolder picks a holder for it, and
 * onBindItemViewHolder dispatches on the holder class and the stored mode. Answer-button clicks
 * travel from MatchedViewHolder back through this adapter to the callback, which also supplies the
 * currently matched answer for each row while a quiz is being taken.
 */
package com.edmodo.quizzes.taking

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.Session
import com.edmodo.app.model.datastructure.quizzes.MatchQuestionItem
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.quizzes.transaction.TransactionType
import com.seltadex.edmodo.R

/**
 * Acts as the listener for every MatchedViewHolder it creates. The callback may be null; then
 * clicks are dropped and take-quiz rows get a null selected answer.
 */
class MatchedChoiceAdapter(private val callback: MatchedChoiceAdapterListener?) : BaseRecyclerAdapter<MatchQuestionItem>(), MatchedViewHolder.MatchedViewHolderListener {
    /**
     * Decides how onBindItemViewHolder fills each holder; in the default mode, MatchedViewHolder
     * and MatchingAnswerResultViewHolder rows are left unbound.
     */
    private var transactionType = TransactionType.TYPE_DEFAULT

    override fun getBodyItemViewType(position: Int): Int {
        val matchQuestionItem = getItem(position)
        // Items with a null or unrecognised type fall back to the choice view type, so they are
        // drawn as MatchedViewHolder rows.
        return when (matchQuestionItem?.type) {
            MatchQuestionItem.TYPE_CHOICE -> ITEM_TYPE_CHOICE
            MatchQuestionItem.TYPE_RESULT_TITLE -> ITEM_TYPE_RESULT_TITLE
            MatchQuestionItem.TYPE_RESULT_SPACE -> ITEM_TYPE_RESULT_SPACE
            MatchQuestionItem.TYPE_RESULT_ITEM -> ITEM_TYPE_RESULT_ITEM
            else -> ITEM_TYPE_CHOICE
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Title and space rows use NoChangesViewHolder, which only holds its inflated layout
            // and is skipped by onBindItemViewHolder.
            ITEM_TYPE_RESULT_TITLE -> NoChangesViewHolder(parent.inflate(com.edmodo.androidlibrary.R.layout.quiz_matching_answer_result_title))
            ITEM_TYPE_RESULT_SPACE -> NoChangesViewHolder(parent.inflate(com.edmodo.androidlibrary.R.layout.quiz_matching_answer_result_space))
            ITEM_TYPE_RESULT_ITEM -> MatchingAnswerResultViewHolder(parent.inflate(R.layout.quiz_matching_answer_result_item))
            else -> MatchedViewHolder(parent.inflate(MatchedViewHolder.ITEM_LAYOUT_ID), this)
        }
    }

    /**
     * Passes the holder's click to the callback unchanged.
     */
    override fun onQuestionChoiceButtonClick(questionIndex: Int, questionChoice: String?, selectAnswer: String?) {
        callback?.onQuestionChoiceButtonClick(questionIndex, questionChoice, selectAnswer)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        LogUtil.d { "${hashCode()}: $position" }
        val item = getItem(position)
        if (holder is MatchedViewHolder) {
            when (transactionType) {
                TransactionType.TYPE_TAKE_QUIZ -> {
                    val questionChoice = item?.questionChoice
                    // The selected answer is asked of the callback on every bind rather than
                    // stored in the item, so rebinding a row after its match changes shows the new
                    // answer.
                    val selectAnswer = callback?.getQuestionChoiceMatch(position, questionChoice)
                    holder.setTakeQuiz(questionChoice, selectAnswer)
                }
                TransactionType.TYPE_QUIZ_PREVIEW -> holder.setQuizPreview(item)
                TransactionType.TYPE_VIEW_RESULT -> holder.setViewResult(item)
                else -> Unit
            }
        } else if (holder is MatchingAnswerResultViewHolder) {
            when (transactionType) {
                TransactionType.TYPE_QUIZ_PREVIEW -> holder.setQuizPreview(item)
                TransactionType.TYPE_VIEW_RESULT -> holder.setViewResult(item)
                else -> Unit
            }
        }
    }

    /**
     * Used when taking a quiz, shows one choice item per question choice
     * @param questionChoices question choices
     */
    fun setTakeQuiz(questionChoices: List<String>?) {
        // The mode is stored before setList so that binding of the new list uses it.
        transactionType = TransactionType.TYPE_TAKE_QUIZ
        // Each choice becomes an item of type 1, kept in the given order; a null list gives an
        // empty list.
        val shuffledList = questionChoices.orEmpty().map { MatchQuestionItem(1, it) }
        setList(shuffledList)
    }

    /**
     * Used on quiz preview, shows the numbered question choices, and for teachers and parents also the correct answer
     * @param questionChoices question choice
     * @param quizQuestion quiz object
     */
    fun setQuizPreview(questionChoices: List<String>?, quizQuestion: QuizQuestion?) {
        transactionType = TransactionType.TYPE_QUIZ_PREVIEW
        val previewList = ArrayList<MatchQuestionItem>()

        // Example: choices A and B give items numbered 1. and 2.; for a teacher or parent with two
        // correct connections, a type 2 item and two type 4 items numbered 1. and 2. follow, five
        // rows in all.
        questionChoices?.forEachIndexed { i, questionChoice ->
            previewList.add(MatchQuestionItem(1, questionChoice, resultIndex = "${i + 1}."))
        }
        if (Session.isTeacher() || Session.isParent()) {
            previewList.add(MatchQuestionItem(2))
            // Only the first answer's choices are listed; a missing question, answer list or first
            // answer adds nothing after the type 2 item.
            quizQuestion?.answers?.getOrNull(0)?.choices?.forEachIndexed { i, correctConnection ->
                previewList.add(MatchQuestionItem(4, questionAnswer = correctConnection, resultIndex = "${i + 1}."))
            }
        }
        setList(previewList)
    }

    /**
     * Used on View Result page, will first add the question choice, and then add the correspond other side
     * @param questionChoices all choices of the question
     * @param quizQuestion the quiz question, which contains the correct answer
     * @param quizUserAnswer user selected answer
     */
    fun setFullResult(questionChoices: List<String>?, quizQuestion: QuizQuestion?, quizUserAnswer: QuizUserAnswer?) {
        transactionType = TransactionType.TYPE_VIEW_RESULT
        val correctAnswerChoices = quizQuestion?.answers?.getOrNull(0)?.choices
        val userSelectAnswerChoices = quizUserAnswer?.answer?.choices
        val fullResultList = ArrayList<MatchQuestionItem>()
        // The list is built as n type 1 items, one type 3 item, then n type 4 items over the same
        // choices; with three choices that makes seven rows, and the two halves share the indexes
        // 1. to 3.
        addUserResult(fullResultList, 1, questionChoices, correctAnswerChoices, userSelectAnswerChoices)
        fullResultList.add(MatchQuestionItem(3))
        addUserResult(fullResultList, 4, questionChoices, correctAnswerChoices, userSelectAnswerChoices)

        setList(fullResultList)
    }

    /**
     * Adds one item of the given type per question choice, paired with the correct and the user answer at the same index
     * @param resultList final result list
     * @param type item type
     * @param questionChoices question choices
     * @param questionAnswers correct answers
     * @param userAnswers user selected answers
     */
    private fun addUserResult(resultList: MutableList<MatchQuestionItem>,
                              type: Int,
                              questionChoices: List<String>?,
                              questionAnswers: List<String>?,
                              userAnswers: List<String>?) {
        // getOrNull pairs answers by index, so a correct or user answer list shorter than the
        // choices yields null for the missing entries instead of throwing; a null choices list
        // adds nothing.
        questionChoices?.forEachIndexed { i, questionChoice ->
            resultList.add(MatchQuestionItem(type, questionChoice, questionAnswers?.getOrNull(i), userAnswers?.getOrNull(i), resultIndex = "${i + 1}."))
        }
    }


    /**
     * View-type ids returned by getBodyItemViewType and matched in onCreateItemViewHolder; each
     * must stay distinct so the two methods agree on which holder a row gets.
     */
    companion object {
        private const val ITEM_TYPE_CHOICE = 2002
        private const val ITEM_TYPE_RESULT_TITLE = 2003
        private const val ITEM_TYPE_RESULT_SPACE = 2004
        private const val ITEM_TYPE_RESULT_ITEM = 2005
    }

    private class NoChangesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Implemented by the host: it receives answer-button clicks and returns the answer currently
     * matched to the choice at a position, or null.
     */
    interface MatchedChoiceAdapterListener {
        fun onQuestionChoiceButtonClick(questionIndex: Int, questionChoice: String?, selectAnswer: String?)
        fun getQuestionChoiceMatch(questionIndex: Int, questionChoice: String?): String?
    }
}
