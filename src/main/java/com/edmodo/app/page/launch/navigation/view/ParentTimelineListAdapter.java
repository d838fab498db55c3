/*
 * Extends the assignment-center adapter with parent-specific rows: an optional
 * connect-another-student header, plus custom holders for view types 2002, 2003 and 2004, which
 * are a section header, a section item and a section footer. Any other type goes to the parent
 * class for creation and binding. mTodo, from the parent class, picks the header title and the
 * item section, so the adapter shows either the up-next or the just-completed list.
 */
package com.edmodo.app.page.launch.navigation.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.MessagesConnectOtherStudentViewHolder;
import com.edmodo.app.page.stream.ParentStreamBannerClickListener;
import com.edmodo.app.page.todo.assignment.AssignmentCenterAdapter;
import com.edmodo.app.page.todo.assignment.PlannerListSection;
import com.edmodo.app.page.todo.assignment.TimelineItemViewHolder;
import com.edmodo.app.util.ViewUtil;

public class ParentTimelineListAdapter extends AssignmentCenterAdapter {

    /**
     * Header view type added and removed by showConnectOtherStudentView and
     * hideConnectOtherStudentView.
     */
    private static final int TYPE_HEADER_CONNECT_OTHER_PARENT = 2009;

    private final ParentStreamBannerClickListener mBannerClickListener;

    public ParentTimelineListAdapter(TimelineItemViewHolder.TimelineItemViewHolderListener listener, ParentStreamBannerClickListener parentStreamBannerClickListener) {
        this(listener, parentStreamBannerClickListener, false);
    }

    public ParentTimelineListAdapter(TimelineItemViewHolder.TimelineItemViewHolderListener listener, ParentStreamBannerClickListener parentStreamBannerClickListener, boolean todo) {
        super(listener, todo);
        mBannerClickListener = parentStreamBannerClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch(viewType) {
            case TYPE_HEADER_CONNECT_OTHER_PARENT:
                return new MessagesConnectOtherStudentViewHolder(parent, mBannerClickListener);
            case 2002: {
                ParentDueSectionHeaderViewHolder holder = ParentDueSectionHeaderViewHolder.create(parent);
                // The title is set here, at creation, and not on bind; only the count is updated
                // in onBindItemViewHolder.
                holder.setSectionName(mTodo ? R.string.up_next_section_header : R.string.just_completed_section_header);
                return holder;
            }
            case 2003:
                PlannerListSection section = mTodo ? PlannerListSection.WHATS_DUE : PlannerListSection.WHATS_DONE;
                return new ParentDueSectionItemViewHolder(
                        ViewUtil.inflateView(ParentDueSectionItemViewHolder.DUE_ITEM_LAYOUT_ID, parent),
                        mListener,
                        section);
            case 2004:
                return ParentDueSectionFooterViewHolder.create(parent);
        }

        return super.onCreateItemViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER_CONNECT_OTHER_PARENT:
                ((MessagesConnectOtherStudentViewHolder) holder).setTimelineConnectStudentHeader();
                break;
            case 2002:
                ((ParentDueSectionHeaderViewHolder) holder).setNumOfItems(getNumOfItemInTopSection());
                break;
            case 2004:
                // The footer has nothing to bind, so it is kept out of the parent class's binding.
                break;
            default:
                // Type 2003 reaches this branch too, so the parent class binds the
                // ParentDueSectionItemViewHolder rows.
                super.onBindItemViewHolder(holder, position);
                break;
        }
    }

    public void showConnectOtherStudentView() {
        addHeaderItemDirectly(TYPE_HEADER_CONNECT_OTHER_PARENT, null);
    }

    public void hideConnectOtherStudentView() {
        removeHeaderItemDirectly(TYPE_HEADER_CONNECT_OTHER_PARENT);
    }
}
