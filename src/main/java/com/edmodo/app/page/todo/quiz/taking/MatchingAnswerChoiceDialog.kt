/*
 * A bottom sheet that shows one matching-question prompt with a list of candidate answers, and
 * reports the chosen or removed match to the fragment that opened it. newInstance packs the inputs
 * into arguments and sets the opener as target fragment; onCreate reads them back, and
 * onViewCreated renders the prompt and builds the list with this dialog as the row listener. Row
 * taps reach onAnswerChoiceClick, which compares the tapped text with selectAnswer through
 * isSelectedAnswer, sends delete and/or match calls to the listener, then dismisses.
 * setupPeekHeight opens the sheet half expanded.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.ui.richtext.EdmRichTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior

class MatchingAnswerChoiceDialog : ShowOnResumeBottomSheetDialogFragment(),
    MatchingAnswerChoiceViewHolder.AnswerChoiceViewHolderListener {

    private var questionIndex: Int = 0             // Question index
    private var questionChoice: String? = null     // Question statement
    private var answerChoices: ArrayList<String>? = null // All possible answers
    private var selectAnswer: String? = null       // Selected answer

    private var callback: SelectMatchDialogListener? = null

    interface SelectMatchDialogListener {
        fun onDeleteMatchButtonClick(questionIndex: Int, answerChoice: String?)
        fun onMatchingQuestionMatch(questionIndex: Int, questionChoice: String?, answerChoice: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when there is no target fragment or it does not implement the listener; taps then
        // only dismiss the sheet. newInstance sets a target whose type must implement the
        // listener, so this cast succeeds for dialogs built there.
        callback = targetFragment as? SelectMatchDialogListener

        arguments?.let {
            ////////////////////////////////////////
            // Get all parameters for bottom sheet//
            ////////////////////////////////////////
            questionIndex = it.getInt(KEY_QUESTION_INDEX, 0)
            questionChoice = it.getString(KEY_QUESTION_CHOICE)
            // This list is owned by the dialog: a copy of the argument's list, so inserting the
            // current selection into it alters neither the caller's list nor the arguments.
            answerChoices = it.getStringArrayList(KEY_ANSWER_CHOICES)?.let { choices -> ArrayList(choices) }
            selectAnswer = it.getString(KEY_SELECT_ANSWER)
        }
    }

    override fun getLayoutId() =
        R.layout.quiz_taking_matching_answer_choice_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EdmRichTextView>(R.id.richtextview_question_choice)
            .setRichText(questionChoice)


        requireView().findViewById<RecyclerView>(
            R.id.recycler_view_answer_choices
        ).apply {
            layoutManager = LinearLayoutManager(context)
            // Show the current selection at the top of the list
            selectAnswer?.let {
                // An empty selection adds no blank row. If the choices already contain the
                // selected text, it shows twice, and both rows are marked because selection is
                // compared by text: choices [A, B] with selection B give rows [B, A, B].
                if (it.isNotEmpty())
                    answerChoices?.add(0, it)
            }
            // A null answerChoices list reaches the adapter as null, since nothing was inserted.
            adapter = MatchingAnswerChoiceAdapter(answerChoices, this@MatchingAnswerChoiceDialog)
        }
    }

    override fun setupPeekHeight() {
        // Posting defers the lookup until the queued layout work has run and the content view sits
        // inside the sheet container.
        view?.post {
            val view: ViewGroup = view as? ViewGroup ?: return@post
            view.run {
                // The content view's parent is the sheet whose CoordinatorLayout params hold the
                // BottomSheetBehavior; if any cast fails, the sheet keeps its default state.
                val bottomSheet = parent as? ViewGroup ?: return@post
                val coordinatorLayoutParams = bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams
                        ?: return@post
                coordinatorLayoutParams.behavior.run {
                    this as? BottomSheetBehavior<*>
                }?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }
    }

    override fun onAnswerChoiceClick(answerChoice: String?, position: Int) {
        // Tapping the already selected row unselects it: the selection is cleared, that row is
        // redrawn so its indicator turns off, and a delete is reported for that answer.
        if (isSelectedAnswer(answerChoice)){
            selectAnswer = null
            requireView().findViewById<RecyclerView>(
                R.id.recycler_view_answer_choices)
                .adapter?.notifyItemChanged(position)

            callback?.onDeleteMatchButtonClick(questionIndex, answerChoice)
            dismiss()
            return
        }
        // Drop previous selected item first
        selectAnswer?.let { if (it.isNotEmpty()) callback?.onDeleteMatchButtonClick(questionIndex, it) }
        callback?.onMatchingQuestionMatch(questionIndex, questionChoice, answerChoice)
        dismiss()
    }

    override fun isSelectedAnswer(answerChoice: String?): Boolean {
        // Plain text equality, so a null choice counts as selected when nothing is selected.
        return answerChoice == selectAnswer
    }

    companion object {
        private const val KEY_QUESTION_INDEX = "question_index"
        private const val KEY_QUESTION_CHOICE = "question_choice"
        private const val KEY_ANSWER_CHOICES = "answer_choices"
        private const val KEY_SELECT_ANSWER = "select_answer"

        /**
         * The where clause makes the fragment both a Fragment and a SelectMatchDialogListener,
         * which is what onCreate casts the target to.
         */
        fun <T> newInstance(
            fragment: T,
            questionIndex: Int,
            questionChoice: String?,
            answerChoices: List<String>?,
            selectedAnswer: String?
        ): MatchingAnswerChoiceDialog
                where T: Fragment, T: SelectMatchDialogListener {
            val bundle = Bundle().apply {
                putInt(KEY_QUESTION_INDEX, questionIndex)
                putString(KEY_QUESTION_CHOICE, questionChoice)
                // A null list is stored as an empty list.
                putStringArrayList(KEY_ANSWER_CHOICES, ArrayList(answerChoices.orEmpty()))
                putString(KEY_SELECT_ANSWER, selectedAnswer)
            }
            return MatchingAnswerChoiceDialog().apply {
                arguments = bundle
                setTargetFragment(fragment, 0)
            }
        }
    }
}
