/*
 * Binds one short answer question row, with the base holder handling the shared parts. The preview
 * shows only the "Teacher-graded" tag. The limited result clears the row, and the full result
 * shows the user's typed text with its grading status.
 */
package com.edmodo.quizzes.preview;

import android.view.View;
import android.widget.TextView;

import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.widget.AnswerTextView;
import com.seltadex.edmodo.R;

public class ShortAnswerViewHolder extends QuestionBaseViewHolder {
    public static final int LAYOUT_ID = R.layout.quiz_short_answer_item;

    private final TextView mTeacherGradedTextView;
    private final TextView mShortAnswerTextView;
    private final AnswerTextView mAnswerTextView;

    public ShortAnswerViewHolder(View view, QuestionBaseViewHolderListener listener) {
        super(view, listener);

        mTeacherGradedTextView = (TextView) view.findViewById(R.id.textview_teacher_graded);
        mAnswerTextView = (AnswerTextView) view.findViewById(R.id.answer_text_view);
        mShortAnswerTextView = (TextView) view.findViewById(R.id.textview_short_answer);
    }

    /**
     * Short answer questions have no answer options to list, so the only addition to the base
     * binding is the tag.
     */
    @Override
    public void setAnswer(int position, QuizContent quizContent) {
        super.setAnswer(position, quizContent);

        // No answers to display, just show the "Teacher-graded" tag
        mTeacherGradedTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLimitedResult(int position, QuizContent quizContent,
                                 QuizUserAnswer quizUserAnswer) {
        super.setLimitedResult(position, quizContent, quizUserAnswer);

        // Each view is reset because a limited result shows neither the text, the tag nor the
        // status.
        mShortAnswerTextView.setText(null);
        mTeacherGradedTextView.setVisibility(View.GONE);
        mAnswerTextView.hide();
    }

    @Override
    public void setFullResult(int position, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        super.setFullResult(position, quizContent, quizUserAnswer);

        // An unanswered question shows the tag with no text or status label.
        if (quizUserAnswer == null) {
            mShortAnswerTextView.setText(null);
            mTeacherGradedTextView.setVisibility(View.VISIBLE);
            mAnswerTextView.hide();
        } else {
            // The user's text comes from the answer object inside the user answer, and the status
            // label is set from the same status number checked below.
            mShortAnswerTextView.setText(quizUserAnswer.getAnswer().getText());
            mAnswerTextView.setStatus(quizUserAnswer.getStatusInt());

            // The "Teacher-graded" tag stays visible only while the status is STATUS_UNGRADED. Any
            // other status hides it.
            switch (quizUserAnswer.getStatusInt()) {
                case QuizUserAnswer.STATUS_UNGRADED:
                    mTeacherGradedTextView.setVisibility(View.VISIBLE);
                    break;
                default:
                    mTeacherGradedTextView.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
