/*
 * Supplies one pager page per question in quizContent, choosing a question fragment from each
 * question's numeric type code. Every page gets the same base data built from the constructor
 * fields, plus its own position so the fragment can find its question. The adapter uses
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
 */
package com.edmodo.quizzes.transaction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.androidlibrary.handler.unknown.UnknownDetailFragment
import com.edmodo.androidlibrary.widget.RegisteredFragmentStatePagerAdapter
import com.edmodo.app.page.todo.quiz.taking.FillInTheBlankQuestionFragment
import com.edmodo.quizzes.taking.MatchingQuestionFragment
import com.edmodo.quizzes.taking.MultipleAnswerQuestionFragment
import com.edmodo.quizzes.taking.MultipleChoiceQuestionFragment
import com.edmodo.quizzes.taking.QuizQuestionBaseFragment
import com.edmodo.quizzes.taking.ShortAnswerQuestionFragment
import com.edmodo.quizzes.taking.TrueFalseQuestionFragment

class QuizQuestionsAdapter(
        fm: FragmentManager,
        private val transactionType: TransactionType,
        private val quizId: Long,
        private val submitterId: Long,
        private val submitterName: String?,
        private val showFullResult: Boolean,
        private val quizSubmissionStatus: Int,
        private val quizContent: QuizContent?)
    : RegisteredFragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Falls back to 0 when the content or its creator is null.
     */
    private val quizCreatorId = quizContent?.creator?.id ?: 0L

    override fun getItem(position: Int): Fragment {
        // Built fresh for each page. The position is the only per-page field.
        val baseData = QuizQuestionBaseFragment.BaseData(
                transactionType, submitterId, submitterName, quizId, quizCreatorId, showFullResult, quizSubmissionStatus, position)
        // Picks the question fragment by question type code.
        val fragment = when (quizContent?.questions?.getOrNull(position)?.questionType) {
            0 -> MultipleChoiceQuestionFragment.newInstance(baseData)
            1 -> ShortAnswerQuestionFragment.newInstance(baseData)
            // The fill-in-the-blank page is the current version's fragment, which reads its own
            // base data (the same fields, with its own transaction type).
            2 -> FillInTheBlankQuestionFragment.newInstance(com.edmodo.app.page.todo.quiz.taking.QuizQuestionBaseFragment.BaseData(
                    com.edmodo.app.page.todo.quiz.TransactionType.valueOf(transactionType.name),
                    submitterId, submitterName, quizId, quizCreatorId, showFullResult, quizSubmissionStatus, position))
            3 -> TrueFalseQuestionFragment.newInstance(baseData)
            4 -> MatchingQuestionFragment.newInstance(baseData)
            // Any other code, a null question, or a position past the list (getOrNull gives null)
            // falls to the placeholder fragment. An example is code 6 or a null quizContent.
            5 -> MultipleAnswerQuestionFragment.newInstance(baseData)
            else -> UnknownDetailFragment.newInstance()
        }
        return fragment
    }

    /**
     * With null content or questions the count is 0, so getItem is never asked for a page.
     */
    override fun getCount() = quizContent?.questions?.size ?: 0
}
