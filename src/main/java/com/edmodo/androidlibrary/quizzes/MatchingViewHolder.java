/*
 * Renders a matching question as one numbered row per question choice, each row inflated into
 * mAnswerContainer and filled by a nested MatchingItemViewHolder. Rows pair items by index:
 * setAnswer shows each choice beside the answer key entry at the same index. setFullResult shows
 * the user's answer, compares it to the key ignoring case and tallies totals in the count
 * container. setLimitedResult hides both the rows and the totals. Each rebuild first removes the
 * rows from the previous bind.
 */
package com.edmodo.androidlibrary.quizzes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.widget.QuizAnswerTextView;
import com.edmodo.library.ui.richtext.EdmRichTextView;

import java.util.List;

/**
 * @hide
 */
public class MatchingViewHolder extends QuestionBaseViewHolder {
    public final static int LAYOUT_ID = R.layout.quiz_answer_container_item;

    private final LinearLayout mAnswerContainer;

    private final LinearLayout mAnswerCountContainer;
    private final QuizAnswerTextView mCorrectQuizAnswerTextView;
    private final QuizAnswerTextView mIncorrectQuizAnswerTextView;

    public MatchingViewHolder(View view) {
        super(view);

        mAnswerContainer = (LinearLayout) view.findViewById(R.id.answer_container);
        mAnswerCountContainer = (LinearLayout) view.findViewById(R.id.answer_count_container);
        mCorrectQuizAnswerTextView = (QuizAnswerTextView) view.findViewById(R.id.answer_text_view_correct);
        mIncorrectQuizAnswerTextView = (QuizAnswerTextView) view.findViewById(R.id.answer_text_view_incorrect);
    }

    @Override
    public void setAnswer(int position, QuizContent quizContent) {
        super.setAnswer(position, quizContent);

        // Clears rows from an earlier bind so that binding again does not stack duplicates.
        mAnswerContainer.removeAllViews();

        QuizQuestion question = QuizTool.getQuestionAt(quizContent, position);

        List<String> questionChoices = QuizTool.getChoices(question);
        // For matching questions this index-aligned list holds the correct pairing for each
        // question choice.
        List<String> answerChoices = QuizTool.getAnswerChoices(question);

        LayoutInflater inflater = LayoutInflater.from(mAnswerContainer.getContext());
        for (int a = 0; a < questionChoices.size(); a++){
            // Inflating with a null parent drops the layout params from the row's XML root, so
            // addView gives the row the container's default params.
            View view = inflater.inflate(MatchingItemViewHolder.LAYOUT_ID, null);
            // Every row receives the shared correct-count label, and each row's setAnswer hides
            // it.
            new MatchingItemViewHolder(view, mCorrectQuizAnswerTextView).setAnswer(a, QuizTool.getStringAt(questionChoices, a), QuizTool.getStringAt(answerChoices, a));
            mAnswerContainer.addView(view);
        }

        mAnswerCountContainer.setVisibility(View.GONE);
    }

    @Override
    public void setLimitedResult(int position, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        setResultViews(position, quizContent, quizUserAnswer);

        // Limited results show neither the rows nor the totals.
        mAnswerContainer.setVisibility(View.GONE);
        mAnswerCountContainer.setVisibility(View.GONE);
    }

