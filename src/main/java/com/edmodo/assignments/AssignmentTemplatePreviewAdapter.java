/*
 * Feeds the assignment template preview list. Once an assignment is set, position 0 becomes a
 * header row showing the title, with web links made tappable, and the description rendered through
 * MarkwonHelper. Other rows take the base adapter's type and bind attachments from its list. An
 * unrecognized view type is logged and given a placeholder holder instead of failing. The fragment
 * calls setAssignment and then fills or clears the attachment list.
 */
package com.edmodo.assignments;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.MarkwonHelper;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.util.DeepLinkUtil;
import com.seltadex.edmodo.R;

class AssignmentTemplatePreviewAdapter extends BaseRecyclerAdapter<Attachable> {

    //View type of the header row; attachment rows use type 2001
    private static final int TYPE_ASSIGNMENT_HEADER = 2001 + 1;
    /**
     * The header occupies this position only while mAssignment is non-null.
     */
    private static final int POSITION_HEADER = 0;
    private Assignment mAssignment;

    AssignmentTemplatePreviewAdapter() {
        super(1, null);
    }

    void setAssignment(Assignment assignment) {
        mAssignment = assignment;
        // A full refresh is used because setting the assignment can add the header row and change
        // its content.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        // Without an assignment, position 0 falls through to the base adapter's type, like any
        // other row.
        if (mAssignment != null && position == POSITION_HEADER) {
            return TYPE_ASSIGNMENT_HEADER;
        }
        return super.getItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TYPE_ASSIGNMENT_HEADER:
                View header = inflater.inflate(AssignmentTemplateHeaderViewHolder.LAYOUT_ID, parent, false);
                holder = new AssignmentTemplateHeaderViewHolder(header);
                break;

            case TYPE_NORMAL:
                View attachment = inflater.inflate(AttachmentViewHolder.ITEM_LAYOUT_ID, parent, false);
                holder = AttachmentViewHolder.newInstanceWithAttachmentViewHolderListener(attachment, null, 1);
                break;

            // The exception is logged, not thrown, and a placeholder holder is still returned, so
            // RecyclerView always receives a holder.
            default:
                ExceptionLogUtil.log(new IllegalArgumentException(AssignmentTemplatePreviewAdapter.class.getName() + " Invalid type: " + viewType));
                View viewHolder = ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent);
                holder = new UnknownTypeViewHolder(viewHolder);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed with the same rule as creation; any other type binds nothing.
        final int itemType = getItemViewType(position);
        switch (itemType) {
            case TYPE_NORMAL:
                AttachmentViewHolder viewHolder = (AttachmentViewHolder) holder;
                viewHolder.setAttachment(getItem(position));
                break;

            case TYPE_ASSIGNMENT_HEADER:
                AssignmentTemplateHeaderViewHolder headerViewHolder = (AssignmentTemplateHeaderViewHolder) holder;
                headerViewHolder.setAssignment(mAssignment);
                break;
        }
    }

    private static class AssignmentTemplateHeaderViewHolder extends RecyclerView.ViewHolder {

        private final static int LAYOUT_ID = R.layout.assignment_template_preview_header;

        private final TextView mTitleTextView;
        private final TextView mDescriptionTextView;

        private AssignmentTemplateHeaderViewHolder(final View itemView) {
            super(itemView);
            mTitleTextView = itemView.findViewById(R.id.textview_title);
            mDescriptionTextView = itemView.findViewById(R.id.textview_description);
        }

        private void setAssignment(final Assignment assignment) {
            // Web URLs in the title are colored core_blue and open as internal deep links when
            // tapped.
            LinkifiedRule linkifiedRule = new LinkifiedRule(Patterns.WEB_URL,
                    R.color.core_blue, false, true, (v, link) -> {
                Context context = v.getContext();
                DeepLinkUtil.startInternalDeepLink(context, link);
            });
            final Spannable title = LinkUtil.linkifyString(assignment.getTitle(),
                    new LinkifiedRule[]{linkifiedRule});
            mTitleTextView.setText(title);
            // Without LinkMovementMethod, the clickable spans in the title would not receive taps.
            mTitleTextView.setMovementMethod(LinkMovementMethod.getInstance());
            MarkwonHelper.setupMarkwon(mDescriptionTextView, assignment.getContentText());
        }
    }
}
