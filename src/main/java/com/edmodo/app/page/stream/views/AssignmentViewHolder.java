/*
 * Renders an assignment post in the stream. setItem lets the base holder bind the shared parts,
 * then setContent fills in the title, submission count, markdown description and action button
 * from the message's timeline item. The due-date line depends on role: users who can grade get
 * setGraderView, with the due date and submission count, and others get setSubmitterView, with
 * their own date and a colored status. Parents get no action button. The three overrides return
 * false for body text, attachments and image preview.
 */
package com.edmodo.app.page.stream.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.SpannableStringBuilderKt;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.grades.Grade;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.page.todo.assignment.data.AssignmentStatus;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.MarkwonHelper;

import java.util.Date;

public class AssignmentViewHolder extends BaseMessageViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_layout_assignment;

    protected ImageView mAssignmentIconImageView;
    protected ImageView mAssignmentIconBackgourndImageView;
    protected TextView mAssignmentNameTextView;
    protected TextView mDueDateTextView;
    protected TextView mContentTextView;
    protected TextView mSubmittedTextView;
    protected Button mActionButton;

    public AssignmentViewHolder(View itemView,
                                MessageCallback callback,
                                int adapterPosition) {
        super(itemView, callback, adapterPosition);

        initView(itemView);
    }

    private void initView(View itemView) {
        mAssignmentIconImageView = itemView.findViewById(R.id.image_view_thumbnail);
        mAssignmentIconBackgourndImageView = itemView.findViewById(R.id.circle_crop);
        mAssignmentNameTextView = itemView.findViewById(R.id.text_view_assignment_name);
        mDueDateTextView = itemView.findViewById(R.id.tv_due_date);
        mContentTextView = itemView.findViewById(R.id.tv_content);
        mSubmittedTextView = itemView.findViewById(R.id.tv_submitted);
        mActionButton = itemView.findViewById(R.id.btn_go);
    }

    @Override
    public void setItem(Message message) {
        super.setItem(message);

        setContent(message);
    }

    protected void setContent(Message message) {
        mAssignmentIconBackgourndImageView.setBackgroundColor(getClassColor(message));
        // Moves the icon to the top of its parent's drawing order, so the tinted background view
        // does not cover it.
        mAssignmentIconImageView.bringToFront();

        // Either cast result may be null. Later steps check assignment and timelineItem before
        // using them.
        TimelineItem timelineItem = (TimelineItem) Check.getOrNull(message, Message::getContent);
        Assignment assignment = (Assignment) Check.getOrNull(timelineItem, TimelineItem::getContent);
        if (assignment != null) {
            Context context = mSubmittedTextView.getContext();

            mAssignmentNameTextView.setText(assignment.getTitle());
            mSubmittedTextView.setText(context.getString(R.string.show_submitted,
                    timelineItem.getNumLatestSubmissions()));

            MarkwonHelper.setupMarkwon(mContentTextView, assignment.getDescription());
        }

        if (Session.isParent()) {
            mActionButton.setVisibility(View.GONE);
        } else {
            mActionButton.setVisibility(View.VISIBLE);
            mActionButton.setText(R.string.view_assignment);
            // The click listener captures the message bound now, and each rebind replaces it. A
            // null mCallback makes the tap do nothing.
            mActionButton.setOnClickListener(view -> {
                if (mCallback != null) {
                    mCallback.onAssignmentActionButtonClick(message);
                }
            });
        }

        // Grading permission picks the view. The submitter view needs both a status and an
        // assignment; if either is missing, neither the due-date text nor the submitted-count
        // visibility is set here.
        if (timelineItem != null) {
            if (timelineItem.isUserCanGrade()) {
                setGraderView(timelineItem);
            } else {
                if (timelineItem.getAssignmentStatus() != null && assignment != null) {
                    setSubmitterView(timelineItem.getAssignmentStatus(), assignment);
                }
            }
        }
    }

    private void setGraderView(TimelineItem timelineItem) {
        // Reads the due date from the timeline item's assignment, formats it into due_date_x in
        // black2, and shows the submission count that only graders see.
        Date dueDate = Check.getOrNull((Assignment) Check.getOrNull(timelineItem, TimelineItem::getContent), Assignment::getDueAt);
        Context context = mDueDateTextView.getContext();
        String dueDateString = DateUtil.getDateTimeString(dueDate);
        String dueText = context.getString(R.string.due_date_x, dueDateString);
        mDueDateTextView.setText(dueText);
        mDueDateTextView.setTextColor(ContextCompat.getColor(context, R.color.black2));
        mSubmittedTextView.setVisibility(View.VISIBLE);
    }

    private void setSubmitterView(AssignmentStatus status, Assignment assignment) {
        Context context = mDueDateTextView.getContext();
        Grade grade = assignment.getGrade();

        // Builds one spannable: a colored date part and a " · " separator, then a colored status
        // label.
        mSubmittedTextView.setVisibility(View.GONE);
        SpannableStringBuilder text = new SpannableStringBuilder();

        // A submitted assignment with a submission shows its submitted date. Otherwise the due
        // date is shown, in core_red with late_due_date_x if it is before now. An empty due-date
        // string adds neither the date nor the separator.
        if (assignment.isSubmitted() && assignment.getSubmission() != null) {
            Date submittedDate = assignment.getSubmission().getSubmittedAt();
            String dateTimeString = DateUtil.getDateTimeString(submittedDate);
            SpannableStringBuilderKt.color(text, ContextCompat.getColor(context, R.color.black2), it -> {
                        it.append(context.getString(R.string.submitted_date_x, dateTimeString));
                        return null;
                    })
                    .append(" · ");
        } else {
            Date dueDate = assignment.getDueAt();
            String dueDateString = DateUtil.getDateTimeString(dueDate);
            if (!Check.isNullOrEmpty(dueDateString)) {
                boolean isPastDue = DateUtil.isBeforeCurrentDate(dueDate);
                String dueText = isPastDue ? context.getString(R.string.late_due_date_x, dueDateString) :
                        context.getString(R.string.due_date_x, dueDateString);
                int textColor = isPastDue ? R.color.core_red : R.color.black2;
                SpannableStringBuilderKt.color(text, ContextCompat.getColor(context, textColor), it -> {
                            it.append(dueText);
                            return null;
                        })
                        .append(" · ");
            }
        }

        // SUBMITTED and SUBMITTED_LATE both print the SUBMITTED label. GRADED appends the score
        // and total after its label, so a score of 8 out of 10 ends in " 8/10".
        switch (status) {
            case SUBMITTED:
            case SUBMITTED_LATE:
                SpannableStringBuilderKt.color(text,
                        ContextCompat.getColor(context, R.color.color_assignment_submitted_state), it -> {
                            it.append(AssignmentStatus.SUBMITTED.getLabel());
                            return null;
                        });
                break;
            case GRADED:
                SpannableStringBuilderKt.color(text, ContextCompat.getColor(context, R.color.black), it -> {
                    it.append(status.getLabel()).append(" ")
                            .append(Check.orEmpty(Check.getOrNull(grade, Grade::getGradeScore)))
                            .append("/")
                            .append(Check.orEmpty(Check.getOrNull(grade, Grade::getGradeTotal)));
                    return null;
                });
                break;
            case RESUBMISSION:
                SpannableStringBuilderKt.color(text,
                        ContextCompat.getColor(context, R.color.color_assignment_request_submission_state), it -> {
                            it.append(context.getString(R.string.resubmission_requested));
                            return null;
                        });
                break;
            case MARK_COMPLETED:
                SpannableStringBuilderKt.color(text, ContextCompat.getColor(context, R.color.black), it -> {
                    it.append(status.getLabel());
                    return null;
                });
                break;
            // Any other status, including ones not listed, shows not_submitted in its own color.
            default:
                SpannableStringBuilderKt.color(text,
                        ContextCompat.getColor(context, R.color.color_assignment_not_submitted_state), it -> {
                            it.append(context.getString(R.string.not_submitted));
                            return null;
                        });
                break;
        }

        mDueDateTextView.setText(text);
    }

    @Override
    protected boolean containsBodyText() {
        return false;
    }

    @Override
    protected boolean containsAttachments() {
        return false;
    }

    @Override
    protected boolean containsImagePreview() {
        return false;
    }

}
