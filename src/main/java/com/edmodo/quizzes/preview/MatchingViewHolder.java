/*
 * Renders a matching question inside a quiz list, building one row per left-hand choice each time
 * it is bound. setAnswer pairs each choice with its right answer from the question's first answer
 * entry; setFullResult instead pairs each choice with the student's pick, marks it correct or
 * incorrect by case-insensitive comparison and shows the totals; setLimitedResult hides both the
 * rows and the totals. Rows are inflated fresh into mAnswerContainer on every bind, and each is
 * filled by a MatchingItemViewHolder, which as an inner class can also reach this holder's views.
 */
package com.edmodo.quizzes.preview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.widget.AnswerTextView;
import com.seltadex.edmodo.R;

import java.util.List;

public class MatchingViewHolder extends QuestionBaseViewHolder {

    /**
     * Layout for the whole question; each row uses the inner class's own LAYOUT_ID.
     */
    public static final int LAYOUT_ID = R.layout.quiz_answer_container_item;

    // Views.
    private final LinearLayout mAnswerContainer;
    /**
     * Holds the correct and incorrect totals, shown only after setFullResult.
     */
    private final LinearLayout mAnswerCountContainer;
    private final AnswerTextView mCorrectAnswerTextView;
    private final AnswerTextView mIncorrectAnswerTextView;

    public MatchingViewHolder(final View layout, final QuestionBaseViewHolderListener listener) {
        super(layout, listener);

        mAnswerContainer = (LinearLayout) layout.findViewById(R.id.answer_container);
        mAnswerCountContainer = (LinearLayout) layout.findViewById(R.id.answer_count_container);
        mCorrectAnswerTextView = (AnswerTextView) layout.findViewById(R.id.answer_text_view_correct);
        mIncorrectAnswerTextView = (AnswerTextView) layout.findViewById(R.id.answer_text_view_incorrect);
    }

    @Override
    public void setAnswer(final int position, final QuizContent quizContent) {
        super.setAnswer(position, quizContent);

        // First, remove any previous item views that we generated.
        mAnswerContainer.removeAllViews();

        // Row i pairs question choice i with answer choice i, so the first answer entry must list
        // at least as many choices as the question or get(i) throws.
        final QuizQuestion quizQuestion = quizContent.getQuestions().get(position);
        final List<String> questionChoices = quizQuestion.getChoices();
        final List<String> answerChoices = quizQuestion.getAnswers().get(0).getChoices();

        final LayoutInflater layoutInflater = LayoutInflater.from(mAnswerContainer.getContext());

        // Generate a series of matching item views and connect them.
        for (int i = 0; i < questionChoices.size(); i++) {
            // Each row is inflated without a parent and attached by addView below; a new
            // MatchingItemViewHolder is made per row and is not kept.
            final View matchingItemLayout = layoutInflater.inflate(MatchingItemViewHolder.LAYOUT_ID, null);
            final MatchingItemViewHolder itemViewHolder = new MatchingItemViewHolder(matchingItemLayout);
            itemViewHolder.setAnswer(i, questionChoices.get(i), answerChoices.get(i));

            mAnswerContainer.addView(matchingItemLayout);
        }

        // The totals belong only to the full result, so they stay hidden while the answer key is
        // shown.
        mAnswerCountContainer.setVisibility(View.GONE);
    }

    @Override
    public void setLimitedResult(final int position, final QuizContent quizContent, final QuizUserAnswer quizUserAnswer) {
        super.setLimitedResult(position, quizContent, quizUserAnswer);

        // A limited result shows neither the pairs nor the totals.
        mAnswerContainer.setVisibility(View.GONE);
        mAnswerCountContainer.setVisibility(View.GONE);
    }

