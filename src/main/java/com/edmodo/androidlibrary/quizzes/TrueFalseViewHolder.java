package com.edmodo.androidlibrary.quizzes;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;

import java.util.List;

/******************************************************************************
 *
 * Class representing viewHolder for true false type question.
 *
 ******************************************************************************/
public class TrueFalseViewHolder extends QuestionBaseViewHolder {
    public static final int LAYOUT_ID = R.layout.quiz_true_false_item;

    private final RadioButton mTrueRadioButton;
    private final RadioButton mFalseRadioButton;

    public TrueFalseViewHolder(View itemView) {
        super(itemView);
        mTrueRadioButton = (RadioButton) itemView.findViewById(R.id.radiobutton_true);
        mFalseRadioButton = (RadioButton) itemView.findViewById(R.id.radiobutton_false);
    }

    @Override
    public void setAnswer(int position, QuizContent content) {
        super.setAnswer(position, content);

        // Tags are set before the loop so the correct answer's id can be matched against each
        // button.
        List<QuizAnswer> answers = QuizTool.getAnswers(QuizTool.getQuestionAt(content, position));

        // Set ids as tags of radio buttons.
        setRadioButtonTags(answers);

        // Set green only for true/false correct answer.
        for (QuizAnswer answer : answers) {
            // Only correct answers are styled; if no answer is marked correct, both buttons keep
            // their previous look.
            if (QuizTool.isCorrect(answer)) {
                String id = QuizTool.getId(answer);

                // Set the text color and style for the selected item.
                if (QuizTool.equalsNullable(id, mTrueRadioButton.getTag())) {
                    // Both buttons are set in each branch so a recycled row never shows two green
                    // or two checked buttons.
                    setRadioButton(mTrueRadioButton, COLOR_GREEN, true);
                    setRadioButton(mFalseRadioButton, COLOR_BLACK, false);
                } else if (QuizTool.equalsNullable(id, mFalseRadioButton.getTag())) {
                    setRadioButton(mFalseRadioButton, COLOR_GREEN, true);
                    setRadioButton(mTrueRadioButton, COLOR_BLACK, false);
                }
            }
        }

        // Reset the backgrounds of the buttons.
        setChoiceCorrectState(mTrueRadioButton, -1);
        setChoiceCorrectState(mFalseRadioButton, -1);
    }

    @Override
    public void setLimitedResult(int position, QuizContent content, QuizUserAnswer userAnswer) {
        setResultViews(position, content, userAnswer);

        // Reset the backgrounds of the buttons.
        setChoiceCorrectState(mTrueRadioButton, -1);
        setChoiceCorrectState(mFalseRadioButton, -1);
    }

    @Override
    public void setFullResult(int position, QuizContent content, QuizUserAnswer userAnswer) {
        // Set status, icon and text of result views.
        setResultViews(position, content, userAnswer);

        // Tags must be refreshed here as well, since the holder may be reused for a different
        // question.
        List<QuizAnswer> answers = QuizTool.getAnswers(QuizTool.getQuestionAt(content, position));

        // Set ids as tags of radio buttons.
        setRadioButtonTags(answers);

        // If answer is empty, no fields should be selected.
        if (userAnswer == null) {
            setRadioButton(mTrueRadioButton, COLOR_BLACK, false);
            setChoiceCorrectState(mTrueRadioButton, -1);

            setRadioButton(mFalseRadioButton, COLOR_BLACK, false);
            setChoiceCorrectState(mFalseRadioButton, -1);

            return;
        }

        // Only the button whose tag matches the chosen id gets the status background; the other is
        // always reset to -1.
        QuizAnswer answer = userAnswer.getAnswer();
        String id = QuizTool.getId(answer);

        // Select fields according to answer.
        if (QuizTool.equalsNullable(id, mTrueRadioButton.getTag())) {
            setRadioButton(mTrueRadioButton, COLOR_BLACK, true);
            setChoiceCorrectState(mTrueRadioButton, userAnswer.getStatusInt());
        } else {
            setRadioButton(mTrueRadioButton, COLOR_BLACK, false);
            setChoiceCorrectState(mTrueRadioButton, -1);
        }

        if (QuizTool.equalsNullable(id, mFalseRadioButton.getTag())) {
            setRadioButton(mFalseRadioButton, COLOR_BLACK, true);
            setChoiceCorrectState(mFalseRadioButton, userAnswer.getStatusInt());
        } else {
            setRadioButton(mFalseRadioButton, COLOR_BLACK, false);
            setChoiceCorrectState(mFalseRadioButton, -1);
        }
    }

    /***************************************************************************
     *
     * Set ids of choices as tags of radio buttons.
     *
     * @param answers   The answer list.
     *
     **************************************************************************/
    private void setRadioButtonTags(List<QuizAnswer> answers) {
        // Any answer whose text does not parse as "true" (case-insensitive) is treated as the
        // false choice; with duplicates the last one wins.
        for (QuizAnswer answer : answers) {
            String id = QuizTool.getId(answer);

            if (Boolean.parseBoolean(QuizTool.getText(answer))) {
                // If choice is true.
                mTrueRadioButton.setTag(id);
            } else {
                // If choice is false.
                mFalseRadioButton.setTag(id);
            }
        }
    }

    /***************************************************************************
     *
     * Set text color and style for radio button.
     *
     * @param radioButton   The radio button.
     * @param colorId       The color id.
     * @param isBold        Whether text should be bold.
     *
     **************************************************************************/
    private void setRadioButton(RadioButton radioButton, int colorId, boolean isBold) {
        // Bold and checked go together, so one flag both selects and emphasises the button.
        radioButton.setChecked(isBold);
        // The colour is a resource id, which is resolved against the button's own context.
        radioButton.setTextColor(ContextCompat.getColor(radioButton.getContext(), colorId));
        if (isBold) {
            radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /***************************************************************************
     *
     * Sets the choice background and drawables depending on status.
     *
     * @param choiceButton  The choice button.
     * @param status        Question status (correct/incorrect)
     *
     **************************************************************************/
    private void setChoiceCorrectState(RadioButton choiceButton, int status) {
        // Statuses 1 and 2 both show as correct and 3 as incorrect; any other value, including -1,
        // clears the marking.
        switch (status) {
            case 1:
            case 2:
                choiceButton.setBackgroundResource(R.drawable.quiz_radio_button_correct);
                choiceButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.quiz_radio_indicator, 0, R.drawable.svg_ic_quiz_correct_state, 0);
                break;

            case 3:
                choiceButton.setBackgroundResource(R.drawable.quiz_radio_button_incorrect);
                choiceButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.quiz_radio_indicator, 0, R.drawable.svg_ic_quiz_incorrect_state, 0);
                break;

            default:
                choiceButton.setBackgroundResource(R.drawable.quiz_radio_button);
                choiceButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.quiz_radio_indicator, 0, 0, 0);
                break;
        }
    }
}
