/*
 * Adds a parent-facing submission and grade area to TimelineDetailContent. setGrade always shows
 * the submission block and routes the view-submission tap to an optional listener; the grade
 * views, including the inherited grade text views, are shown only when a grade exists and
 * isShowGrade is true.
 */
package com.edmodo.app.page.todo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.grades.Grade;

public class ParentsTimelineDetailContent extends TimelineDetailContent {

    private final LinearLayout mLlSubmission;
    private final TextView mTvViewSubmission;
    private final LinearLayout mLlGrade;

    public interface ClickViewSubmissionListener {
        void onClick();
    }

    public ParentsTimelineDetailContent(View itemView) {
        super(itemView);

        mLlSubmission = (LinearLayout) itemView.findViewById(R.id.ll_submission);
        mTvViewSubmission = (TextView) itemView.findViewById(R.id.tv_view_submission);
        mLlGrade = (LinearLayout) itemView.findViewById(R.id.ll_grade);
    }

    public void setGrade(boolean isShowGrade, Grade grade, ClickViewSubmissionListener listener) {
        mLlSubmission.setVisibility(View.VISIBLE);

        // Replaced on each call; a null listener makes the tap do nothing.
        mTvViewSubmission.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });

        // The grade container is checked for null since the layout may lack it, while the
        // inherited grade text views are toggled either way.
        if (mLlGrade != null) {
            ViewKt.setVisible(mLlGrade, grade != null && isShowGrade);
        }

        if (grade != null && isShowGrade) {
            mGradeTextView.setVisibility(View.VISIBLE);
            mGradeTitleTextView.setVisibility(View.VISIBLE);
            mGradeTitleTextView.setText(R.string.grade_title);
            // A grade of 8 out of 10 is formatted through x_by_y with 8 and 10.
            mGradeTextView.setText(Edmodo.getStringById(R.string.x_by_y, grade.getGradeScore(), grade.getGradeTotal()));
        } else {
            mGradeTextView.setVisibility(View.GONE);
            mGradeTitleTextView.setVisibility(View.GONE);
        }
    }
}