    @Override
    public void setFullResult(final int position, final QuizContent quizContent, final QuizUserAnswer quizUserAnswer) {
        super.setFullResult(position, quizContent, quizUserAnswer);

        // First, remove any previous item views that we generated, such as results of quiz answer.
        mAnswerContainer.removeAllViews();

        // Example: three pairs where the student matched the first two (ignoring case) and missed
        // the third give correctCount 2 and incorrectCount 1; with no answer at all every row
        // counts as incorrect, giving 0 and 3.
        int correctCount = 0;
        int incorrectCount = 0;

        final QuizQuestion quizQuestion = quizContent.getQuestions().get(position);
        final List<String> questionChoices = quizQuestion.getChoices();
        final List<String> answerChoices = quizQuestion.getAnswers().get(0).getChoices();

        final LayoutInflater layoutInflater = LayoutInflater.from(mAnswerContainer.getContext());

        // Generate a series of matching item results and connect them.
        for (int i = 0; i < questionChoices.size(); i++) {
            final View matchingItemLayout = layoutInflater.inflate(MatchingItemViewHolder.LAYOUT_ID, null);
            final MatchingItemViewHolder matchingItemViewHolder = new MatchingItemViewHolder(matchingItemLayout);

            final String correctAnswer = answerChoices.get(i);
            boolean isCorrect;
            String userAnswer = null;

            // When an answer exists, its choice list must hold an entry at every row index; a null
            // answer leaves userAnswer null, which setResult shows as an empty slot.
            if (quizUserAnswer != null) {
                // Obtain the answers.
                userAnswer = quizUserAnswer.getAnswer().getChoices().get(i);

                // Compare user answer with actual answer.
                isCorrect = userAnswer.equalsIgnoreCase(correctAnswer);
            } else {
                // If quiz answer is null, then the student did not answer this question.
                isCorrect = false;
            }

            // The row is filled before it is attached; isCorrect drives the row's own status mark
            // as well as the tallies below.
            matchingItemViewHolder.setResult(i, questionChoices.get(i), userAnswer, isCorrect);
            mAnswerContainer.addView(matchingItemLayout);

            if (isCorrect) {
                ++correctCount;
            } else {
                ++incorrectCount;
            }
        }

        mAnswerCountContainer.setVisibility(View.VISIBLE);

        // Update answer count views.
        final Context context = mAnswerCountContainer.getContext();

        mCorrectAnswerTextView.setStatus(QuizUserAnswer.STATUS_CORRECT);
        mCorrectAnswerTextView.setText(context.getString(R.string.correct_x, correctCount));

        mIncorrectAnswerTextView.setStatus(QuizUserAnswer.STATUS_INCORRECT);
        mIncorrectAnswerTextView.setText(context.getString(R.string.incorrect_x, incorrectCount));
    }

    /**
     * Binds one inflated row; being non-static, it can also reach the enclosing holder's fields.
     */
    private class MatchingItemViewHolder {

        /**
         * Row layout, separate from the outer LAYOUT_ID for the whole question.
         */
        private static final int LAYOUT_ID = R.layout.quiz_matching_answer_item;

        // Views.
        private final TextView mAnswerNumberTextView;
        private final TextView mQuestionChoiceTextView;
        private final View mConnectingLineView;
        private final TextView mAnswerChoiceTextView;
        private final AnswerTextView mAnswerTextView;

        private MatchingItemViewHolder(final View layout) {
            mAnswerNumberTextView = (TextView) layout.findViewById(R.id.textview_answer_number);
            mQuestionChoiceTextView = (TextView) layout.findViewById(R.id.textview_question_choice);
            mConnectingLineView = layout.findViewById(R.id.connecting_line);
            mAnswerChoiceTextView = (TextView) layout.findViewById(R.id.textview_answer_choice);
            mAnswerTextView = (AnswerTextView) layout.findViewById(R.id.answer_text_view);
        }

        private void setAnswer(final int choicePosition, final String questionChoice, final String answerChoice) {
            final Context context = mAnswerNumberTextView.getContext();

            // Rows are numbered from 1, so choicePosition 0 is shown as number 1.
            mAnswerNumberTextView.setText(context.getString(R.string.number_dot, choicePosition + 1));
            mQuestionChoiceTextView.setText(questionChoice);

            mAnswerChoiceTextView.setText(answerChoice);

            // In the answer key no row carries a status mark, and the enclosing holder's
            // correct-total view is hidden as well.
            mAnswerTextView.hide();
            mCorrectAnswerTextView.hide();
        }

        private void setResult(final int choicePosition, final String questionChoice, final String userAnswer, final boolean isCorrect) {
            final Context context = mAnswerNumberTextView.getContext();

            mAnswerNumberTextView.setText(context.getString(R.string.number_dot, choicePosition + 1));
            mQuestionChoiceTextView.setText(questionChoice);

            // A null or empty pick counts as unanswered: the connector and text are cleared and
            // the answer slot loses its background.
            if (!TextUtils.isEmpty(userAnswer)) {
                mConnectingLineView.setVisibility(View.VISIBLE);
                mAnswerChoiceTextView.setText(userAnswer);
            } else {
                // INVISIBLE keeps the connector's space in the row, unlike GONE.
                mConnectingLineView.setVisibility(View.INVISIBLE);
                mAnswerChoiceTextView.setText(null);
                // Rows are inflated fresh on every bind, so the cleared background never carries
                // over to a later binding.
                mAnswerChoiceTextView.setBackgroundResource(0);
            }

            if (isCorrect) {
                mAnswerTextView.setStatus(QuizUserAnswer.STATUS_CORRECT);
            } else {
                mAnswerTextView.setStatus(QuizUserAnswer.STATUS_INCORRECT);
            }
        }
    }
}
