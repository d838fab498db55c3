/*
 * Shows a bottom sheet where a student picks the answer to pair with one matching-question choice,
 * and reports the pick back to the fragment that opened it. newInstance packs the question index,
 * choice text, candidate answers and any current answer into arguments and sets the caller as
 * target fragment. onCreate reads those arguments back and casts the target to
 * SelectMatchDialogListener. onViewCreated fills a list whose rows call back into
 * onAnswerChoiceClick and isSelectedAnswer, so the selectAnswer field is state shared between the
 * dialog and every row. Each tap ends with one or two listener calls followed by dismiss.
 */
package com.edmodo.quizzes.taking

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.ui.richtext.EdmRichTextView
import com.seltadex.edmodo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.android.synthetic.main.quiz_taking_matching_answer_choice_dialog.*

class MatchingAnswerChoiceDialog :
        ShowOnResumeBottomSheetDialogFragment(),
        MatchingAnswerChoiceViewHolder.AnswerChoiceViewHolderListener {

    // Null when there is no target fragment or it does not implement the listener; every use is
    // null-safe, so taps then only close the sheet.
    private var callback: MatchingAnswerChoiceDialog.SelectMatchDialogListener? = null

    private var questionIndex: Int = 0
    private var questionChoice: String? = null
    // Held as a mutable copy so the current answer can be inserted at the front without changing
    // the caller's list.
    private var answerChoices: ArrayList<String>? = null
    // The answer already paired with this choice, or null or empty when there is none; it decides
    // which row is drawn as selected.
    private var selectAnswer: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        callback = targetFragment as? MatchingAnswerChoiceDialog.SelectMatchDialogListener

        arguments?.also {
            questionIndex = it.getInt(KEY_QUESTION_INDEX, 0)
            questionChoice = it.getString(KEY_QUESTION_CHOICE)
            answerChoices = it.getStringArrayList(KEY_ANSWER_CHOICES)?.let { choices -> ArrayList(choices) }
            selectAnswer = it.getString(KEY_SELECT_ANSWER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        richtextview_question_choice.setRichText(questionChoice)
        recycler_view_answer_choices.layoutManager = LinearLayoutManager(context)

        // The currently selected answer is listed first.
        if (selectAnswer?.isNotEmpty() == true) {
            // For example, choices [B, C] with current answer A become [A, B, C], and the row for
            // A then reports itself selected through isSelectedAnswer.
            answerChoices?.add(0, selectAnswer!!)
        }

        recycler_view_answer_choices.adapter = MatchingAnswerChoiceAdapter(answerChoices, this)
    }

    // Posts to the view's queue so the change runs after layout, then walks from the sheet view to
    // its parent's CoordinatorLayout params to reach the BottomSheetBehavior and set it
    // half-expanded; if any link in that chain is missing, the state is left unchanged.
    override fun setupPeekHeight() {
        view?.let { contentView ->
            contentView.post {
                val bottomSheet = getView() as? ViewGroup
                val coordinator = bottomSheet?.parent as? ViewGroup
                val layoutParams = coordinator?.layoutParams as? CoordinatorLayout.LayoutParams
                val behavior = layoutParams?.behavior as? BottomSheetBehavior<*>
                behavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }
    }

    override fun onAnswerChoiceClick(answerChoice: String?, position: Int) {
        // Tapping the selected row removes the match; the row is redrawn so it loses its highlight
        // before the sheet closes.
        if (isSelectedAnswer(answerChoice)) {
            selectAnswer = null
            val adapter = recycler_view_answer_choices.adapter
            adapter?.notifyItemChanged(position)
            callback?.onDeleteMatchButtonClick(questionIndex, answerChoice)
            dismiss()
        } else {
            // Switching answers removes the old pairing before reporting the new one, so changing
            // A to B sends delete(A) and then match(B) for the same question index.
            if (selectAnswer?.isNotEmpty() == true) {
                callback?.onDeleteMatchButtonClick(questionIndex, selectAnswer)
            }
            callback?.onMatchingQuestionMatch(questionIndex, questionChoice, answerChoice)
            dismiss()
        }
    }

    // Plain equality, so when no answer is selected a null choice also counts as selected.
    override fun isSelectedAnswer(answerChoice: String?): Boolean = answerChoice == selectAnswer

    override fun getLayoutId(): Int = R.layout.quiz_taking_matching_answer_choice_dialog

    interface SelectMatchDialogListener {
        fun onMatchingQuestionMatch(questionIndex: Int,
                                    questionChoice: String?,
                                    answerChoice: String?)

        fun onDeleteMatchButtonClick(questionIndex: Int,
                                     answerChoice: String?)
    }

    companion object {
        private const val KEY_QUESTION_INDEX = "question_index"
        private const val KEY_QUESTION_CHOICE = "question_choice"
        private const val KEY_ANSWER_CHOICES = "answer_choices"
        private const val KEY_SELECT_ANSWER = "select_answer"

        /**
         * The type bounds require the caller to be both a Fragment and a listener, which is what
         * the cast in onCreate depends on; a null answer list is stored as an empty list.
         */
        fun <T> newInstance(fragment: T,
                            questionIndex: Int,
                            questionChoice: String?,
                            answerChoices: List<String>?,
                            selectedAnswer: String?): MatchingAnswerChoiceDialog where T : Fragment, T : SelectMatchDialogListener {
            val bundle = Bundle().apply {
                putInt(KEY_QUESTION_INDEX, questionIndex)
                putString(KEY_QUESTION_CHOICE, questionChoice)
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
