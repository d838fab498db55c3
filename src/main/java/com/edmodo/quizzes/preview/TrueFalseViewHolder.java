/*
 * Binds one true/false question row. The two radio buttons are tagged with the ids of the answers
 * whose text is "true" and "false". Those tags are compared with the correct answer id in the
 * preview, where the match is shown green, and with the user's answer id in a full result, where
 * the match is shown blue with a status label. A limited result hides both buttons and both
 * labels.
 */
package com.edmodo.quizzes.preview;

import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.RadioButton;

import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.widget.AnswerTextView;
import com.seltadex.edmodo.R;

import java.util.List;

public class TrueFalseViewHolder extends QuestionBaseViewHolder {
    public static final int LAYOUT_ID = R.layout.quiz_true_false_item;

    /**
     * Matched against answer text with equals, so the match is exact and case-sensitive.
     */
    private static final String ANSWER_TRUE = "true";
    private static final String ANSWER_FALSE = "false";

    /**
     * Each button's tag holds a Long answer id set by setRadioButtonTags. The (long) casts unbox
     * it, so both a "true" and a "false" answer must be present before any comparison.
     */
    private final RadioButton mTrueRadioButton;
    private final RadioButton mFalseRadioButton;

    private final AnswerTextView mTrueAnswerTextView;
    private final AnswerTextView mFalseAnswerTextView;

    public TrueFalseViewHolder(View view, QuestionBaseViewHolderListener listener) {
        super(view, listener);

        mTrueRadioButton = (RadioButton) view.findViewById(R.id.radiobutton_true);
        mFalseRadioButton = (RadioButton) view.findViewById(R.id.radiobutton_false);

        mTrueAnswerTextView = (AnswerTextView) view.findViewById(R.id.correct_textview_true);
        mFalseAnswerTextView = (AnswerTextView) view.findViewById(R.id.correct_textview_false);
    }

    @Override
    public void setAnswer(int position, QuizContent quizContent) {
        super.setAnswer(position, quizContent);

        QuizQuestion quizQuestion = quizContent.getQuestions().get(position);
        List<QuizAnswer> answers = quizQuestion.getAnswers();

        // Tags are set before the loop because the correct answer is found by comparing ids with
        // them.
        setRadioButtonTags(answers);

        for (QuizAnswer answer : answers) {
            if (answer.isCorrect()) {
                // Answer ids are strings and are parsed here; a non-numeric id throws
                // NumberFormatException.
                long correctAnswerId = Long.parseLong(answer.getId());

                // For example, with the true tag 11, the false tag 12 and the correct answer id
                // 12, the false button is checked in green and the true button is unchecked in
                // black.
                if (correctAnswerId == (long) mTrueRadioButton.getTag()) {
                    setRadioButton(mTrueRadioButton, com.edmodo.androidlibrary.R.color.button_green_normal, true);
                    setRadioButton(mFalseRadioButton, android.R.color.black, false);
                } else if (correctAnswerId == (long) mFalseRadioButton.getTag()) {
                    setRadioButton(mFalseRadioButton, com.edmodo.androidlibrary.R.color.button_green_normal, true);
                    setRadioButton(mTrueRadioButton, android.R.color.black, false);
                }
            }
        }

        // Status labels belong to results only, so both are hidden in the preview.
        mTrueAnswerTextView.hide();
        mFalseAnswerTextView.hide();
    }

    @Override
    public void setLimitedResult(int position, QuizContent quizContent,
                                 QuizUserAnswer quizUserAnswer) {
        super.setLimitedResult(position, quizContent, quizUserAnswer);

        // A limited result hides both options rather than showing a choice.
        mTrueRadioButton.setVisibility(View.GONE);
        mFalseRadioButton.setVisibility(View.GONE);

        mTrueAnswerTextView.hide();
        mFalseAnswerTextView.hide();
    }

    @Override
    public void setFullResult(int position, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        super.setFullResult(position, quizContent, quizUserAnswer);

        QuizQuestion quizQuestion = quizContent.getQuestions().get(position);
        List<QuizAnswer> answers = quizQuestion.getAnswers();

        // Tags are set again on each bind so they match this question's ids before the user answer
        // is compared.
        setRadioButtonTags(answers);

        // With no user answer, both buttons are cleared to unchecked black and no status is shown.
        if (quizUserAnswer == null) {
            setRadioButton(mTrueRadioButton, android.R.color.black, false);
            mTrueAnswerTextView.hide();
            setRadioButton(mFalseRadioButton, android.R.color.black, false);
            mFalseAnswerTextView.hide();
        } else {
            QuizAnswer userAnswer = quizUserAnswer.getAnswer();
            // For example, with the true tag 11, the false tag 12 and a user answer id of 11, the
            // true button is checked in blue with the answer's status label, and the false button
            // is unchecked with its label hidden.
            if (Long.parseLong(userAnswer.getId()) == ((long) mTrueRadioButton.getTag())) {
                setRadioButton(mTrueRadioButton, R.color.button_blue_normal, true);
                mTrueAnswerTextView.setStatus(quizUserAnswer.getStatusInt());
            } else {
                setRadioButton(mTrueRadioButton, android.R.color.black, false);
                mTrueAnswerTextView.hide();
            }

            if (Long.parseLong(userAnswer.getId()) == ((long) mFalseRadioButton.getTag())) {
                setRadioButton(mFalseRadioButton, R.color.button_blue_normal, true);
                mFalseAnswerTextView.setStatus(quizUserAnswer.getStatusInt());
            } else {
                setRadioButton(mFalseRadioButton, android.R.color.black, false);
                mFalseAnswerTextView.hide();
            }
        }
    }

    /**
     * Answers with any other text are ignored. If two answers share the same text, the later one's
     * id wins.
     */
    private void setRadioButtonTags(List<QuizAnswer> answers) {
        for (QuizAnswer answer : answers) {
            long id = Long.parseLong(answer.getId());
            String text = answer.getText();

            if (text.equals(ANSWER_TRUE)) {
                mTrueRadioButton.setTag(id);
            } else if (text.equals(ANSWER_FALSE)) {
                mFalseRadioButton.setTag(id);
            }
        }
    }

    /**
     * The colour resource is resolved against the button's own context. Checked buttons get a bold
     * default typeface and unchecked ones a normal typeface.
     */
    private void setRadioButton(RadioButton radioButton, int colorResId, boolean isChecked) {
        radioButton.setChecked(isChecked);
        radioButton.setTextColor(ContextCompat.getColor(radioButton.getContext(), colorResId));

        if (isChecked) {
            radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

}
