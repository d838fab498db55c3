/*
 * Binds the header shared by every quiz question row: the question number and localized type, the
 * rich-text prompt, the points line and the question's attachments. Subclasses call setAnswer in
 * question mode or setResultViews in result mode before drawing their own answer area. They must
 * also implement setFullResult and setLimitedResult, which the adapter picks between. The holder
 * is the listener for its media attachments and opens a tapped server file in the image preview;
 * the callbacks for local files do nothing. LaTeX in the prompt is clickable and opens the formula
 * in the same preview screen.
 */
package com.edmodo.androidlibrary.quizzes;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Formula;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestionType;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.image.preview.ImagePreviewActivity;
import com.edmodo.androidlibrary.stream.detail.views.MediaAttachmentsViewHolder;
import com.edmodo.androidlibrary.stream.detail.views.MediaItemViewHolder;
import com.edmodo.androidlibrary.todo.detail.NonMediaAttachmentsViewHolder;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.library.ui.richtext.EdmRichTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Base viewholder for the different question viewholders
 */
public abstract class QuestionBaseViewHolder implements MediaItemViewHolder.MediaItemViewHolderListener {
    public static final int LAYOUT_ID = R.layout.quiz_question_item_header;

    /**
     * Non-media attachment list that drops Worksheet entries and passes the rest, in their
     * original order, to the parent holder.
     */
    private static class InstructionDetailNonMediaAttachmentsViewHolder extends NonMediaAttachmentsViewHolder {
        private InstructionDetailNonMediaAttachmentsViewHolder(@NonNull final View parent) {
            super(parent);
        }

        @Override
        public void setNonMediaAttachments(@NonNull final List<Attachable> attachables) {
            final List<Attachable> filteredAttachables = new ArrayList<>();
            for (Attachable attachable : attachables) {
                // Casting to Object first keeps this instanceof legal even if the compiler treats
                // Attachable and Worksheet as unrelated types.
                if (((Object) attachable) instanceof Worksheet) {
                    continue; // filter out Worksheet
                } else {
                    filteredAttachables.add(attachable);
                }
            }

            super.setNonMediaAttachments(filteredAttachables);
        }
    }

    public interface QuestionBaseViewHolderListener {
        @Nullable
        EdmodoLibraryItem getAttachment(long id);
    }

    protected static final int COLOR_GREEN = R.color.button_green_normal;
    protected static final int COLOR_BLACK = R.color.black;
    protected static final int COLOR_BLUE = R.color.core_blue;
    protected static final int COLOR_RED = R.color.core_red;

    private final TextView mQuestionNumberAndTypeTextView;
    private final TextView mTotalPointsTextView;
    private final TextView mNotAnsweredTextView;
    protected final EdmRichTextView mQuestionPromptTextView;
    private final DecimalFormat mDecimalFormat;

    /**
     * Both attachment holders find their views in the same row as this header and are refreshed on
     * every setViews call.
     */
    private MediaAttachmentsViewHolder mMediaAttachmentsViewHolder;
    private InstructionDetailNonMediaAttachmentsViewHolder mNonMediaAttachmentsViewHolder;

    public QuestionBaseViewHolder(@NonNull final View parent) {
        mQuestionNumberAndTypeTextView = (TextView) parent.findViewById(R.id.textview_question_number_and_type);
        mTotalPointsTextView = (TextView) parent.findViewById(R.id.textview_total_points);
        mNotAnsweredTextView = (TextView) parent.findViewById(R.id.textview_not_answered);
        mQuestionPromptTextView = (EdmRichTextView) parent.findViewById(R.id.textview_question_prompt);
        mQuestionPromptTextView.setLatexClickListener((view, latex) -> {
            ActivityUtil.startActivity(view.getContext(), ImagePreviewActivity.createIntent(
                    view.getContext(),
                    new Formula(view.getResources().getString(R.string.quiz), String.format("latex://%s", latex)),
                    0));
        });

        mDecimalFormat = new DecimalFormat("##.##");
        mDecimalFormat.setDecimalSeparatorAlwaysShown(false);

        mMediaAttachmentsViewHolder = new MediaAttachmentsViewHolder(parent, this);
        mNonMediaAttachmentsViewHolder = new InstructionDetailNonMediaAttachmentsViewHolder(parent);
    }

