/*
 * Renders a fill-in-the-blank question in three modes. setAnswer fills the inherited prompt view
 * with the question text, replacing each run of underscores with the accepted answers in green.
 * setLimitedResult shows the shared result views and empties the answers view. setFullResult puts
 * the question text into the answers view with each blank replaced by the user's answer in green
 * or red, then shows the correct and incorrect totals. Each rendering passes QuizTool.replace the
 * regex "_+", a list of styled spans and the red placeholder mBlankSpan.
 */
package com.edmodo.androidlibrary.quizzes;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Formula;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.image.preview.ImagePreviewActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.widget.QuizAnswerTextView;
import com.edmodo.library.ui.richtext.EdmRichTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */
public class FillInTheBlankViewHolder extends QuestionBaseViewHolder {
    public final static int LAYOUT_ID = R.layout.quiz_fill_in_the_blank_item;
    /**
     * Placeholder text that createUserAnswerSpan shows in place of a null or empty answer.
     */
    private static final String BLANK = "_____";
    /**
     * Answer spans are drawn at 1.2 times the size of the surrounding text.
     */
    private static final float BLANK_ANSWERS_PROPORTION = 1.2f;

    private final EdmRichTextView mAnswersTextView;

    private final LinearLayout mAnswerCountContainer;
    private final QuizAnswerTextView mCorrectQuizAnswerTextView;
    private final QuizAnswerTextView mIncorrectQuizAnswerTextView;

    /**
     * Red, bold, underlined copy of BLANK, built once and passed to every QuizTool.replace call in
     * this holder.
     */
    private final SpannableString mBlankSpan;

    public FillInTheBlankViewHolder(View view) {
        super(view);

        mAnswersTextView = (EdmRichTextView)view.findViewById(R.id.textview_answers);
        mAnswersTextView.setLatexClickListener((v, latex) -> ActivityUtil.startActivity(v.getContext(),
                ImagePreviewActivity.createIntent(v.getContext(), new Formula(v.getResources().getString(R.string.quiz), String.format("latex://%s", latex)), 0)));

        mAnswerCountContainer = (LinearLayout) view.findViewById(R.id.answer_count_container);
        mCorrectQuizAnswerTextView = (QuizAnswerTextView) view.findViewById(R.id.answer_text_view_correct);
        mIncorrectQuizAnswerTextView = (QuizAnswerTextView) view.findViewById(R.id.answer_text_view_incorrect);

        // Must come after mAnswersTextView is assigned, because createUserAnswerSpan reads that
        // view's Context to resolve the color.
        mBlankSpan = createUserAnswerSpan(BLANK, COLOR_RED);
    }

    @Override
    public void setAnswer(int position, QuizContent quizContent) {
        super.setAnswer(position, quizContent);

        // Fills the inherited prompt view with the answer key, so question mode shows the blanks
        // already answered.
        setCorrectAnswers(position, quizContent);

        // Totals are shown only in full-result mode.
        mAnswerCountContainer.setVisibility(View.GONE);
    }

    @Override
    public void setLimitedResult(int position, QuizContent quizContent, QuizUserAnswer quizUserAnswer) {
        setResultViews(position, quizContent, quizUserAnswer);

        // Limited results show no answers, so any text from an earlier bind is cleared.
        mAnswersTextView.setText(null);

        mAnswerCountContainer.setVisibility(View.GONE);
    }