    @Override
    public void setFullResult(int position, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        setResultViews(position, quizContent, quizUserAnswer);

        mAnswerContainer.removeAllViews();
        QuizQuestion question = QuizTool.getQuestionAt(quizContent, position);

        List<String> questionChoices = QuizTool.getChoices(question);
        List<String> answerChoices = QuizTool.getAnswerChoices(question);

        int correctCount = 0;
        int incorrectCount = 0;

        LayoutInflater inflater = LayoutInflater.from(mAnswerContainer.getContext());
        for (int a = 0; a < questionChoices.size(); a++){
            View view = inflater.inflate(MatchingItemViewHolder.LAYOUT_ID, null);
            MatchingItemViewHolder itemViewHolder = new MatchingItemViewHolder(view, mCorrectQuizAnswerTextView);

            String correctAnswer = QuizTool.getStringAt(answerChoices, a);
            // With no user answer, userChoice stays null and isCorrect stays false, so every row
            // counts as incorrect.
            String userChoice = null;
            boolean isCorrect = false;
            if (quizUserAnswer != null){
                userChoice = QuizTool.getAnswerAt(quizUserAnswer, a);
                // Comparison ignores case, so "Paris" matches "paris".
                isCorrect = userChoice.equalsIgnoreCase(correctAnswer);
            }

            itemViewHolder.setResult(a, QuizTool.getStringAt(questionChoices, a), userChoice, isCorrect);
            mAnswerContainer.addView(view);

            // Each row adds exactly one to a single counter, so the two totals always add up to
            // the number of question choices. For example, 3 choices with 2 matches gives correct
            // 2 and incorrect 1.
            correctCount += isCorrect ? 1 : 0;
            incorrectCount += isCorrect ? 0 : 1;
        }

        mAnswerCountContainer.setVisibility(View.VISIBLE);

        Context context = mAnswerCountContainer.getContext();

        // Status 1 marks the correct-total label and status 3 the incorrect-total label, the same
        // codes each row uses in setResult.
        mCorrectQuizAnswerTextView.setStatus(1);
        mCorrectQuizAnswerTextView.setText(context.getString(R.string.correct_x, correctCount));

        mIncorrectQuizAnswerTextView.setStatus(3);
        mIncorrectQuizAnswerTextView.setText(context.getString(R.string.incorrect_x, incorrectCount));
    }

    /**
     * Plain wrapper around one inflated row, created fresh for each row on every bind. It keeps a
     * reference to the parent's correct-total label only so that setAnswer can hide it.
     */
    private static class MatchingItemViewHolder {
        private final static int LAYOUT_ID = R.layout.quiz_matching_answer_item;

        private final TextView mAnswerNumberTextView;
        private final EdmRichTextView mQuestionChoiceTextView;
        private final View mConnectingLineView;
        private final EdmRichTextView mAnswerChoiceTextView;
        private final QuizAnswerTextView mQuizAnswerTextView;

        private final QuizAnswerTextView mCorrectQuizAnswerTextView;

        private MatchingItemViewHolder(View view, QuizAnswerTextView correctQuizAnswerTextView) {
            mAnswerNumberTextView = (TextView) view.findViewById(R.id.textview_answer_number);
            mQuestionChoiceTextView = (EdmRichTextView) view.findViewById(R.id.richtextview_question_choice);
            mConnectingLineView = view.findViewById(R.id.connecting_line);
            mAnswerChoiceTextView = (EdmRichTextView) view.findViewById(R.id.richtextview_answer_choice);
            mQuizAnswerTextView = (QuizAnswerTextView) view.findViewById(R.id.answer_text_view);

            mCorrectQuizAnswerTextView = correctQuizAnswerTextView;
        }

        private void setAnswer(int answerIndex, String questionChoice, String answerChoice) {
            Context context = mAnswerNumberTextView.getContext();
            // Rows are numbered from 1, so index 0 shows as the first item.
            mAnswerNumberTextView.setText(context.getString(R.string.number_dot, answerIndex + 1));
            mQuestionChoiceTextView.setRichText(questionChoice);

            mAnswerChoiceTextView.setRichText(answerChoice);

            mQuizAnswerTextView.hide();
            // Runs once per row, but it always hides the same shared outer label.
            mCorrectQuizAnswerTextView.hide();
        }

        private void setResult(int answerIndex, String questionChoice, String userChoice, boolean isCorrect) {
            Context context = mAnswerNumberTextView.getContext();
            mAnswerNumberTextView.setText(context.getString(R.string.number_dot, answerIndex + 1));
            mQuestionChoiceTextView.setRichText(questionChoice);
            // With no user choice the connecting line is made INVISIBLE, which keeps its layout
            // space, and the answer cell is emptied and loses its background.
            if (!Check.isNullOrEmpty(userChoice)) {
                mConnectingLineView.setVisibility(View.VISIBLE);
                mAnswerChoiceTextView.setRichText(userChoice);
            }
            else {
                mConnectingLineView.setVisibility(View.INVISIBLE);
                mAnswerChoiceTextView.setRichText("");
                mAnswerChoiceTextView.setBackgroundResource(0);
            }

            // Rows use status 1 for a correct match and 3 for anything else, including an empty
            // answer.
            if (isCorrect) {
                mQuizAnswerTextView.setStatus(1);
            }
            else {
                mQuizAnswerTextView.setStatus(3);
            }
        }
    }
}
