/*
 * Binds an assignment post. The message content is a TimelineItem whose content is an Assignment,
 * and the title, description, turn-in button and date line are filled from it. setItem first binds
 * the shared header, attachments, like status and footer through MessageViewHolder, then fills the
 * assignment fields. timelineItem.isUserCanGrade picks either a teacher view with the submission
 * count and due date, or a student view whose button and date reflect the submitted, graded or
 * pending state. Button clicks go to onAssignmentTurnInButtonClick with the bound message.
 */
package com.edmodo.stream.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.app.util.DateUtil;
import com.seltadex.edmodo.R;

public class AssignmentViewHolder extends MessageViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_layout_assignment;

    private TextView mTitleTextView;
    private TextView mDescriptionTextView;
    private TextView mDueDateTextView;
    private Button mTurnInButton;

    /**
     * Kept apart from the parent's private callback so the assignment-specific method can be
     * called without a cast.
     */
    private AssignmentViewHolderListener mCallback;

    public interface AssignmentViewHolderListener extends MessageViewHolderListener {
        void onAssignmentTurnInButtonClick(Message message);
    }

    public AssignmentViewHolder(View view, AssignmentViewHolderListener callback,
            boolean isStreamItem) {
        super(view, callback, isStreamItem);
        // MessageViewHolder never assigns mPostBodyView, so it is set here. This lets the parent's
        // setItem attach the post-click listener when this is a stream item.
        mPostBodyView = (LinearLayout) view.findViewById(R.id.message_body);
        mTitleTextView = (TextView) view.findViewById(R.id.textview_assignment_title);
        mDescriptionTextView = (TextView) view.findViewById(R.id.textview_assignment_description);
        mDueDateTextView = (TextView) view.findViewById(R.id.textview_assignment_due_date);
        mTurnInButton = (Button) view.findViewById(R.id.button_assignment_turn_in);
        mCallback = callback;
    }

    @Override
    public void setItem(final Message message) {
        super.setItem(message);
        setAssignmentContent(message);
    }

    private void setAssignmentContent(final Message message) {
        TimelineItem timelineItem = (TimelineItem) message.getContent();
        Assignment assignment = (Assignment) timelineItem.getContent();
        mTitleTextView.setText(assignment.getTitle());
        mDescriptionTextView.setText(assignment.getContentText());
        // A new listener is set on each bind so a recycled holder reports the message it now
        // shows, not an earlier one.
        mTurnInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onAssignmentTurnInButtonClick(message);
            }
        });

        if (timelineItem.isUserCanGrade()) {
            // Teacher
            setTeacherView(message);
        } else {
            // Student
            setStudent(assignment);
        }
    }

    private void setTeacherView(Message message) {
        Context context = mTurnInButton.getContext();
        TimelineItem timelineItem = (TimelineItem) message.getContent();
        // The button shows the number of latest submissions instead of a turn-in label. The due
        // date is always formatted, unlike the student path, which clears the line when no date is
        // formatted.
        String turnedInText = context.getString(R.string.x_submitted,
                timelineItem.getNumLatestSubmissions());
        mTurnInButton.setText(turnedInText);
        String dueDateFormatted = DateUtil
                .getDateTimeString(((Assignment) timelineItem.getContent()).getDueAt());
        String dueDateText = context.getString(R.string.due_date_x, dueDateFormatted);
        mDueDateTextView.setText(dueDateText);
    }

    private void setStudent(Assignment assignment) {
        Context context = mTurnInButton.getContext();
        if (assignment.isSubmitted()) {
            Grade grade = assignment.getGrade();
            // Counts as graded only when a grade exists and has a graded-at time. A grade without
            // one still shows the turned-in text.
            if (grade != null && grade.getGradedAt() != null) {
                // Graded
                String scoreText = context.getString(R.string.score_x_by_x,
                        grade.getGradeScore(), grade.getGradeTotal());
                mTurnInButton.setText(scoreText);
            } else {
                // Submitted
                mTurnInButton.setText(R.string.turned_in);
            }
            // Once submitted, the date line shows the submission time instead of the due date.
            // This expects getSubmission() to be non-null whenever isSubmitted() is true.
            String submittedDateFormatted = DateUtil
                    .getDateTimeString(assignment.getSubmission().getSubmittedAt());
            String submittedDateText = context
                    .getString(R.string.submitted_date_x, submittedDateFormatted);
            mDueDateTextView.setText(submittedDateText);
        } else {
            // Not submitted
            mTurnInButton.setText(R.string.turn_in);
            String dueDateFormatted = DateUtil.getDateTimeString(assignment.getDueAt());
            // When no due date is formatted, the text is cleared.
            if (!TextUtils.isEmpty(dueDateFormatted)) {
                String dueDateText = context.getString(R.string.due_date_x, dueDateFormatted);
                mDueDateTextView.setText(dueDateText);
            } else {
                // Clearing matters for recycled holders, which would otherwise keep an earlier
                // row's date text.
                mDueDateTextView.setText("");
            }
        }
    }
}
