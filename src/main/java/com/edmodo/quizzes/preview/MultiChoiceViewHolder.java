/*
 * Renders a multiple-choice question as one row per answer inside a shared container, on top of
 * the header that the base holder fills. Each public entry point first lets the base class draw
 * the number, prompt and points. It then calls showQuestionOrResult, which clears the container
 * and inflates a fresh MultiChoiceItemViewHolder for every answer. The two flags passed in pick
 * how each row is styled: the answer key, hidden rows, or the user's pick marked with its status.
 * The rows hold no state between calls, so a recycled holder is fully redrawn on each bind.
 */
package com.edmodo.quizzes.preview;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.edmodo.app.page.attachment.AttachmentViewHolder;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.widget.AnswerTextView;
import com.seltadex.edmodo.R;

public class MultiChoiceViewHolder extends QuestionBaseViewHolder
{
    /**
     * Layout inflated for this holder; the adapter inflates the same resource directly for both
     * multiple-choice and matching items.
     */
    public static final int LAYOUT_ID = R.layout.quiz_answer_container_item;

    /**
     * Parent of the per-answer rows, emptied and refilled on every bind.
     */
    private final LinearLayout mAnswerContainer;

    public MultiChoiceViewHolder(View layout, QuestionBaseViewHolderListener callback)
    {
        super(layout, callback);
        mAnswerContainer = (LinearLayout)layout.findViewById(R.id.answer_container);
    }

    @Override
    public void setAnswer(int questionIndex, QuizContent quizContent)
    {
        super.setAnswer(questionIndex, quizContent);

        // Preview mode (no user answer, no result), so each row shows the answer key.
        showQuestionOrResult(questionIndex, quizContent, null, false, false);
    }

    @Override
    public void setLimitedResult(int questionIndex, QuizContent quizContent, QuizUserAnswer userAnswer)
    {
        super.setLimitedResult(questionIndex, quizContent, userAnswer);

        // Limited result hides each row's checkbox, text status and attachment.
        showQuestionOrResult(questionIndex, quizContent, userAnswer, true, false);
    }

    @Override
    public void setFullResult(int questionIndex, QuizContent quizContent, QuizUserAnswer userAnswer)
    {
        super.setFullResult(questionIndex, quizContent, userAnswer);

        // Full result marks which option the user picked.
        showQuestionOrResult(questionIndex, quizContent, userAnswer, true, true);
    }

    /**
     * showResult picks between preview and result styling, and showFullResult only matters when
     * showResult is true. For example, (true, false) reaches setLimitedResult on every row.
     */
    private void showQuestionOrResult(int questionIndex, QuizContent quizContent, QuizUserAnswer userAnswer,
                                      boolean showResult, boolean showFullResult)
    {
        View itemView;
        MultiChoiceItemViewHolder itemViewHolder;
        EdmodoLibraryItem attachment;

        // The holder is reused across list positions, so rows from the previous question must be
        // dropped before new ones are added, or answers would pile up.
        mAnswerContainer.removeAllViews();

        // Uses the container's context so the inflated rows get the same theme as the list item.
        LayoutInflater inflater = LayoutInflater.from(mAnswerContainer.getContext());

        final QuizQuestion question = quizContent.getQuestions().get(questionIndex);
        for (QuizAnswer answer : question.getAnswers())
        {
            // Inflated without a parent; the row is attached by addView below, after it has been
            // filled.
            itemView = inflater.inflate(MultiChoiceItemViewHolder.LAYOUT_ID, null);
            itemViewHolder = new MultiChoiceItemViewHolder(itemView);
            // Looked up for every answer, but only preview mode passes it to the row; result modes
            // clear row attachments instead.
            attachment = getCallback().getAttachment(answer.getLibraryItemId());
            if (showResult)
            {
                if (showFullResult)
                {
                    itemViewHolder.setFullResult(answer, userAnswer);
                }
                else
                {
                    itemViewHolder.setLimitedResult();
                }
            }
            else
            {
                itemViewHolder.setAnswer(answer, attachment);
            }

            mAnswerContainer.addView(itemView);
        }
    }

