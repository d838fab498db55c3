/*
 * Renders a multiple-choice quiz question as a list row: the inherited header (number, prompt,
 * points, attachments) plus one inflated child view per answer choice. Each bind entry point first
 * fills the header through the base class. Then showQuestionOrResult clears the answer container
 * and rebuilds every choice, so no choice view from a recycled row is kept. For each choice, the
 * nested item holder shows one of three things: the text with a selection indicator, the user's
 * pick with a correct or incorrect background, or a hidden choice in limited-result mode.
 */
package com.edmodo.androidlibrary.quizzes;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.library.ui.util.UiUtil;
import com.edmodo.library.ui.richtext.EdmRichTextView;

import java.util.List;

public class MultiChoiceViewHolder extends QuestionBaseViewHolder {
    /**
     * Row layout the adapter inflates for this question kind; it must contain answer_container.
     */
    public static final int LAYOUT_ID = R.layout.quiz_answer_container_item;

    private final LinearLayout mAnswerContainer;

    public MultiChoiceViewHolder(@NonNull final View parent) {
        super(parent);
        mAnswerContainer = (LinearLayout) parent.findViewById(R.id.answer_container);
    }

    @Override
    public void setAnswer(final int position, @NonNull final QuizContent quizContent) {
        super.setAnswer(position, quizContent);
        // In question mode, choices are drawn with the ones QuizTool marks correct already
        // selected, and no result background is applied.
        showQuestionOrResult(position, quizContent, null, false, false);
    }

    @Override
    public void setLimitedResult(
            final int position,
            @NonNull final QuizContent quizContent,
            @Nullable final QuizUserAnswer userAnswer) {

        // Limited result fills the header with earned points, while each choice row has its
        // content container hidden.
        setResultViews(position, quizContent, userAnswer);
        showQuestionOrResult(position, quizContent, userAnswer, true, false);
    }

    @Override
    public void setFullResult(
            final int position,
            @NonNull final QuizContent quizContent,
            @Nullable final QuizUserAnswer userAnswer) {
        setResultViews(position, quizContent, userAnswer);
        // Full result draws every choice and marks the one the user picked with its status
        // background.
        showQuestionOrResult(position, quizContent, userAnswer, true, true);
    }

    /**
     * The two flags encode three modes: both false for questions, showResult alone for limited
     * results, and both true for full results.
     */
    private void showQuestionOrResult(final int position, @NonNull final QuizContent quizContent, @Nullable final QuizUserAnswer userAnswer, final boolean showResult, final boolean showFullResult) {
        // The fourth combination is rejected: it is logged and the container is left exactly as it
        // was.
        if (!showResult && showFullResult) {
            ExceptionLogUtil.log(new IllegalArgumentException("Explain me how showResult == false and showFullResult == true"));
            return;
        }

        // Choices are rebuilt on every bind because this holder may be reused for a question with
        // a different number of answers.
        mAnswerContainer.removeAllViews();

        final LayoutInflater layoutInflater = LayoutInflater.from(mAnswerContainer.getContext());
        final List<QuizAnswer> answers = QuizTool.getAnswers(QuizTool.getQuestionAt(quizContent, position));

        for (final QuizAnswer answer : answers) {
            // The view is inflated without a parent, so the layout's root params are not applied;
            // explicit LinearLayout params are supplied at addView instead.
            final View choiceView = layoutInflater.inflate(MultiChoiceItemViewHolder.LAYOUT_ID, null);

            final MultiChoiceItemViewHolder viewHolder = getMultiChoiceItemViewHolder(choiceView);
            // The answer's attachment is converted to the library File type before the item holder
            // receives it.
            final File attachment = ModelBridge.convert(QuizTool.getAnswerAttachment(answer), File.class);

            // Full result is tested first, so a call with both flags true takes the full path
            // rather than the limited one.
            if (showFullResult) {
                viewHolder.setFullResult(answer, attachment, userAnswer);
            } else if (showResult) {
                viewHolder.setLimitedResult();
            } else {
                viewHolder.setAnswer(answer, attachment);
            }

            // add view and its layout params
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every choice gets a 10 dp bottom gap, converted to pixels for the container's screen
            // density.
            params.bottomMargin = UiUtil.convertDpToPx(mAnswerContainer.getContext(), 10);
            mAnswerContainer.addView(choiceView, params);
        }
    }

