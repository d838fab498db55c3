package com.edmodo.parents.timeline;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.stream.banner.MessagesConnectOtherStudentViewHolder;
import com.edmodo.androidlibrary.stream.banner.ParentStreamBannerClickListener;
import com.edmodo.androidlibrary.todo.adapter.AssignmentCenterAdapter;
import com.edmodo.androidlibrary.todo.adapter.PlannerListSection;
import com.edmodo.androidlibrary.todo.adapter.TimelineItemViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.parents.timeline.viewholder.ParentDueSectionFooterViewHolder;
import com.edmodo.parents.timeline.viewholder.ParentDueSectionHeaderViewHolder;
import com.edmodo.parents.timeline.viewholder.ParentDueSectionItemViewHolder;

class ParentTimelineListAdapter extends AssignmentCenterAdapter {

    /**
     * This value must differ from the other view types handled in both switches (2002 to 2004).
     */
    private static final int TYPE_HEADER_CONNECT_OTHER_PARENT = 2009;
    private final ParentStreamBannerClickListener mBannerClickListener;


    ParentTimelineListAdapter(TimelineItemViewHolder.TimelineItemViewHolderListener listener,
                              ParentStreamBannerClickListener bannerClickListener) {
        this(listener, bannerClickListener, false);
    }

    ParentTimelineListAdapter(TimelineItemViewHolder.TimelineItemViewHolderListener listener,
                              ParentStreamBannerClickListener bannerClickListener,
                              boolean todo) {
        super(listener, todo);
        mBannerClickListener = bannerClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // 2002: due section header, 2003: due item, 2004: due section footer
        switch (viewType) {
            // The banner holder receives the banner click listener, so a tap reaches the
            // fragment's onConnectStudentClicked.
            case TYPE_HEADER_CONNECT_OTHER_PARENT:
                viewHolder = new MessagesConnectOtherStudentViewHolder(parent, mBannerClickListener);
                break;

            case 2002:
                ParentDueSectionHeaderViewHolder sectionHeaderViewHolder;
                sectionHeaderViewHolder = ParentDueSectionHeaderViewHolder.create(parent);
                sectionHeaderViewHolder.setSectionName(mTodo ? R.string.up_next_section_header :
                        R.string.just_completed_section_header);
                viewHolder = sectionHeaderViewHolder;
                break;

            case 2003:
                ParentDueSectionItemViewHolder sectionItemViewHolder;
                PlannerListSection section = mTodo ? PlannerListSection.WHATS_DUE : PlannerListSection.WHATS_DONE;
                sectionItemViewHolder = new ParentDueSectionItemViewHolder(
                        ViewUtil.inflateView(ParentDueSectionItemViewHolder.DUE_ITEM_LAYOUT_ID,
                                parent), mListener, section);
                viewHolder = sectionItemViewHolder;
                break;

            case 2004:
                viewHolder = ParentDueSectionFooterViewHolder.create(parent);
                break;

            default:
                viewHolder = super.onCreateItemViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The type is looked up again from the position because the holder itself does not carry
        // it here.
        int viewType = getItemViewType(position);
        switch (viewType) {
            // Binding refreshes the header's count from the current size of the top section.
            case 2002:
                ((ParentDueSectionHeaderViewHolder) viewHolder)
                        .setNumOfItems(getNumOfItemInTopSection());
                break;

            // Footers need no data. The explicit case keeps them away from the superclass binder.
            case 2004:
                break;

            // The banner holder fills its timeline-specific content on each bind, since no data
            // object is stored with the header item.
            case TYPE_HEADER_CONNECT_OTHER_PARENT:
                MessagesConnectOtherStudentViewHolder connectStudentViewHolder =
                        (MessagesConnectOtherStudentViewHolder) viewHolder;
                connectStudentViewHolder.setTimelineConnectStudentHeader();
                break;

            default:
                super.onBindItemViewHolder(viewHolder, position);
                break;
        }

    }

    /**
     * Adds the banner as a header item with null data, keyed by its view type, so
     * hideConnectOtherStudentView can remove it by the same key.
     */
    public void showConnectOtherStudentView() {
        addHeaderItem(TYPE_HEADER_CONNECT_OTHER_PARENT, null);
    }

    public void hideConnectOtherStudentView() {
        removeHeaderItem(TYPE_HEADER_CONNECT_OTHER_PARENT);
    }
}
