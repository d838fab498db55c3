package com.edmodo.quizzes.preview;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.widget.AnswerTextView;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Renders fill-in-the-blank questions. Blanks in the question text are replaced by answers, which
 * are then coloured and styled in place.
 */
public class FillInTheBlankViewHolder extends QuestionBaseViewHolder {

    /**
     * Every run of underscores is normalised to this marker, so all index arithmetic relies on its
     * length of 5.
     */
    private static final String BLANK = "_____";
    /**
     * Answers are drawn at 1.2 times the surrounding text size.
     */
    private static final float BLANK_ANSWERS_PROPORTION = 1.2f;

    public static final int LAYOUT_ID = R.layout.quiz_fill_in_the_blank_item;

    // Views.
    private final TextView mAnswersTextView;
    private final LinearLayout mAnswerCountContainer;
    private final AnswerTextView mCorrectAnswerTextView;
    private final AnswerTextView mIncorrectAnswerTextView;

    public FillInTheBlankViewHolder(final View layout, final QuestionBaseViewHolderListener listener) {
        super(layout, listener);

        mAnswersTextView = (TextView) layout.findViewById(R.id.textview_answers);
        mAnswerCountContainer = (LinearLayout) layout.findViewById(R.id.answer_count_container);
        mCorrectAnswerTextView = (AnswerTextView) layout.findViewById(R.id.answer_text_view_correct);
        mIncorrectAnswerTextView = (AnswerTextView) layout.findViewById(R.id.answer_text_view_incorrect);
    }

    @Override
    public void setAnswer(final int position, final QuizContent quizContent) {
        super.setAnswer(position, quizContent);

        setCorrectAnswers(position, quizContent);

        mAnswerCountContainer.setVisibility(View.GONE);
    }

    @Override
    public void setLimitedResult(final int position, final QuizContent quizContent, final QuizUserAnswer quizUserAnswer) {
        super.setLimitedResult(position, quizContent, quizUserAnswer);

        // Limited results show the prompt only, without any answers filled in.
        mAnswersTextView.setText(null);

        mAnswerCountContainer.setVisibility(View.GONE);
    }

    @Override
    public void setFullResult(final int position, final QuizContent quizContent, final QuizUserAnswer quizUserAnswer) {
        super.setFullResult(position, quizContent, quizUserAnswer);

        final List<String> userAnswers;
        if (quizUserAnswer != null) {
            // Obtain the user answers.
            userAnswers = quizUserAnswer.getAnswer().getChoices();
        } else {
            // If quiz answer is null, then the student did not answer this question.

            // We should mimic the user answer object with a number of blanks equal to the number of correct answers.
            final int emptyAnswersSize = quizContent.getQuestions().get(position).getAnswers().get(0).getChoices().size();
            userAnswers = new ArrayList<String>(Collections.nCopies(emptyAnswersSize, BLANK));
        }

        // Change any empty user answers to blank.
        // An empty user answer means the student did not answer that question.
        // NOTE: Any user answer trim should already be done server-side to make sure that a user answer can
        // be considered empty.
        for (int i = 0; i < userAnswers.size(); i++) {
            // Empty answers become the blank marker, so they stay visible and never equal a
            // correct answer.
            if (userAnswers.get(i).isEmpty()) {
                userAnswers.set(i, BLANK);
            }
        }

        final QuizQuestion quizQuestion = quizContent.getQuestions().get(position);
        final String questionText = getFormattedText(quizQuestion.getText());

        // Place the answers into the blanks and highlight answers.
        // This will display the full result question text.
        final int[] userAnswerIndexes = new int[userAnswers.size()];
        final StringBuilder questionTextBuilder = new StringBuilder(questionText);
        // This is -1 when the text has no blank.
        int startIndex = questionTextBuilder.indexOf(BLANK);

        // Expects one user answer per blank, in order. Each search resumes after the inserted
        // answer. Example: for "A _____ B _____" with answers "x" and "yy", the first blank is at
        // 2, the text becomes "A x B _____", and the search from 3 finds the next blank at 6.
        for (int i = 0; i < userAnswers.size(); i++) {
            final String blankAnswer = userAnswers.get(i);

            userAnswerIndexes[i] = startIndex;
            final int endIndex = startIndex + BLANK.length();
            questionTextBuilder.replace(startIndex, endIndex, blankAnswer);
            startIndex = questionTextBuilder.indexOf(BLANK, startIndex + blankAnswer.length());
        }

        int correctCount = 0;
        int incorrectCount = 0;

        // Get correct answers.
        final List<String> correctAnswers = quizQuestion.getAnswers().get(0).getChoices();

        // Style correct and incorrect answers.
        final SpannableString questionTextSpan = new SpannableString(questionTextBuilder.toString());
        for (int i = 0; i < userAnswers.size(); i++) {
            final int start = userAnswerIndexes[i];
            // The span end uses the answer's length, because the answer has replaced the marker.
            final int end = userAnswerIndexes[i] + userAnswers.get(i).length();

            // If inequal (equalsIgnoreCase), make blank answer red. Otherwise, make it green.
            if (correctAnswers.get(i).equalsIgnoreCase(userAnswers.get(i))) {
                setBlankWordSpan(questionTextSpan, start, end, com.edmodo.androidlibrary.R.color.button_green_normal);
                ++correctCount;
            } else {
                setBlankWordSpan(questionTextSpan, start, end, R.color.button_red_normal);
                ++incorrectCount;
            }
        }

        mAnswersTextView.setText(questionTextSpan);

        // Update answer count views.
        final Context context = mAnswerCountContainer.getContext();

        // Show the container.
        mAnswerCountContainer.setVisibility(View.VISIBLE);

        // Status 1 marks correct and 3 marks incorrect, the same values MatchingViewHolder uses
        // for its counts.
        mCorrectAnswerTextView.setStatus(QuizUserAnswer.STATUS_CORRECT);
        mCorrectAnswerTextView.setText(context.getString(R.string.correct_x, correctCount));

        mIncorrectAnswerTextView.setStatus(QuizUserAnswer.STATUS_INCORRECT);
        mIncorrectAnswerTextView.setText(context.getString(R.string.incorrect_x, incorrectCount));
    }