    /**
     * Row for a single answer option. It is an inner class, so it can reach the COLOR_ constants
     * inherited from the base holder.
     */
    private class MultiChoiceItemViewHolder
    {
        private static final int LAYOUT_ID = R.layout.quiz_multi_choice_answer_item;

        private final RelativeLayout mCheckBoxContainer;
        private final CheckBox mCheckboxItem;
        private final AnswerTextView mAnswerTextView;
        private final AttachmentViewHolder mAttachmentViewHolder;

        private MultiChoiceItemViewHolder(View layout)
        {
            mCheckBoxContainer = (RelativeLayout)layout.findViewById(R.id
                    .relativelayout_checkbox_container);
            mCheckboxItem = (CheckBox)layout.findViewById(R.id.checkbox_answer);
            mAnswerTextView = (AnswerTextView)layout.findViewById(R.id.answer_text_view);
            // No listener and a zero third argument, matching how the base holder builds its own
            // attachment view.
            mAttachmentViewHolder = new AttachmentViewHolder(layout.findViewById(R.id.answer_attachment),
                                                             null, 0);
        }

        private void setAnswer(QuizAnswer answer, EdmodoLibraryItem attachment)
        {
            // Show answer (green colored)
            mCheckboxItem.setText(answer.getText());
            final Context context = mCheckboxItem.getContext();
            // In preview the checkbox acts as an answer key: correct options are checked, green
            // and bold, and all others stay unchecked, black and normal.
            if (answer.isCorrect())
            {
                setCheckboxChecked(ContextCompat.getColor(context, COLOR_GREEN));
            }
            else
            {
                setCheckboxUnchecked();
            }
            mAnswerTextView.hide();
            // The attachment comes from the callback lookup by the answer's library item id.
            mAttachmentViewHolder.setAttachment(ModelBridge.toAppAttachable(attachment));
        }

        private void setLimitedResult()
        {
            // Hide the result
            mCheckBoxContainer.setVisibility(View.GONE);
            mAnswerTextView.hide();
            mAttachmentViewHolder.setAttachment(null);
        }

        /**
         * Only one option is highlighted: the one whose id equals the single answer stored in
         * userAnswer. Correct options are not marked in this mode.
         */
        private void setFullResult(QuizAnswer answer, QuizUserAnswer userAnswer)
        {
            // Show the full result
            mCheckboxItem.setText(answer.getText());
            // Unanswered question, so every row is drawn unchecked with no status.
            if (userAnswer == null)
            {
                setCheckboxUnchecked();
                mAnswerTextView.hide();
            }
            else
            {
                final QuizAnswer userSelectedQuizAnswer = userAnswer.getAnswer();
                final Context context = mCheckboxItem.getContext();
                // Objects.equals compares the two ids without failing if either is null.
                if (java.util.Objects.equals(userSelectedQuizAnswer.getId(), answer.getId()))
                {
                    // User picked this option (blue, bold, status)
                    setCheckboxChecked(ContextCompat.getColor(context, COLOR_BLUE));
                    // The status integer from the user answer decides what the AnswerTextView
                    // shows next to the picked option.
                    mAnswerTextView.setStatus(userAnswer.getStatusInt());
                }
                else
                {
                    // User didn't pick this option (normal style)
                    setCheckboxUnchecked();
                    mAnswerTextView.hide();
                }
                mAttachmentViewHolder.setAttachment(null);
            }
        }

        /**
         * Checked state, colour and bold typeface are always set together, so a row never mixes
         * checked and normal styles.
         */
        private void setCheckboxChecked(int checkedColor)
        {
            mCheckboxItem.setChecked(true);
            mCheckboxItem.setTextColor(checkedColor);
            mCheckboxItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        /**
         * Exact reverse of setCheckboxChecked. Calling it resets a reused checkbox to black,
         * normal and unchecked.
         */
        private void setCheckboxUnchecked()
        {
            mCheckboxItem.setChecked(false);
            mCheckboxItem.setTextColor(ContextCompat.getColor(mCheckboxItem.getContext(),
                                                 COLOR_BLACK));
            mCheckboxItem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
