/*
 * Turns one assignment and three groups of its recipients (ready to grade, graded, not turned in)
 * into a flat list of rows for a RecyclerView. setData rebuilds that list in a fixed order: the
 * assignment row first, then for each non-empty group a header, one row per loaded recipient, and
 * a see-more row when fewer recipients are loaded than the group's total. getItemViewType folds
 * the row kinds into four holder kinds, and onBindViewHolder switches on the row's own kind to
 * pick its data and, for see-more rows, which callback fires. Taps on recipient rows and see-more
 * buttons go to the listener given at construction.
 */
package com.edmodo.app.page.todo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.page.common.view.SectionHeaderViewHolder;
import com.edmodo.app.page.common.view.TextButtonPositiveViewHolder;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

class AssignmentSubmissionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids handed to RecyclerView; onCreateViewHolder switches on these, so several row
     * kinds that share a holder class share one id.
     */
    private static final int TYPE_ASSIGNMENT = 0;
    private static final int TYPE_SECTION_HEADER = 1;
    private static final int TYPE_ASSIGNMENT_RECIPIENT = 2;
    private static final int TYPE_LOAD_MORE = 3;
    /**
     * Id for a row kind with no mapping in getItemViewType; onCreateViewHolder answers it with a
     * placeholder holder.
     */
    private static final int TYPE_UNKNOW = 404;

    /**
     * Recipient holders receive it when created, and the see-more click lambdas call it directly
     * when tapped.
     */
    private AssignmentSubmissionsAdapterListener mListener;

    /**
     * Position i in the RecyclerView is index i in this list; only setData changes it.
     */
    private List<WrapperItem> mWrapperItems = new ArrayList<>();

    AssignmentSubmissionsAdapter(AssignmentSubmissionsAdapterListener listener) {
        mListener = listener;
    }


    @Override
    public int getItemCount() {
        return mWrapperItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        WrapperItem wrapperItem = mWrapperItems.get(position);
        WrapperItem.Type type = wrapperItem.getType();
        switch (type) {
            case ASSIGNMENT: {
                return TYPE_ASSIGNMENT;
            }

            case NOT_GRADED_SECTION_HEADER:
            case GRADED_SECTION_HEADER:
            case NOT_TURNED_IN_SECTION_HEADER: {
                return TYPE_SECTION_HEADER;
            }

            case ASSIGNMENT_RECIPIENT: {
                return TYPE_ASSIGNMENT_RECIPIENT;
            }

            case NOT_GRADED_LOAD_MORE:
            case GRADED_LOAD_MORE:
            case NOT_TURNED_IN_LOAD_MORE: {
                return TYPE_LOAD_MORE;
            }

            default:
                return TYPE_UNKNOW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ASSIGNMENT: {
                return new AssignmentViewHolder(ViewUtil.inflateView(AssignmentViewHolder.LAYOUT_ID, parent));
            }

            case TYPE_SECTION_HEADER: {
                return new SectionHeaderViewHolder(ViewUtil.inflateView(SectionHeaderViewHolder.LAYOUT_ID, parent));
            }

            case TYPE_ASSIGNMENT_RECIPIENT: {
                return new AssignmentRecipientViewHolder(ViewUtil.inflateView(AssignmentRecipientViewHolder.LAYOUT_ID, parent), mListener);
            }

            case TYPE_LOAD_MORE: {
                return TextButtonPositiveViewHolder.inflate(parent);
            }

            default:
                // Logged rather than thrown, so an unexpected id yields an empty placeholder row
                // instead of a crash.
                ExceptionLogUtil.log(new IllegalArgumentException(AssignmentSubmissionsAdapter.class.getName() + " Invalid type: " + viewType));
                return new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WrapperItem wrapperItem = mWrapperItems.get(position);
        // Switching on the row kind rather than the view type keeps each cast in line with the
        // holder that getItemViewType's id produced for that kind.
        switch (wrapperItem.getType()) {
            case ASSIGNMENT: {
                AssignmentViewHolder assignmentViewHolder = (AssignmentViewHolder) holder;
                assignmentViewHolder.setAssignment(wrapperItem.getTimelineItem());
                break;
            }

            case NOT_GRADED_SECTION_HEADER:
            case GRADED_SECTION_HEADER:
            case NOT_TURNED_IN_SECTION_HEADER: {
                SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                // The count comes from the group's total, not the loaded rows: 3 recipients shown
                // out of 10 still formats the header with 10.
                sectionHeaderViewHolder.setSectionName(
                        Edmodo.getStringById(wrapperItem.getHeaderStringResId(),
                                wrapperItem.getTotalCount()));
                break;
            }

            case ASSIGNMENT_RECIPIENT: {
                AssignmentRecipientViewHolder assignmentRecipientViewHolder = (AssignmentRecipientViewHolder) holder;
                assignmentRecipientViewHolder.setAssignmentRecipient(wrapperItem.getAssignmentRecipient());
                break;
            }
            case NOT_GRADED_LOAD_MORE: {
                TextButtonPositiveViewHolder textButtonPositiveViewHolder = (TextButtonPositiveViewHolder) holder;
                // The click target is set on every bind because a recycled see-more holder may now
                // belong to a different group.
                textButtonPositiveViewHolder.setViews(R.string.see_more, (View v) -> mListener.onNotGradedLoadMoreClick());
                break;
            }
            case GRADED_LOAD_MORE: {
                TextButtonPositiveViewHolder textButtonPositiveViewHolder = (TextButtonPositiveViewHolder) holder;
                textButtonPositiveViewHolder.setViews(R.string.see_more, (View v) -> mListener.onGradedLoadMoreClick());
                break;
            }
            case NOT_TURNED_IN_LOAD_MORE: {
                TextButtonPositiveViewHolder textButtonPositiveViewHolder = (TextButtonPositiveViewHolder) holder;
                textButtonPositiveViewHolder.setViews(R.string.see_more, (View v) -> mListener.onNotTurnedInLoadMoreClick());
                break;
            }

            default:
                break;
        }
    }

    /**
     * Replaces every row with a new layout. Example: ready to grade 3 loaded of 10, graded 0
     * loaded of 0, not turned in 2 loaded of 2 gives assignment, header(10), 3 recipients,
     * see-more, header(2), 2 recipients, so 9 rows and no graded section.
     */
    public void setData(TimelineItem assignment,
                        @NonNull List<AssignmentRecipient> notGradedRecipientList, int totalNotGradedRecipient,
                        @NonNull List<AssignmentRecipient> gradedRecipientList, int totalGradedRecipient,
                        @NonNull List<AssignmentRecipient> notTurnedInRecipientList, int totalNotTurnedInRecipient) {
        mWrapperItems.clear();

        // The assignment is always the first row, ahead of any section.
        mWrapperItems.add(new WrapperItem(WrapperItem.Type.ASSIGNMENT, assignment));

        addSection(WrapperItem.Type.NOT_GRADED_SECTION_HEADER, WrapperItem.Type.NOT_GRADED_LOAD_MORE,
                R.string.ready_to_grade_x, notGradedRecipientList, totalNotGradedRecipient);

        addSection(WrapperItem.Type.GRADED_SECTION_HEADER, WrapperItem.Type.GRADED_LOAD_MORE,
                R.string.graded_title, gradedRecipientList, totalGradedRecipient);

        addSection(WrapperItem.Type.NOT_TURNED_IN_SECTION_HEADER, WrapperItem.Type.NOT_TURNED_IN_LOAD_MORE,
                R.string.not_turned_in, notTurnedInRecipientList, totalNotTurnedInRecipient);

        // A full refresh, since the whole list was rebuilt rather than edited.
        notifyDataSetChanged();
    }

    /**
     * Appends one group's rows to the end of mWrapperItems. An empty list adds nothing at all, not
     * even a header, even when totalCount is above zero.
     */
    private void addSection(WrapperItem.Type headerType, WrapperItem.Type loadMoreType,
                            int sectionHeaderStringResId,
                            @NonNull List<AssignmentRecipient> recipientList, int totalCount) {
        int recipientListCount = recipientList.size();
        if(recipientListCount > 0) {
            mWrapperItems.add(new WrapperItem(headerType, sectionHeaderStringResId, totalCount));

            for(AssignmentRecipient recipient : recipientList) {
                mWrapperItems.add(new WrapperItem(WrapperItem.Type.ASSIGNMENT_RECIPIENT, recipient));
            }

            // A see-more row appears only while loaded rows are below the total; 5 of 5, or a
            // total smaller than the list, adds none.
            if(recipientListCount < totalCount) {
                mWrapperItems.add(new WrapperItem(loadMoreType));
            }
        }
    }

    /**
     * Shows the assignment itself through TimelineItemSharedContent, with the instruction part
     * switched off on every bind.
     */
    private static class AssignmentViewHolder extends RecyclerView.ViewHolder {

        private static final int LAYOUT_ID = R.layout.timeline_item_shared_content;

        private TimelineItemSharedContent mTimelineItemSharedContent;

        private AssignmentViewHolder(View itemView) {
            super(itemView);

            mTimelineItemSharedContent = new TimelineItemSharedContent(itemView);
        }

        private void setAssignment(TimelineItem timelineItem) {
            mTimelineItemSharedContent.setIfShowInstruction(false);
            mTimelineItemSharedContent.setTimelineItem(timelineItem);
        }
    }

    /**
     * One row of the flat list: a kind plus only the fields that kind uses. Each constructor fills
     * one subset, so getters for the other fields return null or 0.
     */
    private static class WrapperItem {

        private enum Type {
            ASSIGNMENT,
            NOT_GRADED_SECTION_HEADER,
            GRADED_SECTION_HEADER,
            NOT_TURNED_IN_SECTION_HEADER,
            ASSIGNMENT_RECIPIENT,
            NOT_GRADED_LOAD_MORE,
            GRADED_LOAD_MORE,
            NOT_TURNED_IN_LOAD_MORE
        }

        private Type mType;

        private TimelineItem mTimelineItem;
        private AssignmentRecipient mAssignmentRecipient;

        private int mHeaderStringResId;
        private int mTotalCount;

        private WrapperItem(@NonNull Type type) {
            mType = type;
        }

        private WrapperItem(@NonNull Type type, @NonNull TimelineItem timelineItem) {
            mType = type;
            mTimelineItem = timelineItem;
        }

        private WrapperItem(@NonNull Type type, int headerStringResId, int totalCount) {
            mType = type;
            mHeaderStringResId = headerStringResId;
            mTotalCount = totalCount;
        }

        private WrapperItem(@NonNull Type type, @NonNull AssignmentRecipient assignmentRecipient) {
            mType = type;
            mAssignmentRecipient = assignmentRecipient;
        }

        private Type getType() {
            return mType;
        }

        private TimelineItem getTimelineItem() {
            return mTimelineItem;
        }

        private int getHeaderStringResId() {
            return mHeaderStringResId;
        }

        private AssignmentRecipient getAssignmentRecipient() {
            return mAssignmentRecipient;
        }

        private int getTotalCount() {
            return mTotalCount;
        }
    }

    /**
     * Shows one recipient's avatar, name and a late label, and reports taps on the whole row.
     */
    private static class AssignmentRecipientViewHolder extends RecyclerView.ViewHolder {

        private static final int LAYOUT_ID = R.layout.assignment_recipient_item;

        private AssignmentRecipient mAssignmentRecipient;

        private ImageView mAvatarImageView;
        private TextView mNameTextView;
        private TextView mLateTextView;

        private AssignmentRecipientViewHolder(View itemView, final AssignmentSubmissionsAdapterListener listener) {
            super(itemView);

            mAvatarImageView = (ImageView) itemView.findViewById(R.id.image_view_avatar);
            mNameTextView = (TextView) itemView.findViewById(R.id.text_view_name);
            mLateTextView = (TextView) itemView.findViewById(R.id.text_view_late);

            // mAssignmentRecipient is read when tapped, not when the holder is created, so a
            // recycled holder reports the recipient it was last bound to.
            itemView.setOnClickListener((View v) -> listener.onSubmissionClick(mAssignmentRecipient));
        }

        private void setAssignmentRecipient(@NonNull AssignmentRecipient assignmentRecipient) {
            mAssignmentRecipient = assignmentRecipient;
            User recipient = assignmentRecipient.getRecipient();
            // Avatar and name are set only when the recipient carries a user.
            if(recipient != null) {
                ImageUtil.loadUserAvatarImage(mAvatarImageView.getContext(), recipient.getSmallAvatar(), mAvatarImageView);

                mNameTextView.setText(recipient.getFormalName());
            }

            AssignmentSubmission assignmentSubmission = assignmentRecipient.getAssignmentSubmission();
            // Late only when a submission time and a due date both exist and the submission is
            // strictly later; submitted exactly at the due time shows no label.
            if(assignmentSubmission != null
                    && assignmentSubmission.getSubmittedAt() != null
                    && assignmentRecipient.getAssignment() != null
                    && assignmentRecipient.getAssignment().getDueAt() != null
                    && assignmentSubmission.getSubmittedAt().after(assignmentRecipient.getAssignment().getDueAt())) {
                mLateTextView.setVisibility(View.VISIBLE);
            } else {
                // Hiding explicitly matters because a recycled holder may still show the label
                // from a late recipient.
                mLateTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives row taps: onSubmissionClick gets the bound recipient, and each see-more callback
     * belongs to one group in the order sections are built.
     */
    interface AssignmentSubmissionsAdapterListener {

        void onSubmissionClick(@NonNull AssignmentRecipient assignmentRecipient);

        void onNotGradedLoadMoreClick();
        void onGradedLoadMoreClick();
        void onNotTurnedInLoadMoreClick();
    }
}
