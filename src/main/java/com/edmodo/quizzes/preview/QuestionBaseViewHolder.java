/*
 * Draws the header every question type shares: the question number and type label, the prompt, the
 * points line, a "not answered" marker and the question attachment. Subclasses override setAnswer,
 * setLimitedResult and setFullResult, call super first, and then draw their own answer area.
 * Preview mode shows only the possible points and the question's attachment. Both result modes
 * show "earned out of possible" and clear the attachment. Attachments are fetched through the
 * listener interface declared at the bottom, which the owner of the list supplies.
 */
package com.edmodo.quizzes.preview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.edmodo.app.page.attachment.AttachmentViewHolder;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.seltadex.edmodo.R;

import java.text.DecimalFormat;

public abstract class QuestionBaseViewHolder
{
    public static final int LAYOUT_ID = R.layout.quiz_question_item_header;

    /**
     * Colour resource ids, not resolved colours; callers turn them into colours with
     * ContextCompat.getColor.
     */
    protected static final int COLOR_BLUE = R.color.button_blue_normal;
    protected static final int COLOR_GREEN = com.edmodo.androidlibrary.R.color.button_green_normal;
    protected static final int COLOR_RED = R.color.button_red_normal;
    protected static final int COLOR_BLACK = android.R.color.black;

    private final TextView mQuestionNumberAndTypeTextView;
    private final TextView mTotalPointsTextView;
    private final TextView mNotAnsweredTextView;
    protected final TextView mQuestionPromptTextView;
    private final AttachmentViewHolder mAttachmentViewHolder;
    private final QuestionBaseViewHolderListener mCallback;
    private final DecimalFormat mDecimalFormat;

    public QuestionBaseViewHolder(View layout, QuestionBaseViewHolderListener callback)
    {
        mQuestionNumberAndTypeTextView = (TextView)layout.
                findViewById(R.id.textview_question_number_and_type);
        mTotalPointsTextView = (TextView)layout.findViewById(R.id.textview_total_points);
        mNotAnsweredTextView = (TextView)layout.findViewById(R.id.textview_not_answered);
        mQuestionPromptTextView = (TextView)layout.findViewById(R.id.textview_question_prompt);
        mAttachmentViewHolder = new AttachmentViewHolder(layout.findViewById(R.id.question_attachment),
                                                         null, 0);
        mCallback = callback;
        // Formats points with at most two decimals and no trailing zeros: 3.0 becomes "3", 2.5
        // becomes "2.5", and 1.256 rounds to "1.26".
        mDecimalFormat = new DecimalFormat("##.##");
        mDecimalFormat.setDecimalSeparatorAlwaysShown(false);
    }

    /**
     * Needs questionIndex to be valid for quizContent's question list, and the question to have at
     * least one answer, because the possible points are read from the first answer.
     */
    public void setAnswer(int questionIndex, QuizContent quizContent)
    {
        final QuizQuestion question = quizContent.getQuestions().get(questionIndex);

        setViews(questionIndex, question);

        // Show total points without "not answered" part
        mTotalPointsTextView.setText(
                mTotalPointsTextView.getContext().getString(R.string.points_colon_x,
                                                            mDecimalFormat.format(question.getAnswers()
                                                                    .get(0).getPoints())));
        // The attachment id is the question's library item id, resolved by the owner of the
        // callback.
        final EdmodoLibraryItem attachment = mCallback.getAttachment(question.getLibraryItemId());
        mAttachmentViewHolder.setAttachment(ModelBridge.toAppAttachable(attachment));
    }

    public void setLimitedResult(int questionIndex, QuizContent quizContent, QuizUserAnswer
            userAnswer)
    {
        // Both result modes share the same header; the difference lies only in how subclasses draw
        // the answers.
        setResultViews(questionIndex, quizContent, userAnswer);
    }

    public void setFullResult(int questionIndex, QuizContent quizContent, QuizUserAnswer userAnswer)
    {
        setResultViews(questionIndex, quizContent, userAnswer);
    }

    protected QuestionBaseViewHolderListener getCallback()
    {
        return mCallback;
    }

    /**
     * Shared by preview and result binding, so the number and prompt always look the same in every
     * mode.
     */
    private void setViews(int questionIndex, QuizQuestion question)
    {
        final Context context = mQuestionNumberAndTypeTextView.getContext();
        // Question number and type
        mQuestionNumberAndTypeTextView.setText(context.
                getString(R.string.question_x_colon_y, questionIndex + 1, getQuestionTypeString
                        (question)));
        // Prompt
        switch (question.getQuestionType())
        {
        // Matching questions show their instructions as the prompt, while every other type shows
        // the question text.
        case 4: // matching
            mQuestionPromptTextView.setText(question.getInstructions());
            break;

        default:
            mQuestionPromptTextView.setText(question.getText());
            break;
        }
    }

    private void setResultViews(int questionIndex, QuizContent quizContent, QuizUserAnswer userAnswer)
    {
        final QuizQuestion question = quizContent.getQuestions().get(questionIndex);

        setViews(questionIndex, question);

        final Context context = mTotalPointsTextView.getContext();
        String earnedString;
        // A missing user answer counts as zero earned points and shows the "not answered" marker.
        // The marker is hidden explicitly in the other branch because views are recycled.
        if (userAnswer == null)
        {
            mNotAnsweredTextView.setVisibility(View.VISIBLE);
            earnedString = "0";
        }
        else
        {
            mNotAnsweredTextView.setVisibility(View.GONE);
            earnedString = mDecimalFormat.format(userAnswer.getAnswer().getPoints());
        }
        // For example, a question worth 5 answered for 2.5 points shows the two values "2.5" and
        // "5" in the points_x_out_of_y string.
        mTotalPointsTextView.setText(context.getString(R.string.points_x_out_of_y,
                                                       earnedString,
                                                       String.valueOf(mDecimalFormat.format
                                                               (question.getAnswers().get(0).getPoints
                                                                ()))));
        mAttachmentViewHolder.setAttachment(null);
    }

    /**
     * Type codes 0 to 4 map to localized labels; any other code throws, which stops the header
     * from being bound.
     */
    private String getQuestionTypeString(QuizQuestion question)
    {
        final Context context = mQuestionNumberAndTypeTextView.getContext();
        switch (question.getQuestionType())
        {
        case 0:
            return context.getString(R.string.multiple_choice);

        case 1:
            return context.getString(R.string.short_answer);

        case 2:
            return context.getString(R.string.fill_in_the_blank);

        case 3:
            return context.getString(R.string.true_false);

        case 4:
            return context.getString(R.string.matching);

        default:
            throw new IllegalArgumentException("Invalid question type.");
        }
    }

    /**
     * Supplied by the screen that owns the adapter, so holders can turn library item ids into
     * attachment models.
     */
    public interface QuestionBaseViewHolderListener
    {
        EdmodoLibraryItem getAttachment(long attachmentId);
    }
}
