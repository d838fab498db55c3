/*
 * Shows a question whose answer is any set of its choices, kept as one Boolean per choice position
 * in selectedAnswers. The list is restored in onCreate, handed to a MultipleAnswerAdapter in
 * onViewCreated and written back in onSaveInstanceState. The adapter reports each change through
 * onAnswerSelected, which copies it into the field and stashes it with quizSubmitter. Each show
 * method sets the points and correctness views and puts the adapter into a TransactionType mode,
 * and showTakeQuiz also reloads the selection from the stored user answer.
 */
package com.edmodo.quizzes.taking

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.quizzes.toMultipleAnswerResult
import com.edmodo.quizzes.transaction.TransactionType
import com.seltadex.edmodo.R
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Multiple-answer question fragment.
 * It is a question that allows the user to select multiple choices as the answer.
 */
class MultipleAnswerQuestionFragment : QuizQuestionBaseFragment(),
    MultipleAnswerAdapter.MultipleAnswerAdapterListener {

    companion object {
        fun newInstance(baseData: BaseData): MultipleAnswerQuestionFragment {
            return MultipleAnswerQuestionFragment().apply {
                arguments = baseData.toBundle()
            }
        }
    }

    //region ==================== Field ====================
    /** The adapter that backs the answer list. */
    private lateinit var adapter: MultipleAnswerAdapter

    /**
     * List of flag whether the choice is selected.
     * The array contains the flag value, placed based on the answer's position.
     */
    private val selectedAnswers: MutableList<Boolean> = mutableListOf()
    //endregion

    // region ==================== Android ====================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation savedInstanceState is null, and if the "answers" key is absent
        // getBooleanArray returns null, so both cases give an empty list. This runs before
        // onViewCreated, so a restored selection is present when the adapter is built.
        selectedAnswers.addAll(savedInstanceState?.getBooleanArray("answers")?.toList() ?: listOf())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val gridLayout: FlexboxLayoutManager =
            FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        gridLayout.alignItems = AlignItems.FLEX_START

        requireView().findViewById<RecyclerView>(R.id.recycler_view_answers).apply {
            layoutManager = gridLayout
            // Inside apply, the bare name adapter is the RecyclerView's property, so the
            // fragment's lateinit field is set through the qualified this. It is set before
            // requestData() runs, because a show method that reads it earlier would throw.
            adapter = MultipleAnswerAdapter(selectedAnswers, this@MultipleAnswerQuestionFragment)
                .also {
                    this@MultipleAnswerQuestionFragment.adapter = it
                    it.setList(quizQuestion?.answers)
                }
        }

        requestData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBooleanArray("answers", selectedAnswers.toBooleanArray())
        super.onSaveInstanceState(outState)
    }
    //endregion

    // region ==================== Adapter ====================
    override fun onAnswerSelected(selectedAnswers: List<Boolean>) {
        // Kotlin list != compares contents, so a report of [true, false] while the field already
        // holds [true, false] stashes nothing. Only a real change is copied and sent to
        // quizSubmitter for this question's position.
        if (this.selectedAnswers != selectedAnswers) {
            this.selectedAnswers.clear()
            this.selectedAnswers.addAll(selectedAnswers)

            quizSubmitter.stashWithChoicesBool(position, selectedAnswers)
        }
    }
    //endregion

    // region ==================== UI Methods ====================
    override val layoutId: Int
        get() = R.layout.quiz_taking_multiple_choice_fragment

    override val questionTypeStringId: Int
        get() = R.string.multiple_answer

    override fun showTakeQuiz() {
        setQuestionPoints(false, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(false, null)

        selectedAnswers.clear()
        // With no stored user answer the selection becomes empty instead of keeping the previous
        // one.
        selectedAnswers.addAll(quizUserAnswer?.toMultipleAnswerResult() ?: listOf())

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

        // Clear the choices
        adapter.clear()
        // Unlike showViewResult, this path clears the adapter's list and passes false to
        // setAnswerCorrectStatus.
        adapter.setChoiceStatus(TransactionType.TYPE_VIEW_RESULT, quizUserAnswer)
    }

    override fun showViewResult() {
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(true, quizUserAnswer)

        adapter.setChoiceStatus(TransactionType.TYPE_VIEW_RESULT, quizUserAnswer)
    }
    //endregion
}