    /**
     * Question mode: the header plus the question's total points. For example, a question worth
     * 2.0 puts "2" into points_colon_x.
     */
    public void setAnswer(final int position, @NonNull final QuizContent quizContent) {
        final QuizQuestion question = QuizTool.getQuestionAt(quizContent, position);
        setViews(position, question);
        mTotalPointsTextView.setText(mTotalPointsTextView.getContext().getString(R.string.points_colon_x,
                mDecimalFormat.format(QuizTool.getAnswerPoints(question))));
    }

    /**
     * Result-mode header for subclasses: besides the shared views, it shows the earned points
     * against the question's total.
     */
    protected void setResultViews(
            final int position,
            @NonNull final QuizContent quizContent,
            @Nullable final QuizUserAnswer userAnswer) {
        final QuizQuestion question = QuizTool.getQuestionAt(quizContent, position);
        setViews(position, question);

        final Context context = mTotalPointsTextView.getContext();
        final String earnedPoints;
        final String totalPoints;

        // No user answer means the question was skipped: the not-answered label shows and earned
        // points read "0".
        if (userAnswer == null) {
            mNotAnsweredTextView.setVisibility(View.VISIBLE);
            earnedPoints = "0";
        } else {
            mNotAnsweredTextView.setVisibility(View.GONE);
            earnedPoints = mDecimalFormat.format(QuizTool.getAnswerPoints(userAnswer));
        }

        // With no answers defined, the total is shown as the unknown string. For example, a
        // skipped question worth 2 reads "0" out of "2", and an answered one earning 1.5 reads
        // "1.5" out of "2".
        if (QuizTool.answersIsEmpty(question)) {
            totalPoints = context.getString(R.string.unknown);
        } else {
            totalPoints = mDecimalFormat.format(QuizTool.getAnswerPoints(question));
        }

        mTotalPointsTextView.setText(context.getString(R.string.points_x_out_of_y, earnedPoints, totalPoints));
    }

    /**
     * Used by both modes; position is zero-based and shown plus one, so position 0 reads as
     * question 1.
     */
    private void setViews(final int position, @NonNull final QuizQuestion question) {
        final Context context = mQuestionNumberAndTypeTextView.getContext();

        mQuestionNumberAndTypeTextView.setText(context.getString(
                R.string.question_x_colon_y,
                position + 1,
                QuizQuestionType.Companion.getQuizQuestionTypeLocalizedString(QuizTool.getQuestionType(question))
        ));

        // type 4 shows the instructions instead of the question text
        if (QuizTool.getQuestionType(question) != 4) {
            mQuestionPromptTextView.setRichText(QuizTool.getText(question));
        } else {
            mQuestionPromptTextView.setRichText(QuizTool.getInstructions(question));
        }

        // Attachments pass through ModelBridge to the library types these holders accept.
        mMediaAttachmentsViewHolder.setFiles(ModelBridge.convertList(QuizTool.getMediaAttachments(question), File.class));
        mNonMediaAttachmentsViewHolder.setNonMediaAttachments(ModelBridge.toLibraryAttachableList(QuizTool.getNonMediaAttachments(question)));
    }

    @Override
    public void onMediaItemSelected(final int position, @NonNull final File file) {
        final Context context = mQuestionNumberAndTypeTextView.getContext();
        ActivityUtil.startActivity(context, ImagePreviewActivity.createIntent(context, file, 6));
    }

    @Override
    public void onMediaItemRemoved(@NonNull final File attachment) {
        // do nothing
    }

    @Override
    public boolean isMediaItemUploading(@NonNull final LocalFile attachment) {
        return false;
    }

    @Override
    public void onMediaItemRemoved(@NonNull final LocalFile attachment) {
        // do nothing
    }

    @Override
    public void onMediaItemSelected(final int position, @NonNull final LocalFile file) {
        // do nothing
    }

    /**
     * The adapter calls this in full-result mode; userAnswer is null when the user has no answer
     * recorded for this question.
     */
    public abstract void setFullResult(
            final int position,
            @NonNull final QuizContent quizContent,
            @Nullable final QuizUserAnswer userAnswer);

    /**
     * Called in limited-result mode with the same arguments; how much to reveal is left to the
     * subclass.
     */
    public abstract void setLimitedResult(
            final int position,
            @NonNull final QuizContent quizContent,
            @Nullable final QuizUserAnswer userAnswer);

}
