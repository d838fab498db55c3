/*
 * Renders one true/false quiz question in the mode the base fragment picks: taking, preview,
 * limited result or full result. While taking, the radio group's listener keeps the choice in
 * mAnswer, and a click on either button then stashes the id of the answer whose text matches that
 * choice. The display modes share setTrueOrFalseButtonsStatus for visibility, enabling, checking
 * and bold text, and full results add setCorrectStatus backgrounds. Answers are matched by
 * comparing their text with "true" or "false", ignoring case.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.equalsIgnoreCase

class TrueFalseQuestionFragment : QuizQuestionBaseFragment() {

    /**
     * Current choice, true meaning the True button; submitAnswer turns it into "true" or "false"
     * to find the answer to stash.
     */
    private var mAnswer: Boolean = false

    override fun getQuestionTypeStringId(): Int {
        return R.string.true_or_false
    }

    override fun getLayoutId(): Int {
        return R.layout.quiz_taking_true_false_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A click toggles the button, which fires this listener before the click listeners run, so
        // submitAnswer sees the new value.
        requireView().findViewById<RadioGroup>(R.id.radiogroup_answer).setOnCheckedChangeListener { _, checkedId ->
            this.mAnswer = checkedId == R.id.radiobutton_true
        }
        requireView().findViewById<RadioButton>(R.id.radiobutton_true).setOnClickListener {
            submitAnswer()
        }
        requireView().findViewById<RadioButton>(R.id.radiobutton_false).setOnClickListener {
            submitAnswer()
        }
        requestData()
    }

    override fun showTakeQuiz() {
        // Does nothing until the question has loaded.
        val question = this.quizQuestion ?: return

        setQuestionPoints(false, question, quizUserAnswer)
        setAnswerCorrectStatus(false, null)
        setTrueOrFalseButtonsStatus(true, true, null)
        val answers = question.answers ?: emptyList()
        answers.forEach {
            // Restores an earlier answer by id: an answer with text "TRUE" sets mAnswer to true
            // and checks the True button.
            if (it?.id == this.quizUserAnswer?.answer?.id) {
                mAnswer = it?.text.equalsIgnoreCase("true")
                if (mAnswer) {
                    requireView().findViewById<RadioButton>(R.id.radiobutton_true).isChecked = true
                } else {
                    requireView().findViewById<RadioButton>(R.id.radiobutton_false).isChecked = true
                }
            }
        }
    }

    private fun submitAnswer() {
        this.quizQuestion?.let {
            val answers = it.answers?.filterNotNull() ?: emptyList()
            // With mAnswer false this keeps answers whose text is "false" in any case, such as
            // "False"; if none match, nothing is stashed.
            val correctAnswers = answers.filter { answer -> answer.text?.equals(mAnswer.toString(), ignoreCase = true) == true }
            correctAnswers.firstOrNull()?.id?.let {
                quizSubmitter.stashWithAnswerId(position, it)
            }
        }
    }

    override fun showQuizPreview() {
        // Preview disables the buttons and checks and bolds the correct one; with no answer marked
        // correct, the check state and typeface are left as they were.
        val correctAnswer = this.quizQuestion?.answers?.firstOrNull { it?.isCorrect == true }
        val isCorrectAnswerTrue = correctAnswer?.text?.equals("true", ignoreCase = true)
        setQuestionPoints(true, quizQuestion, null)
        setAnswerCorrectStatus(false, null)
        setTrueOrFalseButtonsStatus(true, false, isCorrectAnswerTrue)
    }

    override fun showViewResultLimit() {
        // Limited results show points and status but hide the buttons entirely.
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(false, quizUserAnswer)
        setTrueOrFalseButtonsStatus(false, false, null)
    }

    override fun showViewResult() {
        val userAnswer = quizUserAnswer
        val answers = quizQuestion?.answers ?: emptyList()
        val correctAnswers = answers.filterNotNull().filter { it.isCorrect }
        val correctAnswer = correctAnswers.getOrNull(0)
        // The "== true" makes a missing correct answer count as false, so the False button then
        // gets the correct mark.
        val isCorrectAnswerTrue = correctAnswer?.text?.equals("true", ignoreCase = true) == true
        val isStudentAnswerTrue = userAnswer?.answer?.text?.equals("true", ignoreCase = true)
        setQuestionPoints(true, this.quizQuestion, userAnswer)
        setAnswerCorrectStatus(true, userAnswer)
        setTrueOrFalseButtonsStatus(true, false, isStudentAnswerTrue)
        if (isCorrectAnswerTrue) {
            setCorrectStatus(requireView().findViewById(R.id.radiobutton_true), 1)

        } else {
            setCorrectStatus(requireView().findViewById(R.id.radiobutton_false), 1)
        }
        // The student's mark is applied after the correct mark, so it overrides the background
        // when both land on the same button; with no student answer only the correct mark shows.
        isStudentAnswerTrue?.let { isTrue ->
            if (isTrue) {
                setCorrectStatus(requireView().findViewById(R.id.radiobutton_true), userAnswer!!.statusInt)
            } else {
                setCorrectStatus(requireView().findViewById(R.id.radiobutton_false), userAnswer!!.statusInt)
            }
        }
    }

    /**
     * A null isTrueChecked changes only visibility and enabled state, leaving check state and
     * typeface untouched.
     */
    private fun setTrueOrFalseButtonsStatus(visibility: Boolean, enabled: Boolean, isTrueChecked: Boolean?) {
        requireView().findViewById<RadioGroup>(R.id.radiogroup_answer).visibility = if (visibility) View.VISIBLE else View.GONE
        requireView().findViewById<RadioButton>(R.id.radiobutton_true).isEnabled = enabled
        requireView().findViewById<RadioButton>(R.id.radiobutton_false).isEnabled = enabled
        isTrueChecked?.let { isTrue ->
            requireView().findViewById<RadioButton>(R.id.radiobutton_true).isChecked = isTrue
            requireView().findViewById<RadioButton>(R.id.radiobutton_false).isChecked = !isTrue
            if (isTrue) {
                requireView().findViewById<RadioButton>(R.id.radiobutton_true).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<RadioButton>(R.id.radiobutton_false).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            } else {
                requireView().findViewById<RadioButton>(R.id.radiobutton_true).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<RadioButton>(R.id.radiobutton_false).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    // Status 1 marks a correct answer, 3 an incorrect one.
    private fun setCorrectStatus(radioButton: RadioButton, status: Int) {
        // Any other status falls back to the plain background.
        val drawableResId = when (status) {
            1 -> R.drawable.quiz_radio_button_correct
            3 -> R.drawable.quiz_radio_button_incorrect
            else -> {
                R.drawable.quiz_radio_button
            }
        }
        radioButton.setBackgroundResource(drawableResId)
    }

    companion object {

        /**
         * Builds the fragment with its data packed into the arguments bundle.
         */
        fun newInstance(baseData: BaseData): TrueFalseQuestionFragment {
            return TrueFalseQuestionFragment().apply {
                arguments = baseData.toBundle()
            }
        }
    }

}
