/*
 * Builds the detail screen of one assignment on top of the timeline-item detail base.
 * initDetailView adds a header, the assignment body and, if the assignment has a submission, the
 * submission block. It then fills in the header's grade, extra and submitted status texts. A
 * reply-to-teacher button is added at the bottom when the creator is a teacher. The two flags set
 * while handling the submission decide the status texts and the status icon, so the steps must run
 * in the order shown.
 */
package com.edmodo.parents;

import com.edmodo.androidlibrary.util.ModelBridge;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.chat.ChatActivity;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.parents.library.DateUtil;

import java.util.Collections;
import java.util.Date;

/**
 * Activity for assignment details.
 */
public class AssignmentDetailActivity
        extends BaseTimelineItemDetailActivity {

    /**
     * True when the submission came in on or before the due date. It is set only when a submission
     * exists and is read by setSubmissionLayoutView.
     */
    private boolean mSubmissionOnTime;

    private View mSubmissionView;

    /**
     * Set only when no submission is found; initDetailView reads it to decide whether the grade
     * status may be replaced.
     */
    private boolean mUnSubmitted;

    @Override
    protected void initDetailView(TimelineItem timelineItem) {

        // A null content leaves the detail area empty, because nothing is added.
        Assignment assignment = (Assignment) timelineItem.getContent();
        if (assignment == null) {
            return;
        }

        // The header goes first because initHeaderView sets the status text views that
        // initSubmission and initGradeStatus write to; before that call those fields are null.
        addDetailView(initHeaderView(assignment));

        addDetailView(initAttachmentViews(timelineItem, assignment));

        // initSendToTeacherView returns null unless the creator is a teacher, and addBottomView
        // ignores null.
        addBottomView(initSendToTeacherView(assignment));

        initSubmission(assignment);

        // Runs after initSubmission. An ungraded, unsubmitted assignment keeps the "unsubmitted"
        // text that was put in the grade status view there.
        if (!mUnSubmitted || assignment.getGrade() != null) {
            initGradeStatus(assignment.getGrade());
        }
    }

    private void initSubmission(Assignment assignment) {
        AssignmentSubmission assignmentSubmission = assignment.getSubmission();
        if (assignment.isSubmitted() && assignmentSubmission != null) {

            Date submittedAt = assignmentSubmission.getSubmittedAt();
            Date dueAt = assignment.getDueAt();

            if (submittedAt != null && dueAt != null) {
                // On time unless submitted strictly after the due date; a submission made at
                // exactly the due time counts as on time. If either date is missing, it also
                // counts as on time.
                mSubmissionOnTime = !submittedAt.after(dueAt);
            } else {
                mSubmissionOnTime = true;
            }
            updateItemSubmittedStatusTextView(mSubmissionOnTime);

            // Built after mSubmissionOnTime is set, because setSubmissionLayoutView picks the
            // status icon from that flag.
            addDetailView(initSubmissionViews(assignmentSubmission));

            updateItemExtraStatusTextView(getString(R.string.submitted));
        } else {
            mUnSubmitted = true;
            updateItemGradeStatusTextView(getString(R.string.unsubmitted));
            // With nothing submitted, the extra status line shows the due date instead of
            // "submitted".
            updateItemExtraStatusTextView(DateUtil.getDateString(assignment.getDueAt()));
        }
    }

    private void initGradeStatus(Grade grade) {
        // A null grade shows the awaiting text; otherwise the score and total are put into the
        // grade_x_by_y format string in that order.
        String gradeStatus = grade == null ? getString(R.string.awaiting_grade)
                : getString(R.string.grade_x_by_y,
                        grade.getGradeScore(),
                        grade.getGradeTotal());

        updateItemGradeStatusTextView(gradeStatus);
    }

    private View initHeaderView(Assignment assignment) {
        return initHeaderView(assignment.getTitle());
    }

    private View initAttachmentViews(TimelineItem attachmentTimeLineItem,
                                     Assignment attachmentAssignment) {
        return initItemOrSubmissionViews(
                R.layout.detail_item_layout,
                attachmentTimeLineItem.getCreator(),
                DateUtil.getDateString(attachmentTimeLineItem.getCreatedAt()),
                attachmentAssignment.getContentText(),
                attachmentTimeLineItem.getAttachments(),
                true,
                attachmentTimeLineItem.getRecipientsString(),
                DateUtil.getDateString(attachmentTimeLineItem.getDate()));
    }

    private View initSubmissionViews(AssignmentSubmission submission) {
        // The submission's creator and attachments are converted through ModelBridge to the
        // library User and AttachmentsSet types that the shared builder takes. The extra info line
        // is turned off, so the null group and due values are not shown.
        mSubmissionView = initItemOrSubmissionViews(
                R.layout.submission_layout,
                ModelBridge.convert(submission.getCreator(), com.edmodo.androidlibrary.datastructure.recipients.User.class),
                DateUtil.getDateString(submission.getSubmittedAt()),
                submission.getContent(),
                ModelBridge.convert(submission.getAttachments(), com.edmodo.androidlibrary.datastructure.AttachmentsSet.class),
                false,
                null,
                null);

        // Must run after mSubmissionView is assigned, since it looks up the status icon inside
        // that view.
        setSubmissionLayoutView();

        return mSubmissionView;
    }

    private void setSubmissionLayoutView() {
        ImageView statusView = mSubmissionView.findViewById(R.id.detail_view_submit_status);
        // The on-time flag is checked first, then the unsubmitted flag; if neither is set, the
        // late icon is shown.
        if (mSubmissionOnTime) {
            statusView.setImageResource(R.drawable.status_icon_turnedin);
        } else if (mUnSubmitted) {
            statusView.setImageResource(R.drawable.status_icon_unsubmitted);
        } else {
            statusView.setImageResource(R.drawable.status_icon_late);
        }
    }

    private View initSendToTeacherView(Assignment assignment) {
        // The reply button only appears for assignments created by a teacher.
        if (assignment.getCreator() != null
                && assignment.getCreator().getUserType() == User.TYPE_TEACHER) {

            View layout = getLayoutInflater().inflate(R.layout
                    .activity_detail_layout_send_to_teacher_button, null);

            View sendToTeacher = layout.findViewById(R.id.activity_detail_send_to_teacher);

            // Opens a chat with the assignment creator as the only recipient, prefilled with a
            // reply message that includes the assignment title.
            sendToTeacher.setOnClickListener(v ->
                    ChatActivity.start(
                            AssignmentDetailActivity.this,
                            Collections.singletonList(assignment.getCreator().getId()),
                            getString(R.string.assignment_reply_message, assignment.getTitle())));
            return layout;
        } else {
            return null;
        }
    }
}