    private void setCorrectAnswers(final int position, final QuizContent quizContent) {
        String questionText = quizContent.getQuestions().get(position).getText();
        questionText = getFormattedText(questionText);

        final List<String> correctAnswers = quizContent.getQuestions().get(position).getAnswers().get(0).getChoices();

        final int[] correctAnswerIndexes = new int[correctAnswers.size()];
        int correctAnswerIndex = 0;

        // Place the answers into the blanks and highlight answers.
        int startIndex = questionText.indexOf(BLANK);
        // Each pass fills the first remaining blank with the next correct answer and records where
        // that blank started.
        while (startIndex >= 0) {
            correctAnswerIndexes[correctAnswerIndex] = startIndex;

            // Place the next correct answer into a blank.
            questionText = questionText.replaceFirst(BLANK,
                Matcher.quoteReplacement(correctAnswers.get(correctAnswerIndex)));
            // The next blank lies at or after the one just filled.
            startIndex = questionText.indexOf(BLANK, startIndex);

            ++correctAnswerIndex;
        }

        // Style correct answers.
        final SpannableString questionTextSpan = new SpannableString(questionText);

        for (int i = 0; i < correctAnswers.size(); i++) {
            final int start = correctAnswerIndexes[i];
            final int end = correctAnswerIndexes[i] + correctAnswers.get(i).length();
            setBlankWordSpan(questionTextSpan, start, end, com.edmodo.androidlibrary.R.color.button_green_normal);
        }

        mQuestionPromptTextView.setText(questionTextSpan);
    }

    /**
     * Gets the formatted text. Every run of underscores in a fill in the blank question text is normalized to a
     * single blank before being displayed to the user.
     *
     * @param text The text that needs format.
     * @return The formatted text.
     */
    private String getFormattedText(final String text) {
        // Search for repetitions of underscores, and replace them with 5 underscores.
        return text.replaceAll("_*_", BLANK);
    }

    /**
     * Sets the span style to the answer blanks.
     *
     * @param questionTextSpan The text string being modified.
     * @param start The start index of the answer blank.
     * @param end The end index of the answer blank.
     * @param color The color resource of the answer.
     */
    private void setBlankWordSpan(final SpannableString questionTextSpan, final int start, final int end, final int color) {
        final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
            ContextCompat.getColor(mAnswersTextView.getContext(), color));

        // Set the foreground color to the answer.
        questionTextSpan.setSpan(foregroundColorSpan, start, end, 0);
        // Set bold style to the answer.
        questionTextSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
        // Set the underline style to the answer.
        questionTextSpan.setSpan(new UnderlineSpan(), start, end, 0);
        // Set the relative proportion of the answer
        questionTextSpan.setSpan(new RelativeSizeSpan(BLANK_ANSWERS_PROPORTION), start, end, 0);
    }
}
