/*
 * Shows a multiple-answer quiz question as a wrapping row of choices and keeps a list of Boolean
 * flags for what the student has ticked. The flags are restored from saved state in onCreate,
 * handed to MultipleAnswerAdapter in onViewCreated, replaced whenever the adapter reports a
 * different selection, and written back in onSaveInstanceState. Each show* mode sets the points
 * and correctness display, then puts the adapter into the matching transaction type.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.quizzes.toMultipleAnswerResult
import com.edmodo.app.page.todo.quiz.TransactionType
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.android.synthetic.main.quiz_taking_multiple_choice_fragment.*

class MultipleAnswerQuestionFragment : QuizQuestionBaseFragment(), MultipleAnswerAdapter.MultipleAnswerAdapterListener {

    private lateinit var adapter: MultipleAnswerAdapter
    // Empty until restored from saved state, replaced by the adapter callback, or loaded from
    // quizUserAnswer in showTakeQuiz.
    private val selectedAnswers = mutableListOf<Boolean>()

    companion object {
        fun newInstance(baseData: QuizQuestionBaseFragment.BaseData) = MultipleAnswerQuestionFragment().apply {
            arguments = baseData.toBundle()
        }
    }

    override fun getQuestionTypeStringId(): Int = R.string.multiple_answer

    override fun getLayoutId(): Int = R.layout.quiz_taking_multiple_choice_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key leaves the list empty. The key must match the one written in
        // onSaveInstanceState.
        selectedAnswers.addAll(savedInstanceState?.getBooleanArray("answers")?.toList().orEmpty())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Choices run left to right and wrap onto new lines, aligned to the top of each line.
        with(FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)) {
            alignItems = AlignItems.FLEX_START
            recycler_view_answers.layoutManager = this
        }

        // Every show* method reads this lateinit adapter and would throw if it ran before this
        // assignment. requestData() is called only after it.
        adapter = MultipleAnswerAdapter(selectedAnswers, this).apply {
            setList(quizQuestion?.answers)
        }
        recycler_view_answers.adapter = adapter

        requestData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBooleanArray("answers", selectedAnswers.toBooleanArray())
        super.onSaveInstanceState(outState)
    }

    override fun onAnswerSelected(selectedAnswers: List<Boolean>) {
        // Only a real change is copied and stashed, so a repeated report of the same selection
        // sends nothing to quizSubmitter.
        if (this.selectedAnswers != selectedAnswers) {
            this.selectedAnswers.apply {
                this.clear()
                this.addAll(selectedAnswers)
            }
            quizSubmitter.stashWithChoicesBool(position, selectedAnswers)
        }
    }

    override fun showTakeQuiz() {
        setQuestionPoints(false, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(false, null)

        selectedAnswers.apply {
            this.clear()
            // Loads the user's earlier answers, or none when there is no user answer. It does not
            // stash them again.
            this.addAll(quizUserAnswer?.toMultipleAnswerResult().orEmpty())
        }
        adapter.setChoiceStatus(TransactionType.TYPE_TAKE_QUIZ, quizUserAnswer)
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