    @Override
    public void setFullResult(int position, final QuizContent quizContent, final QuizUserAnswer quizUserAnswer) {
        setResultViews(position, quizContent, quizUserAnswer);

        final QuizQuestion question = QuizTool.getQuestionAt(quizContent, position);

        mAnswersTextView.setRichText(new EdmRichTextView.Config.Builder()
                .html(QuizTool.getText(question))
                .loadCallback(new EdmRichTextView.EdmRichTextLoadCallbackAdapter(){
                    // The counters belong to this callback instance, so each setFullResult call
                    // starts from zero. afterCreateSpanned reports whatever onCreateSpanned has
                    // counted by then, which stays 0 and 0 if the question has no answers.
                    private int correctCount = 0;
                    private int incorrectCount = 0;

                    @Override
                    public Spanned onCreateSpanned(Spanned spanned) {
                        // The cast assumes the rich text view hands over a SpannableStringBuilder.
                        // Any other Spanned type throws ClassCastException here.
                        SpannableStringBuilder builder = (SpannableStringBuilder)spanned;

                        // If the question has no answers, the text is returned unchanged and both
                        // counts stay 0.
                        if (!QuizTool.answersIsEmpty(question)) {
                            List<SpannableString> spans = new ArrayList<>();

                            // Show user answers as colored/bold/underlined texts
                            List<String> answerChoices = QuizTool.getAnswerChoices(quizUserAnswer);
                            List<List<String>> correctAnswers = QuizTool.getCorrectAnswers(question);

                            // Blanks the user never reached count as incorrect from the start.
                            // With 4 answer groups and 2 user answers this starts at 2. The max
                            // keeps it at 0 when the user gives more answers than there are
                            // groups.
                            incorrectCount = Math.max(correctAnswers.size() - answerChoices.size(), 0);

                            for (int a = 0; a < answerChoices.size(); a++){
                                String answerChoice = answerChoices.get(a);
                                SpannableString span;
                                // Each user answer is checked against the answer group at the same
                                // index a, so order matters.
                                if (QuizTool.isUserAnswerCorrect(answerChoice, correctAnswers, a)) {
                                    span = createUserAnswerSpan(answerChoice, COLOR_GREEN);
                                    correctCount++;
                                }
                                else{
                                    // A null or empty answer lands here as a red BLANK and adds
                                    // one to incorrectCount.
                                    span = createUserAnswerSpan(answerChoice, COLOR_RED);
                                    incorrectCount++;
                                }

                                spans.add(span);
                            }

                            // The regex "_+" treats each run of underscores as one blank, so in
                            // "The ___ is __." the first span goes to the first blank and the
                            // second span to the second.
                            QuizTool.replace(builder, spans, "_+", mBlankSpan);
                        }

                        return builder;
                    }

                    @Override
                    public void afterCreateSpanned(Spanned spanned) {
                        Context context = mAnswerCountContainer.getContext();

                        mAnswerCountContainer.setVisibility(View.VISIBLE);

                        // Uses the same status codes, 1 for the correct label and 3 for the
                        // incorrect one, that MatchingViewHolder sets on these views.
                        mCorrectQuizAnswerTextView.setStatus(1);
                        mCorrectQuizAnswerTextView.setText(context.getString(R.string.correct_x, correctCount));

                        mIncorrectQuizAnswerTextView.setStatus(3);
                        mIncorrectQuizAnswerTextView.setText(context.getString(R.string.incorrect_x, incorrectCount));
                    }
                })
                .build());
    }

    private void setCorrectAnswers(int position, QuizContent quizContent) {
        final QuizQuestion question = QuizTool.getQuestionAt(quizContent, position);
        // Turns each blank's list of accepted answers into one string, with alternatives separated
        // by " / ", giving one entry per blank.
        final List<String> correctAnswersForView = QuizTool.joinChildren(" / ", QuizTool.getCorrectAnswers(question));

        mQuestionPromptTextView.setRichText(new EdmRichTextView.Config.Builder()
                .html(QuizTool.getText(question))
                .loadCallback(new EdmRichTextView.EdmRichTextLoadCallbackAdapter() {
                    @Override
                    public Spanned onCreateSpanned(Spanned spanned) {
                        SpannableStringBuilder builder = (SpannableStringBuilder)spanned;

                        List<SpannableString> spans = new ArrayList<>();
                        for (int a = 0; a < correctAnswersForView.size(); a++){
                            String answer = correctAnswersForView.get(a);
                            // Every entry in the answer key is green. An empty entry still renders
                            // as a green BLANK.
                            SpannableString span = createUserAnswerSpan(answer, COLOR_GREEN);

                            spans.add(span);
                        }

                        QuizTool.replace(builder, spans, "_+", mBlankSpan);

                        return builder;
                    }
                })
                .build());
    }

    /**
     * colorId is a color resource resolved through mAnswersTextView's Context. Null or empty text
     * is replaced by BLANK so the slot stays visible. Color, bold, underline and 1.2x size are
     * each applied across the whole string.
     */
    private SpannableString createUserAnswerSpan(String answerChoice, int colorId) {
        // Use blank span to indicate missing answer
        SpannableString span;
        int length;
        if (!Check.isNullOrEmpty(answerChoice)){
            span = new SpannableString(answerChoice);
            length = answerChoice.length();
        }
        else{
            span = new SpannableString(BLANK);
            length = BLANK.length();
        }

        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mAnswersTextView.getContext(), colorId)), 0, length, 0);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, length, 0);
        span.setSpan(new UnderlineSpan(), 0, length, 0);
        span.setSpan(new RelativeSizeSpan(BLANK_ANSWERS_PROPORTION), 0, length, 0);

        return span;
    }

}
