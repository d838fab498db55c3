/*
 * Shows a single-choice question whose selection is one answer id held in selectedAnswerId. The id
 * is restored in onCreate, passed to a MultipleChoiceAdapter built in onViewCreated and saved in
 * onSaveInstanceState. When the user picks a choice, the adapter calls onAnswerSelected, which
 * records the id and stashes it. The show methods put the adapter into one of its TransactionType
 * modes, which decide how each choice is marked when it is bound.
 */
package com.edmodo.quizzes.taking

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.quizzes.transaction.TransactionType
import com.seltadex.edmodo.R
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

class MultipleChoiceQuestionFragment : QuizQuestionBaseFragment(),
    MultipleChoiceAdapter.MultipleChoiceAdapterListener {

    companion object {
        fun newInstance(baseData: BaseData): MultipleChoiceQuestionFragment {
            return MultipleChoiceQuestionFragment().apply {
                arguments = baseData.toBundle()
            }
        }
    }

    //region ==================== Field ====================
    /** The adapter that backs the answer list. */
    private lateinit var adapter: MultipleChoiceAdapter

    /** The currently selected answer id. */
    private var selectedAnswerId: String? = null
    //endregion

    // region ==================== Android ====================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getString gives null on first creation or when no id was saved, which means no choice is
        // selected. This runs before onViewCreated, so the adapter is built with the restored id.
        selectedAnswerId = savedInstanceState?.getString("answer_id")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val gridLayout: FlexboxLayoutManager =
            FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        gridLayout.alignItems = AlignItems.FLEX_START

        requireView().findViewById<RecyclerView>(R.id.recycler_view_answers).apply {
            layoutManager = gridLayout
            adapter = MultipleChoiceAdapter(selectedAnswerId, this@MultipleChoiceQuestionFragment)
                .also {
                    // The bare adapter inside apply is the RecyclerView's, so the lateinit field
                    // is set through the qualified this, and this happens before requestData()
                    // runs.
                    this@MultipleChoiceQuestionFragment.adapter = it
                    it.setList(quizQuestion?.answers)
                }
        }

        requestData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("answer_id", selectedAnswerId)
        super.onSaveInstanceState(outState)
    }
    //endregion

    // region ==================== Adapter ====================
    override fun onAnswerSelected(answerId: String?) {
        // A repeated id is ignored. A null id updates the field but is not stashed, so after "a"
        // and then null, "a" is still the last stashed answer.
        if (selectedAnswerId != answerId) {
            selectedAnswerId = answerId
            answerId?.let { quizSubmitter.stashWithAnswerId(position, it) }
        }
    }
    //endregion

    // region ==================== UI Methods ====================
    override val layoutId: Int
        get() = R.layout.quiz_taking_multiple_choice_fragment

    override val questionTypeStringId: Int
        get() = R.string.multiple_choice

    override fun showTakeQuiz() {
        setQuestionPoints(false, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(false, null)

        // Set before notifying the adapter so the callback does not stash it again
        selectedAnswerId = quizUserAnswer?.answer?.id
        // The adapter's onAnswerSelected also switches it to TYPE_TAKE_QUIZ and drops its stored
        // user answer before redrawing. This one call therefore marks the matching choice and
        // makes every choice editable.
        adapter.onAnswerSelected(selectedAnswerId)
    }

    override fun showQuizPreview() {
        setQuestionPoints(true, quizQuestion, null)
        setAnswerCorrectStatus(false, null)

        // All the correct choices are shown, regardless of the user's selection
        adapter.setChoiceStatus(TransactionType.TYPE_QUIZ_PREVIEW, null)
    }

    override fun showViewResultLimit() {
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(false, quizUserAnswer)

        // Clear the choices
        adapter.clear()
        adapter.setChoiceStatus(TransactionType.TYPE_VIEW_RESULT, quizUserAnswer)
    }

    override fun showViewResult() {
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(true, quizUserAnswer)

        // In this mode the choice whose id matches the user's answer is marked. A choice whose
        // text matches takes the answer's statusInt, any other correct choice gets 1, and the
        // remaining choices get -1.
        adapter.setChoiceStatus(TransactionType.TYPE_VIEW_RESULT, quizUserAnswer)
    }
    //endregion
}
