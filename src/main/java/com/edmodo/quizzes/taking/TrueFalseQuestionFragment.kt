/*
 * Shows one true/false quiz question as a radio group in four modes: taking, preview, limited
 * result and full result, with the base fragment calling one of the show methods. While taking,
 * checking a button sets mAnswer. A click on either button then looks up the answer whose text
 * matches "true" or "false" and stashes its id with the submitter for this question's position. In
 * full result mode the correct button is marked first, then the user's chosen button is restyled
 * from that answer's status.
 */
package com.edmodo.quizzes.taking

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.edmodo.library.core.kotlin.equalsIgnoreCase
import com.seltadex.edmodo.R

class TrueFalseQuestionFragment : QuizQuestionBaseFragment() {

    /**
     * Holds the current choice. It stays false until a button is checked or a saved answer
     * restores it, and its string form, "true" or "false", is matched against answer texts in
     * submitAnswer.
     */
    private var mAnswer: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A click on a radio button checks it, which fires this listener before the click
        // listeners below run, so submitAnswer sees the updated mAnswer.
        requireView().findViewById<RadioGroup>(R.id.radiogroup_answer).setOnCheckedChangeListener { _, checkedId -> mAnswer = checkedId == R.id.radiobutton_true }
        requireView().findViewById<RadioButton>(R.id.radiobutton_true).setOnClickListener { submitAnswer() }
        requireView().findViewById<RadioButton>(R.id.radiobutton_false).setOnClickListener { submitAnswer() }

        requestData()

    }

    override fun showTakeQuiz() {
        val question = quizQuestion ?: return

        setQuestionPoints(false, question, quizUserAnswer)
        setAnswerCorrectStatus(false, null)
        setTrueOrFalseButtonsStatus(true, true, null)

        val answers = question.answers ?: emptyList()
        for (quizAnswer in answers) {
            // Restores a saved choice by matching the stored answer id. Checking the button here
            // also fires the checked-change listener, keeping mAnswer in step.
            if (quizAnswer?.id == quizUserAnswer?.answer?.id) {
                mAnswer = quizAnswer?.text.equalsIgnoreCase("true")

                if (mAnswer) {
                    requireView().findViewById<RadioButton>(R.id.radiobutton_true).isChecked = true
                } else {
                    requireView().findViewById<RadioButton>(R.id.radiobutton_false).isChecked = true
                }

            }
        }

    }

    private fun submitAnswer() {
        // Takes the first non-null answer whose text equals mAnswer's string ignoring case, so
        // "True" matches true. If no answer text matches, nothing is stashed.
        val answerId = quizQuestion?.answers?.filterNotNull()?.firstOrNull { it.text.equals(mAnswer.toString(), ignoreCase = true) }?.id
        if (answerId != null) {
            quizSubmitter.stashWithAnswerId(position, answerId)
        }
    }

    override fun showQuizPreview() {
        // This is null when no answer is flagged correct, and the buttons then stay unchecked. A
        // correct answer with text "TRUE" gives true, so the true button is checked and bolded.
        val correctAnswer = quizQuestion?.answers?.firstOrNull { it?.isCorrect == true }?.text?.equals("true", ignoreCase = true)

        setQuestionPoints(true, quizQuestion, null)
        setAnswerCorrectStatus(false, null)
        setTrueOrFalseButtonsStatus(true, false, correctAnswer)
    }

    override fun showViewResultLimit() {
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(false, quizUserAnswer)
        // The radio group is hidden here, so no choice or correctness is shown.
        setTrueOrFalseButtonsStatus(false, false, null)
    }

    override fun showViewResult() {
        val userAnswer = quizUserAnswer
        val correctAnswerBoolean = quizQuestion?.answers?.filter { it?.isCorrect == true }?.getOrNull(0)
        // When no answer is flagged correct, this evaluates to false, and the false button
        // receives the correct mark.
        val correctAnswerValue = correctAnswerBoolean?.text?.equals("true", ignoreCase = true) == true
        var givenAnswer: Boolean? = null

        if (userAnswer?.answer?.text != null) {
            givenAnswer = userAnswer.answer?.text?.equals("true", ignoreCase = true)
        }

        setQuestionPoints(true, quizQuestion, userAnswer)
        setAnswerCorrectStatus(true, userAnswer)
        setTrueOrFalseButtonsStatus(true, false, givenAnswer)

        // The correct button is marked first and the user's button second. When both are the same
        // button, the user's status overwrites the correct mark.
        if (correctAnswerValue) {
            setCorrectStatus(requireView().findViewById(R.id.radiobutton_true), 1);
        } else {
            setCorrectStatus(requireView().findViewById(R.id.radiobutton_false), 1);
        }

        givenAnswer?.let {
            if (it) {
                setCorrectStatus(requireView().findViewById(R.id.radiobutton_true), userAnswer!!.statusInt);
            } else {
                setCorrectStatus(requireView().findViewById(R.id.radiobutton_false), userAnswer!!.statusInt);
            }
        }
    }

    /**
     * A null selectTrue leaves the checked state and typefaces untouched. A non-null value checks
     * exactly one button and bolds it while the other is set to normal.
     */
    private fun setTrueOrFalseButtonsStatus(visible: Boolean, enable: Boolean, selectTrue: Boolean?) {
        requireView().findViewById<RadioGroup>(R.id.radiogroup_answer).visibility = if (visible) View.VISIBLE else View.GONE
        requireView().findViewById<RadioButton>(R.id.radiobutton_true).isEnabled = enable
        requireView().findViewById<RadioButton>(R.id.radiobutton_false).isEnabled = enable

        if (selectTrue != null) {
            requireView().findViewById<RadioButton>(R.id.radiobutton_true).isChecked = selectTrue
            requireView().findViewById<RadioButton>(R.id.radiobutton_false).isChecked = !selectTrue

            if (selectTrue) {
                requireView().findViewById<RadioButton>(R.id.radiobutton_true).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<RadioButton>(R.id.radiobutton_false).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            } else {
                requireView().findViewById<RadioButton>(R.id.radiobutton_true).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<RadioButton>(R.id.radiobutton_false).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    // Status 1 marks a correct answer, 3 an incorrect one
    private fun setCorrectStatus(radioButton: RadioButton, userAnswerStatus: Int) {
        val backgroundResId: Int

        // Any other status, such as 0 or 2, falls back to the plain radio background.
        when (userAnswerStatus) {
            1 -> backgroundResId = R.drawable.quiz_radio_button_correct
            3 -> backgroundResId = R.drawable.quiz_radio_button_incorrect
            else -> backgroundResId = R.drawable.quiz_radio_button
        }

        radioButton.setBackgroundResource(backgroundResId)
    }

    override val layoutId: Int
        get() = R.layout.quiz_taking_true_false_fragment

    override val questionTypeStringId: Int
        get() = com.edmodo.androidlibrary.R.string.true_or_false

    companion object {

        /**
         * BaseData travels in the arguments bundle, so the fragment can be rebuilt with the same
         * data after recreation.
         */
        public fun newInstance(baseData: BaseData): TrueFalseQuestionFragment {
            return TrueFalseQuestionFragment().apply {
                arguments = baseData.toBundle()
            }
        }
    }
}
