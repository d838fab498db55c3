/*
 * Renders an assignment message in the shared message-content layout, filling a title, a
 * description, a view-assignment button and one date line. setContent treats the message content
 * as a TimelineItem and that item's content as an Assignment. It then picks the grader's due-date
 * text or the student's submitted or due text, based on whether the timeline item says the user
 * can grade. The three contains overrides report that this layout has no body text, image preview
 * or attachments.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.content.Context;
import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.MarkwonHelper;

public class AssignmentViewHolder extends MessageContentViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_layout_assignment;

    public AssignmentViewHolder(View itemView, MessageCallback callback, boolean forDetail) {
        super(itemView, callback, forDetail);
    }

    public AssignmentViewHolder(View itemView, MessageCallback callback, int viewStatus) {
        super(itemView, callback, viewStatus);
    }

    @Override
    protected boolean containsBodyText() {
        return false;
    }

    @Override
    protected boolean containsImagePreview() {
        return false;
    }

    @Override
    protected boolean containsAttachments() {
        return false;
    }

    @Override
    protected void setContent(final Message message) {
        // Either value can be null. Each later use is guarded, so a message with no content leaves
        // the title, description and date views untouched.
        final TimelineItem timelineItem = (TimelineItem) Check.getOrNull(message, Message::getContent);
        final Assignment assignment = (Assignment) Check.getOrNull(timelineItem, TimelineItem::getContent);

        // Title and description.
        if (assignment != null) {
            mTitleTextView.setText(assignment.getTitle());
            // The start date is always hidden here, so only the end date view shows a date for
            // assignments.
            mStartDateTextView.setVisibility(View.GONE);
            MarkwonHelper.setupMarkwon(mDescriptionTextView, assignment.getDescription());
        }

        // Set button.
        mActionButton.setText(R.string.view_assignment);
        // The listener captures this bind's message, so after recycling, a click reports the
        // message the holder was last bound to.
        mActionButton.setOnClickListener(view -> {
            mCallback.onAssignmentActionButtonClick(message);
        });

        // Due date/submitted date.
        if (timelineItem != null && timelineItem.isUserCanGrade()) {
            setTeacherView(timelineItem);
        } else if (assignment != null) {
            setStudent(assignment);
        }
    }

    private void setTeacherView(TimelineItem timelineItem) {
        // Reads the assignment again from the timeline item. Unlike the student path, this text is
        // set even when the date string is empty.
        String dueDate = DateUtil.getDateTimeString(Check.getOrNull(
                (Assignment) Check.getOrNull(timelineItem, TimelineItem::getContent), Assignment::getDueAt));
        String dueDateText = mEndDateTextView.getContext()
                .getString(R.string.due_date_x, dueDate);
        mEndDateTextView.setText(dueDateText);
    }

    /**
     * A submitted flag without a submission object falls back to showing the due date. An empty
     * due date clears the text.
     */
    private void setStudent(Assignment assignment) {
        Context context = mEndDateTextView.getContext();
        if (assignment.isSubmitted() && assignment.getSubmission() != null) {
            String submittedDate = DateUtil.getDateTimeString(
                    assignment.getSubmission().getSubmittedAt());
            String text = context.getString(R.string.submitted_date_x, submittedDate);
            mEndDateTextView.setText(text);
        } else {
            String dueDate = DateUtil.getDateTimeString(assignment.getDueAt());
            if (!Check.isNullOrEmpty(dueDate)) {
                String text = context.getString(R.string.due_date_x, dueDate);
                mEndDateTextView.setText(text);
            } else {
                // The view is reused across binds, so an empty due date must clear the text rather
                // than leave the previous message's date.
                mEndDateTextView.setText("");
            }
        }
    }
}
