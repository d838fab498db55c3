/*
 * Adapter that shows one row per submission: the student's avatar, formal name, turned-in time and
 * score. newView inflates the row and attaches a ViewHolder as its tag. bindView fetches that
 * holder back and fills it from the item at the position, then wires the click to the listener
 * given in the constructor. Because rows are recycled, every bind rewrites all text, colors and
 * visibility.
 */
package com.edmodo.progress;

import com.edmodo.androidlibrary.util.ModelBridge;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.SubmissionAndGrade;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.ImageUtil;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;

/**
 * Used to present pairs of assignment submissions
 * and {@link com.edmodo.androidlibrary.datastructure.grades.Grade}.
 */
public class StudentSubmissionAndGradeListAdapter extends ListAdapter<SubmissionAndGrade> {

    /**
     * Receives the item of a tapped row; the adapter holds one listener for all rows.
     */
    public interface StudentsGradeListAdapterListener {
        /**
         * When user clicks on a student list item in UI.
         */
        public void onSubmissionAndGradeClicked(final SubmissionAndGrade submissionAndGrade);
    }

    /**
     * The listener is stored once and used by every row's click handler; bindView calls it without
     * a null check.
     */
    public StudentSubmissionAndGradeListAdapter(final StudentsGradeListAdapterListener callback) {
        mCallback = callback;
    }

    /**
     * The holder is created once per inflated view and kept in its tag, so bindView can reuse it
     * without looking up the child views again.
     */
    @Override
    protected View newView(final ViewGroup parent, final int position) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(ViewHolder.LAYOUT_LIST_ITEM_ID, parent, false);

        final ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);

        return view;
    }

    /**
     * A new click listener is set on every bind and captures the item for this position, so a
     * recycled view reports its current item and not the one it first showed.
     */
    @Override
    protected void bindView(final View view, final int position) {
        final SubmissionAndGrade submissionAndGrade = getItem(position);
        final ViewHolder viewHolder = (ViewHolder) view.getTag();

        viewHolder.init(submissionAndGrade);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mCallback.onSubmissionAndGradeClicked(submissionAndGrade);
            }
        });
    }

    private static class ViewHolder {
        private static final int LAYOUT_LIST_ITEM_ID = R.layout.student_list_item;

        private final ImageView mStudentIconImageView;
        private final TextView mStudentNameTextView;
        private final TextView mTurnedInStatusTextView;
        private final TextView mScoreTextView;

        private ViewHolder(final View v) {
            mStudentIconImageView = (ImageView) v.findViewById(R.id.imageview_student_icon);
            mStudentNameTextView = (TextView) v.findViewById(R.id.textview_student_name);
            mTurnedInStatusTextView = (TextView) v.findViewById(R.id.textview_turned_in_status);
            mScoreTextView = (TextView) v.findViewById(R.id.textview_grade);
        }

        /**
         * Converts the submission's creator to a User before reading avatar and name; the default
         * profile picture is passed to the image load.
         */
        private void init(final SubmissionAndGrade submissionAndGrade) {
            // Set student icon, name, and turned-in status
            final User submitter = ModelBridge.convert(
                    submissionAndGrade.getAssignmentSubmission().getCreator(), User.class);
            ImageUtil.loadImageWithPicasso(
                    submitter.getSmallAvatar(),
                    com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                    mStudentIconImageView,
                    Edmodo.getInstance());
            setStudentNameTextView(submitter.getFormalName());
            setTurnedInStatusTextView(submissionAndGrade);

            setScoreTextView(submissionAndGrade);
        }

        private void setStudentNameTextView(final String name) {
            mStudentNameTextView.setText(name);
        }

        private void setTurnedInStatusTextView(final SubmissionAndGrade submissionAndGrade) {
            // The submission time is formatted by DateUtil and placed into the turned_in_on_x
            // string.
            final Date submittedAt = submissionAndGrade.getAssignmentSubmission().getSubmittedAt();
            final String turnedInDate = DateUtil.getDateTimeString(submittedAt);
            final String turnedInStatus = Edmodo.getInstance().getString(R.string.turned_in_on_x, turnedInDate);

            mTurnedInStatusTextView.setText(turnedInStatus);
        }

        private void setScoreTextView(final SubmissionAndGrade submissionAndGrade) {
            // Visibility, color and typeface are set on both branches, so a recycled row never
            // keeps the bold score style of an earlier graded item.
            mScoreTextView.setVisibility(View.VISIBLE);

            final Context context = Edmodo.getInstance();
            final Resources resources = context.getResources();
            final int primaryColor = resources.getColor(R.color.base);
            final int secondaryColor = resources.getColor(R.color.secondary_text);

            final String scoreString;

            // Graded rows show the score in the base color and bold; ungraded rows show the
            // not-graded text in the secondary color.
            if (submissionAndGrade.isGraded()) {
                final Grade grade = submissionAndGrade.getGrade();
                scoreString = toScoreString(
                        context,
                        grade.getGradeScore(),
                        grade.getGradeTotal());
                mScoreTextView.setTextColor(primaryColor);
                mScoreTextView.setTypeface(Typeface.DEFAULT_BOLD);
                mScoreTextView.setText(scoreString);
            } else {
                mScoreTextView.setTextColor(secondaryColor);
                mScoreTextView.setTypeface(Typeface.DEFAULT);
                mScoreTextView.setText(R.string.not_graded);
            }
        }

        /**
         * Example: score "8" with total "10" is formatted through score_x_of_x; a null or empty
         * total returns "8" alone, since TextUtils.isEmpty treats null as empty.
         */
        private String toScoreString(final Context context, final String score, final String total) {
            final String string;

            if (TextUtils.isEmpty(total)) {
                string = score;
            } else {
                string = context.getString(R.string.score_x_of_x, score, total);
            }

            return string;
        }
    }

    private final StudentsGradeListAdapterListener mCallback;
}
