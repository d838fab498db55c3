/*
 * Shows a single-choice quiz question and tracks the id of the one chosen answer, which survives
 * recreation through saved state. onViewCreated builds MultipleChoiceAdapter with that id. The
 * adapter reports taps back through onAnswerSelected, which stashes each new non-null id with
 * quizSubmitter under this question's position. The show* methods set the points and correctness
 * display, then put the adapter into take, preview or result mode.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.page.todo.quiz.TransactionType
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.android.synthetic.main.quiz_taking_multiple_choice_fragment.*

class MultipleChoiceQuestionFragment : QuizQuestionBaseFragment(), MultipleChoiceAdapter.MultipleChoiceAdapterListener {

    private lateinit var adapter: MultipleChoiceAdapter
    // Null means no answer is chosen yet.
    private var selectedAnswerId: String? = null

    companion object {
        fun newInstance(baseData: QuizQuestionBaseFragment.BaseData) = MultipleChoiceQuestionFragment().apply {
            arguments = baseData.toBundle()
        }
    }

    override fun getQuestionTypeStringId(): Int = R.string.multiple_choice

    override fun getLayoutId(): Int = R.layout.quiz_taking_multiple_choice_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same key as onSaveInstanceState, and is null when there is no saved state.
        selectedAnswerId = savedInstanceState?.getString("answer_id")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)) {
            alignItems = AlignItems.FLEX_START
            recycler_view_answers.layoutManager = this
        }

        // Every show* method reads this lateinit adapter, so it is assigned before requestData()
        // is called.
        adapter = MultipleChoiceAdapter(selectedAnswerId, this).apply {
            setList(quizQuestion?.answers)
        }
        recycler_view_answers.adapter = adapter

        requestData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("answer_id", selectedAnswerId)
        super.onSaveInstanceState(outState)
    }

    override fun onAnswerSelected(answerId: String?) {
        // Repeated reports of the same id are ignored.
        if (selectedAnswerId != answerId) {
            selectedAnswerId = answerId
            // A null id is recorded but never stashed.
            answerId?.let {
                quizSubmitter.stashWithAnswerId(position, it)
            }
        }
    }

    override fun showTakeQuiz() {
        setQuestionPoints(false, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(false, null)
        // This is set before calling the adapter, because the adapter's onAnswerSelected calls
        // back into this fragment with the same id. That id then matches, so it is not stashed
        // again. With no user answer the id is null, which clears the selection.
        selectedAnswerId = quizUserAnswer?.answer?.id
        adapter.onAnswerSelected(selectedAnswerId)
    }

    override fun showQuizPreview() {
        setQuestionPoints(true, quizQuestion, null)
        setAnswerCorrectStatus(false, null)
        adapter.setChoiceStatus(TransactionType.TYPE_QUIZ_PREVIEW, null)
    }

    override fun showViewResultLimit() {
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(false, quizUserAnswer)
        // Unlike showViewResult, this drops the adapter's items and passes false to
        // setAnswerCorrectStatus before switching to result mode.
        adapter.clear()
        adapter.setChoiceStatus(TransactionType.TYPE_VIEW_RESULT, quizUserAnswer)
    }

    override fun showViewResult() {
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(true, quizUserAnswer)
        adapter.setChoiceStatus(TransactionType.TYPE_VIEW_RESULT, quizUserAnswer)
    }

}