    @NonNull
    protected MultiChoiceItemViewHolder getMultiChoiceItemViewHolder(final View choiceView) {
        return new MultiChoiceItemViewHolder(choiceView);
    }

    /**
     * Binds one inflated choice view; the constructor's three lookups require the ids used in
     * quiz_multi_choice_answer_item.
     */
    public static class MultiChoiceItemViewHolder {
        private static final int LAYOUT_ID = R.layout.quiz_multi_choice_answer_item;

        private final ViewGroup mChoiceContainer;
        private final ImageView mChoiceCheckIndicator;
        final EdmRichTextView mAnswerContentRichTextView;

        protected MultiChoiceItemViewHolder(@NonNull final View parent) {
            mChoiceContainer = (ViewGroup) parent.findViewById(R.id.linearlayout_container);
            mChoiceCheckIndicator = (ImageView) parent.findViewById(R.id.imageview_indicator);
            mAnswerContentRichTextView = (EdmRichTextView) parent.findViewById(R.id.richtextview_answer);
        }

        protected void setAnswer(@NonNull final QuizAnswer answer, @Nullable final File answerAttachment) {
            setContentValues(answer, answerAttachment);
            setChoiceSelectState(QuizTool.isCorrect(answer));
            // Passing false leaves the container background as inflated; -1 matches no status.
            setChoiceCorrectState(false, -1);
        }

        /**
         * Hides the choice container and sets no text or indicator.
         */
        protected void setLimitedResult() {
            mChoiceContainer.setVisibility(View.GONE);
        }

        protected void setFullResult(
                @NonNull final QuizAnswer answer,
                @Nullable final File answerAttachment,
                @Nullable final QuizUserAnswer userAnswer) {
            setContentValues(answer, answerAttachment);
            // A question the user skipped shows every choice unselected, with no result
            // background.
            if (userAnswer == null) {
                setChoiceSelectState(false);
                setChoiceCorrectState(false, -1);
            } else {
                // Only the choice whose id matches the user's single answer gets the selected
                // indicator and a status background. For example, a user answer with
                // STATUS_INCORRECT on choice B paints only B with the incorrect drawable.
                if (QuizTool.equalsById(userAnswer.getAnswer(), answer)) {
                    setChoiceSelectState(true);
                    setChoiceCorrectState(true, userAnswer.getStatusInt());
                } else {
                    setChoiceSelectState(false);
                    setChoiceCorrectState(false, -1);
                }
            }
        }

        void setChoiceSelectState(final boolean isSelected) {
            // The drawable comes from the overridable hook, and setSelected switches its state;
            // both are reapplied on every bind.
            mChoiceCheckIndicator.setImageResource(getChoiceCheckIndicatorResource());
            mChoiceCheckIndicator.setSelected(isSelected);
        }

        /**
         * The background changes only when isSelected is true and the status is one of the three
         * listed cases. Any other status, or false, leaves the inflated background untouched. That
         * works because each choice view is freshly inflated per bind.
         */
        void setChoiceCorrectState(final boolean isSelected, final int status) {
            if (isSelected) {
                // status 1 and 2 are shown as correct, 3 as incorrect
                switch (status) {
                    case QuizUserAnswer.STATUS_CORRECT:
                    case QuizUserAnswer.STATUS_PARTIALLY_CORRECT:
                        mChoiceContainer.setBackgroundResource(R.drawable.quiz_radio_button_correct);
                        break;
                    case QuizUserAnswer.STATUS_INCORRECT:
                        mChoiceContainer.setBackgroundResource(R.drawable.quiz_radio_button_incorrect);
                        break;
                }
            }
        }

        /**
         * Subclasses override this to use another indicator drawable.
         */
        protected int getChoiceCheckIndicatorResource() {
            return R.drawable.quiz_radio_indicator;
        }

        private void setContentValues(@NonNull final QuizAnswer answer, @Nullable final File answerAttachment) {
            mAnswerContentRichTextView.setRichText(QuizTool.getText(answer));
        }
    }
}
