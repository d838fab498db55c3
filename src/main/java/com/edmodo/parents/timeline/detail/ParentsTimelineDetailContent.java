/*
 * Extends the shared detail content with a submission row and a grade row for parent screens.
 * setGrade always reveals the submission row and wires its view-submission link to the caller's
 * listener. It then shows or hides the grade container, grade title and grade text together,
 * depending on whether a grade is given. Both parent detail fragments call it after setting the
 * submission date.
 */
package com.edmodo.parents.timeline.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.todo.detail.TimelineDetailContent;

class ParentsTimelineDetailContent extends TimelineDetailContent {

    private final LinearLayout mLlSubmission;
    private final TextView mTvViewSubmission;
    private final LinearLayout mLlGrade;

    ParentsTimelineDetailContent(View rootView) {
        super(rootView);

        mLlSubmission = (LinearLayout) rootView.findViewById(R.id.ll_submission);
        mTvViewSubmission = (TextView) rootView.findViewById(R.id.tv_view_submission);
        mLlGrade = (LinearLayout) rootView.findViewById(R.id.ll_grade);
    }

    /**
     * Called only when a submission exists. For a score of 8 out of 10, 8 and 10 become the two
     * format arguments of R.string.x_by_y.
     */
    void setGrade(Grade grade, ClickViewSubmissionListener listener) {
        mLlSubmission.setVisibility(View.VISIBLE);
        mTvViewSubmission.setOnClickListener(view -> {
            // A null listener leaves the link visible but makes it do nothing.
            if (listener != null) {
                listener.onClick();
            }
        });
        // A missing grade hides all three grade views, so no leftover title or text stays visible.
        if (grade == null) {
            mLlGrade.setVisibility(View.GONE);
            mGradeTextView.setVisibility(View.GONE);
            mGradeTitleTextView.setVisibility(View.GONE);
        } else {
            mLlGrade.setVisibility(View.VISIBLE);
            mGradeTextView.setVisibility(View.VISIBLE);
            mGradeTitleTextView.setVisibility(View.VISIBLE);

            mGradeTitleTextView.setText(R.string.grade_title);
            mGradeTextView.setText(BaseEdmodoContext.getStringById(R.string.x_by_y,
                    grade.getGradeScore(), grade.getGradeTotal()));
        }
    }

    /**
     * Lets each fragment choose what tapping view-submission opens: the assignment preview or the
     * quiz preview.
     */
    public interface ClickViewSubmissionListener {
        void onClick();
    }
}
