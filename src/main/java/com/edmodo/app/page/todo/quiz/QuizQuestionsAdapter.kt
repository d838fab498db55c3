/*
 * Supplies one pager page per question in the quiz content, choosing a question-taking fragment by
 * that question's type. Every page gets the same BaseData, built from the constructor arguments
 * plus its own position, so each fragment knows which question to show and in what mode. The
 * creator id is resolved once, at construction. A null content or question list gives zero pages,
 * and a missing or unrecognised type falls back to a generic unknown-detail fragment.
 */
package com.edmodo.app.page.todo.quiz

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.quizzes.QuizQuestionType
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.page.todo.quiz.taking.FillInTheBlankQuestionFragment
import com.edmodo.app.page.todo.quiz.taking.MatchingQuestionFragment
import com.edmodo.app.page.todo.quiz.taking.MultipleAnswerQuestionFragment
import com.edmodo.app.page.todo.quiz.taking.MultipleChoiceQuestionFragment
import com.edmodo.app.page.todo.quiz.taking.QuizQuestionBaseFragment
import com.edmodo.app.page.todo.quiz.taking.ShortAnswerQuestionFragment
import com.edmodo.app.page.todo.quiz.taking.TrueFalseQuestionFragment
import com.edmodo.app.widget.adapter.RegisteredFragmentStatePagerAdapter

class QuizQuestionsAdapter(
    fm: FragmentManager,
    private val transactionType: TransactionType,
    private val quizId: Long,
    private val submitterId: Long,
    private val submitterName: String?,
    private val showFullResult: Boolean,
    private val quizSubmissionStatus: Int,
    private val quizContent: QuizContent?
) : RegisteredFragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val quizCreatorId: Long

    init {
        // Defaults to 0 when the content or its creator is absent, so every page receives a plain
        // Long rather than null.
        this.quizCreatorId = quizContent?.creator?.id ?: 0
    }

    override fun getCount(): Int {
        // Null content or a null question list gives 0, so the pager shows no pages and never
        // calls getItem.
        return quizContent?.questions?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {

        val baseData = QuizQuestionBaseFragment.BaseData(
            transactionType,
            submitterId,
            submitterName,
            quizId,
            quizCreatorId,
            showFullResult,
            quizSubmissionStatus,
            position
        )

        // getOrNull returns null for an out-of-range position, and a null type falls through to
        // the else branch below rather than throwing.
        val questionType = quizContent?.questions?.getOrNull(position)?.questionType

        // Question type codes: 3 true/false, 1 short answer, 0 multiple choice,
        // 5 multiple answer, 4 matching, 2 fill in the blank
        when (questionType) {
            QuizQuestionType.TYPE_TRUE_FALSE -> return TrueFalseQuestionFragment.newInstance(baseData)
            QuizQuestionType.TYPE_SHORT_ANSWER -> return ShortAnswerQuestionFragment.newInstance(baseData)
            QuizQuestionType.TYPE_MULTI_CHOICE -> return MultipleChoiceQuestionFragment.newInstance(
                baseData
            )
            QuizQuestionType.TYPE_MULTI_ANSWER -> return MultipleAnswerQuestionFragment.newInstance(
                baseData
            )
            QuizQuestionType.TYPE_MATCHING -> return MatchingQuestionFragment.newInstance(baseData)
            QuizQuestionType.TYPE_FILL_IN_BLANK -> return FillInTheBlankQuestionFragment.newInstance(
                baseData
            )
            else -> return UnknownDetailFragment.newInstance()
        }
    }
}
