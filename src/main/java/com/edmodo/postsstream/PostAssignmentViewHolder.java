/*
 * Binds an assignment post to a reusable row: the row is hidden for any other post type, and for
 * an assignment it fills the description, a status button and a date line. Teachers see the
 * submitted count and the due date. Students see a turn-in prompt, a turned-in label or their
 * score, depending on whether the work was submitted and graded. A click on the button posts a
 * PostAssignmentClickEvent on the app's EventBus, carrying the assignment bound most recently.
 */
package com.edmodo.postsstream;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.edmodo.EventBus;
import com.edmodo.datastructures.postsstream.AssignmentPost;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.util.lang.DateUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public class PostAssignmentViewHolder {
    private View mRootView;
    private TextView mDescriptionTextView;
    private TextView mDueDateTextView;
    private Button mAssignmentButton;
    /**
     * Set only when an assignment is bound and not cleared when a later post hides the row, so a
     * click sends the last assignment shown.
     */
    private AssignmentPost mAssignment;

    public PostAssignmentViewHolder(View assignmentView) {
        mRootView = assignmentView;

        mDescriptionTextView = (TextView) assignmentView.findViewById(
                R.id.assignment_description_text_view);
        mDueDateTextView = (TextView) assignmentView.findViewById(R.id.due_date_text_view);
        mAssignmentButton = (Button) assignmentView.findViewById(R.id.assignment_button);

        mAssignmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post(new PostAssignmentClickEvent(mAssignment));
            }
        });
    }

    public void setAssignmentView(Post post) {
        // A post of another type only hides the row; the text views keep whatever the previous
        // assignment set.
        if (post.getType() != Post.PostType.ASSIGNMENT) {
            mRootView.setVisibility(View.GONE);
        } else {
            mRootView.setVisibility(View.VISIBLE);

            mAssignment = (AssignmentPost) post;

            mDescriptionTextView.setText(mAssignment.getDescription());

            // The teacher check comes first, so a teacher never sees the student's turn-in or
            // score states.
            if (mAssignment.isTeacher()) {
                setAssignmentTeacherView(mAssignment);
            } else {
                setAssignmentStudentView(mAssignment);
            }
        }
    }

    private void setAssignmentTeacherView(AssignmentPost assignment) {
        // Show assignments submitted.
        String rawTurnedInString = Edmodo.getStringById(R.string.x_submitted);
        // x_submitted is a format string; a turned-in count of 12 fills its placeholder with 12.
        String turnedInText = String.format(rawTurnedInString, assignment.getTurnedInCount());
        mAssignmentButton.setText(turnedInText);

        // Show assignment due date.
        String dueDateFormatted = DateUtil.formatStandard(assignment.getDueDate());
        String dueDateText = Edmodo.getStringById(R.string.due_date_x, dueDateFormatted);
        mDueDateTextView.setText(dueDateText);
    }

    private void setAssignmentStudentView(AssignmentPost assignment) {
        if (assignment.isTurnedIn()) {
            // A non-null graded date marks the work as graded; work turned in without one shows
            // only the turned-in label. Score and total fill score_x_by_x in that order.
            if (assignment.getGradedDate() != null) {
                // Assignment graded.
                String scoreText = Edmodo.getStringById(R.string.score_x_by_x,
                        assignment.getScore(), assignment.getTotal());
                mAssignmentButton.setText(scoreText);
            } else {
                // Assignment turned in but not graded.
                mAssignmentButton.setText(R.string.turned_in);
            }

            // Show assignment submitted date.
            String submittedDateFormatted = DateUtil.formatStandard(
                    assignment.getlastGradedOrTurnedIn());
            // Once the work is turned in, the date line switches from the due date to the date
            // returned by getlastGradedOrTurnedIn.
            String submittedDateText = Edmodo.getStringById(R.string.submitted_date_x,
                    submittedDateFormatted);
            mDueDateTextView.setText(submittedDateText);
        } else {
            // Assignment not turned in.
            mAssignmentButton.setText(R.string.turn_in);

            // Show assignment due date.
            String dueDateFormatted = DateUtil.formatStandard(assignment.getDueDate());
            String dueDateText = Edmodo.getStringById(R.string.due_date_x, dueDateFormatted);
            mDueDateTextView.setText(dueDateText);
        }
    }

    public static final class PostAssignmentClickEvent {
        private final AssignmentPost mAssignment;
        public PostAssignmentClickEvent(AssignmentPost assignment) {
            mAssignment = assignment;
        }
        public AssignmentPost getAssignmentPost() {
            return mAssignment;
        }
    }
}
