/*
 * Fills one row layout with avatar, name and status for a quiz submission, a user alone, a user
 * paired with a submission, or a recipient group. Status text comes from getSubmissionStatus,
 * which maps a submission's status to a string resource. Only setSubmission and setRecipient
 * install a click handler on the root view, and each passes its own object to the optional
 * listener.
 */
package com.edmodo.app.page.todo.quiz;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmissionStatus;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * RecyclerView.ViewHolder implementation for handling quiz submission list items and recipients
 * onto a quiz.
 */
class QuizSubmissionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Row taps report either the group of a recipient row or the submission of a submission row.
     */
    interface QuizSubmissionViewHolderListener {
        void onGroupRecipientClick(Group group);
        void onQuizSubmissionClick(QuizSubmission quizSubmission);
    }

    /**
     * All three quiz adapters inflate this layout for their rows.
     */
    public static final int LAYOUT_ID = R.layout.quiz_submission_item;

    private final View mRootView;
    private final ImageView mProfilePicImageView;
    private final TextView mNameTextView;
    private final TextView mStatusTextView;

    /**
     * Null when built with the single-argument constructor; each click handler checks it before
     * calling.
     */
    private QuizSubmissionViewHolderListener mListener;

    /**
     * For rows that report no taps.
     */
    QuizSubmissionViewHolder(View itemView) {
        this(itemView, null);
    }

    QuizSubmissionViewHolder(View itemView, QuizSubmissionViewHolderListener listener) {
        super(itemView);

        // The ids are looked up inside itemView, so the layout must contain all four views or
        // these fields are null.
        mRootView = itemView.findViewById(R.id.root_view);
        mProfilePicImageView = itemView.findViewById(R.id.imageview_profile_pic);
        mNameTextView = itemView.findViewById(R.id.textview_name);
        mStatusTextView = itemView.findViewById(R.id.textview_status);

        mListener = listener;
    }

    public void setSubmission(final QuizSubmission submission) {
        // The person setters clear any color filter before loading the avatar, since the same
        // image view also shows group icons.
        mProfilePicImageView.clearColorFilter();
        User user = submission.getCreator();
        // With no creator, only the status and the click handler are updated.
        if (user != null) {
            ImageUtil.loadImage(mProfilePicImageView.getContext(), user.getSmallAvatar(),
                    R.drawable.default_profile_pic, ImageView.ScaleType.FIT_CENTER, mProfilePicImageView);
            mNameTextView.setText(user.getFormalName());
        }
        mStatusTextView.setText(getSubmissionStatus(submission));

        // The lambda captures this submission, so a tap reports the item bound last.
        mRootView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onQuizSubmissionClick(submission);
            }
        });
    }

    public void setUser(final User user) {
        mProfilePicImageView.clearColorFilter();
        // The user must be non-null; the avatar falls back to default_profile_pic and the status
        // is always "not turned in".
        ImageUtil.loadImage(mProfilePicImageView.getContext(), user.getSmallAvatar(),
                R.drawable.default_profile_pic, ImageView.ScaleType.FIT_CENTER, mProfilePicImageView);
        mNameTextView.setText(user.getFormalName());
        mStatusTextView.setText(R.string.not_turned_in);
    }

    /**
     * The user must be non-null; a null submission shows "not turned in" through
     * getSubmissionStatus.
     */
    void setUserSubmission(final User user, final QuizSubmission submission) {
        mProfilePicImageView.clearColorFilter();
        ImageUtil.loadImage(mProfilePicImageView.getContext(), user.getSmallAvatar(),
                R.drawable.default_profile_pic, ImageView.ScaleType.FIT_CENTER, mProfilePicImageView);
        mNameTextView.setText(user.getFormalName());
        mStatusTextView.setText(getSubmissionStatus(submission));
    }

    public void setRecipient(final Group group) {
        mNameTextView.setText(group.getName());
        // Groups have no status, so the line is cleared of any text left from an earlier bind.
        mStatusTextView.setText(null);

        // Id -1 gets the single-person icon and any other id the group icon; both are tinted
        // core_blue.
        int iconResId = group.getId() == -1 ?
                R.drawable.ic_person_black_48dp :
                R.drawable.ic_group_black_48dp;

        Drawable groupIcon = ImageUtil.getTintedDrawable(
                mProfilePicImageView.getContext(), iconResId, R.color.core_blue);

        mProfilePicImageView.setImageDrawable(groupIcon);

        mRootView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onGroupRecipientClick(group);
            }
        });
    }

    /**
     * Running maps to in progress; finished and not-graded both map to not graded; graded maps to
     * graded; any other status, or a null submission, maps to not turned in.
     */
    private int getSubmissionStatus(QuizSubmission submission) {
        final int resId;
        if (submission != null) {
            switch (submission.getStatus()) {
                case QuizSubmissionStatus.STATUS_RUNNING:
                    resId = R.string.in_progress;
                    break;
                case QuizSubmissionStatus.STATUS_FINISHED:
                case QuizSubmissionStatus.STATUS_NOT_GRADED:
                    resId = R.string.not_graded;
                    break;
                case QuizSubmissionStatus.STATUS_GRADED:
                    resId = R.string.graded;
                    break;
                default:
                    resId = R.string.not_turned_in;
                    break;
            }
        } else {
            resId = R.string.not_turned_in;
        }

        return resId;
    }
}
