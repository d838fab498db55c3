/*
 * Binds a short-answer quiz question in three modes, and both result modes run the base
 * setResultViews first. Answer mode only adds the teacher-graded label to the base setup. Limited
 * result clears the answer text and hides the label and the answer status view. Full result shows
 * the student's text and status, and shows the label only when the status marks teacher grading.
 * Each mode sets every view it touches, so nothing from an earlier bind stays visible.
 */
package com.edmodo.androidlibrary.quizzes;

import android.view.View;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.widget.QuizAnswerTextView;

public class ShortAnswerViewHolder extends QuestionBaseViewHolder {
    public static final int LAYOUT_ID = R.layout.quiz_short_answer_item;

    private final TextView mTeacherGradedTextView;
    private final QuizAnswerTextView mQuizAnswerTextView;
    private final TextView mShortAnswerTextView;

    public ShortAnswerViewHolder(View itemView) {
        super(itemView);
        mTeacherGradedTextView = (TextView) itemView.findViewById(R.id.textview_teacher_graded);
        mQuizAnswerTextView = (QuizAnswerTextView) itemView.findViewById(R.id.answer_text_view);
        mShortAnswerTextView = (TextView) itemView.findViewById(R.id.textview_short_answer);
    }

    @Override
    public void setAnswer(int position, QuizContent content) {
        super.setAnswer(position, content);

        // In answer mode the teacher-graded label is shown every time, whatever the question's
        // contents.
        mTeacherGradedTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLimitedResult(int position, QuizContent content, QuizUserAnswer userAnswer) {
        setResultViews(position, content, userAnswer);

        // Clearing the text keeps an answer from an earlier bind of this holder from showing in
        // limited mode.
        mShortAnswerTextView.setText(null);
        mTeacherGradedTextView.setVisibility(View.GONE);
        mQuizAnswerTextView.hide();
    }

    @Override
    public void setFullResult(int position, QuizContent content, QuizUserAnswer userAnswer) {
        setResultViews(position, content, userAnswer);

        // A null user answer means nothing was submitted: the label stays visible and the status
        // view is hidden. The early return also keeps getAnswer from being called on null.
        if (userAnswer == null) {
            mShortAnswerTextView.setText(null);
            mTeacherGradedTextView.setVisibility(View.VISIBLE);
            mQuizAnswerTextView.hide();
            return;
        }

        mShortAnswerTextView.setText(QuizTool.getText(userAnswer.getAnswer()));

        // The status goes straight to the answer view. For example, status 4 makes the label
        // visible and any other value, such as 1 or 3, hides it.
        int status = userAnswer.getStatusInt();
        mQuizAnswerTextView.setStatus(status);
        // Status 4 means the answer is graded by the teacher.
        if (status != 4) {
            mTeacherGradedTextView.setVisibility(View.GONE);
        } else {
            mTeacherGradedTextView.setVisibility(View.VISIBLE);
        }
    }
}
