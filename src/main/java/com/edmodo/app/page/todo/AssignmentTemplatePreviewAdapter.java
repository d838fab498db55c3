/*
 * Lists an assignment template's attachments with an optional header row showing the assignment's
 * title and description. Position 0 becomes the header only once an assignment is set; every other
 * position takes its view type from BaseRecyclerAdapter. Attachment holders get the callback
 * passed at construction, and the header turns web links in the title into taps handled by
 * DeepLinkUtil.
 */
package com.edmodo.app.page.todo;

import androidx.fragment.app.FragmentActivity;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.page.attachment.AttachmentViewHolder;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DeepLinkUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.MarkwonHelper;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

class AssignmentTemplatePreviewAdapter extends BaseRecyclerAdapter<Attachable> {

    private static final int TYPE_ATTACHMENT_ITEM = 2001;
    private static final int TYPE_ASSIGNMENT_HEADER = 2002;
    private static final int POSITION_HEADER = 0;

    private final AttachmentViewHolder.AttachmentViewHolderListener mCallback;
    private Assignment mAssignment;

    AssignmentTemplatePreviewAdapter(@NonNull AttachmentViewHolder.AttachmentViewHolderListener callback) {
        super(1, null);

        mCallback = callback;
    }

    /**
     * Refreshes the whole list so position 0 is re-evaluated and can switch to the header type.
     */
    void setAssignment(Assignment assignment) {
        mAssignment = assignment;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Without an assignment, position 0 gets no header and falls through to the base type.
        if (mAssignment != null && position == POSITION_HEADER) {
            return TYPE_ASSIGNMENT_HEADER;
        }

        return super.getItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_ASSIGNMENT_HEADER: {
                View view = inflater.inflate(AssignmentTemplateHeaderViewHolder.LAYOUT_ID, parent, false);
                return new AssignmentTemplateHeaderViewHolder(view);
            }

            case TYPE_ATTACHMENT_ITEM: {
                View view = inflater.inflate(AttachmentViewHolder.ITEM_LAYOUT_ID, parent, false);
                return new AttachmentViewHolder(view, mCallback, 1);
            }
            default:
                // Logged rather than thrown, so an unexpected type shows a placeholder row instead
                // of crashing.
                ExceptionLogUtil.log(new IllegalArgumentException(AssignmentTemplatePreviewAdapter.class.getName() + " Invalid type: " + viewType));
                return new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the position; any other type is left unbound.
        switch (getItemViewType(position)) {
            case TYPE_ATTACHMENT_ITEM: {
                AttachmentViewHolder attachmentHolder = (AttachmentViewHolder) holder;
                attachmentHolder.setAttachment(getItem(position));
                break;
            }

            case TYPE_ASSIGNMENT_HEADER: {
                AssignmentTemplateHeaderViewHolder headerViewHolder = (AssignmentTemplateHeaderViewHolder) holder;
                headerViewHolder.setAssignment(mAssignment);
                break;
            }
        }
    }

    private static class AssignmentTemplateHeaderViewHolder extends RecyclerView.ViewHolder {

        private static final int LAYOUT_ID = R.layout.assignment_template_preview_header;

        private final TextView mTitleTextView;
        private final TextView mDescriptionTextView;

        private AssignmentTemplateHeaderViewHolder(View itemView) {
            super(itemView);

            mTitleTextView = (TextView) itemView.findViewById(R.id.textview_title);
            mDescriptionTextView = (TextView) itemView.findViewById(R.id.textview_description);
        }

        /**
         * Renders the title with tappable web links and the description through MarkwonHelper.
         * Each tap resolves the activity from the title view's context at tap time and passes the
         * URL to DeepLinkUtil.
         */
        private void setAssignment(Assignment assignment) {
            final LinkifiedRule linkifiedRule = new LinkifiedRule(Patterns.WEB_URL, R.color.core_blue, false, true,
                    (View view, String url) -> {
                        FragmentActivity activity = ActivityUtil.getActivity(mTitleTextView.getContext());
                        DeepLinkUtil.handleLink(activity, url);
                    });
            Spannable spannable = LinkUtil.linkifyString(assignment.getTitle(), linkifiedRule);
            mTitleTextView.setText(spannable);
            // LinkMovementMethod is what lets a TextView deliver taps to clickable spans; without
            // it the linked title would not respond.
            mTitleTextView.setMovementMethod(LinkMovementMethod.getInstance());
            MarkwonHelper.setupMarkwon(mDescriptionTextView, assignment.getContentText());
        }
    }
}
