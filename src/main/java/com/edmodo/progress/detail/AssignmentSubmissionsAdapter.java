/*
 * Builds a flat RecyclerView list for a teacher's assignment page. The assignment sits at the top,
 * followed by up to three sections: ready to grade, graded and not turned in. Each section is a
 * header, its recipient rows and an optional "see more" row. setData rebuilds the whole list as
 * WrapperItem entries. getItemViewType folds the eight WrapperItem types into four view types,
 * while onBindViewHolder switches on the finer type to pick the header text or the callback a
 * see-more row fires. Taps on recipient rows and see-more rows go to the listener given at
 * construction.
 */
package com.edmodo.progress.detail;

import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.app.page.todo.TimelineItemSharedContent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.SectionHeaderViewHolder;
import com.edmodo.androidlibrary.views.TextButtonPositiveViewHolder;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

class AssignmentSubmissionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ASSIGNMENT = 0;
    private static final int TYPE_SECTION_HEADER = 1;
    private static final int TYPE_ASSIGNMENT_RECIPIENT = 2;
    private static final int TYPE_LOAD_MORE = 3;
    /**
     * Returned only for a Type not listed in getItemViewType; onCreateViewHolder logs it and shows
     * a placeholder row.
     */
    private static final int TYPE_UNKNOW = 404;

    /**
     * The flattened rows, where the adapter position indexes straight into the list; only setData
     * refills it.
     */
    private List<WrapperItem> mWrapperItems = new ArrayList<>();
    private AssignmentSubmissionsAdapterListener mListener;

    AssignmentSubmissionsAdapter(AssignmentSubmissionsAdapterListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mWrapperItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        WrapperItem wrapperItem = mWrapperItems.get(position);
        WrapperItem.Type type = wrapperItem.getType();
        // The three header types share one holder and the three see-more types share another, so
        // views recycle across sections and the section differences are applied at bind time.
        switch (type) {
            case ASSIGNMENT:
                return TYPE_ASSIGNMENT;
            case NOT_GRADED_SECTION_HEADER:
            case GRADED_SECTION_HEADER:
            case NOT_TURNED_IN_SECTION_HEADER:
                return TYPE_SECTION_HEADER;
            case ASSIGNMENT_RECIPIENT:
                return TYPE_ASSIGNMENT_RECIPIENT;
            case NOT_GRADED_LOAD_MORE:
            case GRADED_LOAD_MORE:
            case NOT_TURNED_IN_LOAD_MORE:
                return TYPE_LOAD_MORE;
            default:
                return TYPE_UNKNOW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ASSIGNMENT:
                return new AssignmentViewHolder(ViewUtil.inflateView(AssignmentViewHolder.LAYOUT_ID, parent));
            case TYPE_SECTION_HEADER:
                return new SectionHeaderViewHolder(ViewUtil.inflateView(SectionHeaderViewHolder.LAYOUT_ID, parent));
            case TYPE_ASSIGNMENT_RECIPIENT:
                // The listener is handed to the row so its click can report whichever recipient is
                // currently bound.
                return new AssignmentRecipientViewHolder(ViewUtil.inflateView(AssignmentRecipientViewHolder.LAYOUT_ID, parent), mListener);
            case TYPE_LOAD_MORE:
                return TextButtonPositiveViewHolder.inflate(parent);
            default: {
                // Logs the unexpected type and inflates a placeholder instead of throwing, so the
                // rest of the list still renders.
                ExceptionLogUtil.log(new IllegalArgumentException(AssignmentSubmissionsAdapter.class.getName() + " Invalid type: " + viewType));
                return new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WrapperItem wrapperItem = mWrapperItems.get(position);

        // The casts below hold because getItemViewType mapped this same item to the matching
        // holder class.
        switch (wrapperItem.getType()) {
            case ASSIGNMENT:
                ((AssignmentViewHolder) holder).setAssignment(wrapperItem.getTimelineItem());
                break;
            // The header receives its section's string resource together with the total count from
            // the caller, not the number of rows loaded. For example, 5 loaded of 12 passes 12.
            case NOT_GRADED_SECTION_HEADER:
            case GRADED_SECTION_HEADER:
            case NOT_TURNED_IN_SECTION_HEADER:
                ((SectionHeaderViewHolder) holder).setSectionName(BaseEdmodoContext.getStringById
                        (wrapperItem.getHeaderStringResId(), wrapperItem.getTotalCount()));
                break;
            case ASSIGNMENT_RECIPIENT:
                ((AssignmentRecipientViewHolder) holder).setAssignmentRecipient(wrapperItem.getAssignmentRecipient());
                break;
            // The three see-more types are bound separately because each wires a different
            // listener callback.
            case NOT_GRADED_LOAD_MORE:
                ((TextButtonPositiveViewHolder) holder).setViews(com.edmodo.androidlibrary.R.string.see_more, v -> mListener.onNotGradedLoadMoreClick());
                break;
            case GRADED_LOAD_MORE:
                ((TextButtonPositiveViewHolder) holder).setViews(com.edmodo.androidlibrary.R.string.see_more, v -> mListener.onGradedLoadMoreClick());
                break;
            case NOT_TURNED_IN_LOAD_MORE:
                ((TextButtonPositiveViewHolder) holder).setViews(com.edmodo.androidlibrary.R.string.see_more, v -> mListener.onNotTurnedInLoadMoreClick());
                break;
        }
    }

    public void setData(TimelineItem timelineItem,
                        List<AssignmentRecipient> notGradedAssignmentRecipients,
                        int notGradedTotalAssignmentRecipients,
                        List<AssignmentRecipient> gradedAssignmentRecipients,
                        int gradedTotalAssignmentRecipients,
                        List<AssignmentRecipient> notTurnedInAssignmentRecipients,
                        int notTurnedInTotalAssignmentRecipients) {
        // Clearing first makes each call replace the list, so the assignment row is always at
        // position 0.
        mWrapperItems.clear();

        mWrapperItems.add(new WrapperItem(WrapperItem.Type.ASSIGNMENT, timelineItem));
        addSection(WrapperItem.Type.NOT_GRADED_SECTION_HEADER, WrapperItem.Type.NOT_GRADED_LOAD_MORE, R.string.ready_to_grade_x,
                notGradedAssignmentRecipients, notGradedTotalAssignmentRecipients);
        addSection(WrapperItem.Type.GRADED_SECTION_HEADER, WrapperItem.Type.GRADED_LOAD_MORE, R.string.graded_title,
                gradedAssignmentRecipients, gradedTotalAssignmentRecipients);
        addSection(WrapperItem.Type.NOT_TURNED_IN_SECTION_HEADER, WrapperItem.Type.NOT_TURNED_IN_LOAD_MORE, R.string.not_turned_in,
                notTurnedInAssignmentRecipients, notTurnedInTotalAssignmentRecipients);

        // A full refresh, since the whole list was rebuilt and no per-item change is known.
        notifyDataSetChanged();
    }

    /**
     * Appends a section only when its list is non-empty. Such a section is a header, one row per
     * recipient, then a see-more row when fewer are loaded than the total. With 5 loaded of 12 it
     * adds 7 items; with 12 of 12 it adds 13; an empty list adds nothing, even with a positive
     * total.
     */
    private void addSection(WrapperItem.Type sectionHeaderType,
                            WrapperItem.Type loadMoreType,
                            int headerStringResId,
                            List<AssignmentRecipient> assignmentRecipients,
                            int totalAssignmentRecipient) {
        int count = assignmentRecipients.size();
        if (count > 0) {

            mWrapperItems.add(new WrapperItem(sectionHeaderType, headerStringResId, totalAssignmentRecipient));

            for (AssignmentRecipient assignmentRecipient : assignmentRecipients) {
                mWrapperItems.add(new WrapperItem(WrapperItem.Type.ASSIGNMENT_RECIPIENT, assignmentRecipient));
            }

            // A count equal to or above the total adds no see-more row.
            if (count < totalAssignmentRecipient) {
                mWrapperItems.add(new WrapperItem(loadMoreType));
            }
        }
    }

    private static class AssignmentViewHolder extends RecyclerView.ViewHolder {
        private static final int LAYOUT_ID = R.layout.timeline_item_shared_content;

        private TimelineItemSharedContent mTimelineItemSharedContent;

        private AssignmentViewHolder(View itemView) {
            super(itemView);

            mTimelineItemSharedContent = new TimelineItemSharedContent(itemView);
        }

        private void setAssignment(TimelineItem timelineItem) {
            // Instructions are hidden in this top row. ModelBridge.convert turns the library
            // TimelineItem into the app-package TimelineItem class passed as the target.
            mTimelineItemSharedContent.setIfShowInstruction(false);
            mTimelineItemSharedContent.setTimelineItem(ModelBridge.convert(timelineItem,
                com.edmodo.app.model.datastructure.stream.TimelineItem.class));
        }
    }

    private static class AssignmentRecipientViewHolder extends RecyclerView.ViewHolder {
        private static final int LAYOUT_ID = R.layout.assignment_recipient_item;

        private ImageView mAvatarImageView;
        private TextView mNameTextView;
        private TextView mLateTextView;

        private AssignmentRecipient mAssignmentRecipient;

        private AssignmentRecipientViewHolder(View view, AssignmentSubmissionsAdapterListener listener) {
            super(view);

            mAvatarImageView = view.findViewById(R.id.image_view_avatar);
            mNameTextView = view.findViewById(R.id.text_view_name);
            mLateTextView = view.findViewById(R.id.text_view_late);

            // The lambda reads mAssignmentRecipient at click time, so a recycled holder reports
            // the recipient it was last bound to, not one fixed at creation.
            view.setOnClickListener(v -> listener.onSubmissionClick(mAssignmentRecipient));
        }

        private void setAssignmentRecipient(AssignmentRecipient assignmentRecipient) {
            mAssignmentRecipient = assignmentRecipient;

            User recipient = assignmentRecipient.getRecipient();

            if (recipient != null) {
                ImageUtil.loadUserAvatarImage(mAvatarImageView.getContext(),
                        recipient.getSmallAvatar(), mAvatarImageView);
                mNameTextView.setText(recipient.getFormalName());
            }

            AssignmentSubmission submission = assignmentRecipient.getAssignmentSubmission();
            // Late shows only when the submission time and due time both exist and the submission
            // is strictly after the due time. Equal times count as on time, and any missing piece
            // hides the label.
            if (submission != null
                    && (submission.getSubmittedAt() != null)
                    && assignmentRecipient.getAssignment() != null
                    && (assignmentRecipient.getAssignment().getDueAt() != null)
                    && submission.getSubmittedAt().after(assignmentRecipient.getAssignment().getDueAt())) {
                mLateTextView.setVisibility(View.VISIBLE);
            } else {
                // It is set to GONE explicitly because a recycled holder may still show the label
                // from a previous late row.
                mLateTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One row of the flattened list, where the Type decides which fields matter. ASSIGNMENT uses
     * the timeline item, headers use the string resource id and total, recipient rows use the
     * recipient, and see-more rows use none. Unused fields stay null or 0.
     */
    private static class WrapperItem {
        private enum Type {
            ASSIGNMENT, NOT_GRADED_SECTION_HEADER, GRADED_SECTION_HEADER, NOT_TURNED_IN_SECTION_HEADER,
            ASSIGNMENT_RECIPIENT, NOT_GRADED_LOAD_MORE, GRADED_LOAD_MORE, NOT_TURNED_IN_LOAD_MORE
        }

        private Type mType;
        private TimelineItem mTimelineItem;
        private int mHeaderStringResId;
        private int mTotalCount;
        private AssignmentRecipient mAssignmentRecipient;

        private WrapperItem(Type type) {
            this.mType = type;
        }

        private WrapperItem(Type type, TimelineItem timelineItem) {
            this.mType = type;
            this.mTimelineItem = timelineItem;
        }

        private WrapperItem(Type type, int headerStringResId, int totalCount) {
            this.mType = type;
            this.mHeaderStringResId = headerStringResId;
            this.mTotalCount = totalCount;
        }

        private WrapperItem(Type type, AssignmentRecipient assignmentRecipient) {
            this.mType = type;
            this.mAssignmentRecipient = assignmentRecipient;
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
     * Callbacks to the hosting screen. Each see-more callback belongs to one section by type, and
     * onSubmissionClick receives the recipient bound to the tapped row.
     */
    interface AssignmentSubmissionsAdapterListener {
        void onNotGradedLoadMoreClick();
        void onGradedLoadMoreClick();
        void onNotTurnedInLoadMoreClick();
        void onSubmissionClick(AssignmentRecipient assignmentRecipient);
    }
}
