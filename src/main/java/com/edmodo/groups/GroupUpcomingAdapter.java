/*
 * Shows a group's upcoming timeline items on top of the assignment center adapter, without section
 * data, and adds an optional count header, a view-all row and an empty-state footer. Body items
 * are typed by id: the item with id TYPE_VIEW_ALL_FOOTER becomes the view-all row and the others
 * become upcoming item rows, while header and footer positions take the parent's types. Callers
 * add the count header with showUpcomingCountHeader and switch the empty state on and off with
 * showEmptyState and hideEmptyState.
 */
package com.edmodo.groups;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.todo.adapter.AssignmentCenterAdapter;
import com.edmodo.androidlibrary.todo.adapter.MonthDividerViewHolder;
import com.edmodo.androidlibrary.todo.adapter.TimelineItemViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.NoDataViewHolder;
import com.edmodo.androidlibrary.views.TextArrowViewHolder;
import com.edmodo.library.ui.uitableview.section.EdmSection;

import java.util.Collections;
import java.util.List;

class GroupUpcomingAdapter extends AssignmentCenterAdapter {

    /**
     * Read when the count header is bound, so it has to be set before that header is added, as
     * showUpcomingCountHeader does.
     */
    private int upcomingCount;

    private final ViewAllUpcomingItemsClickListener mViewAllClickListener;

    GroupUpcomingAdapter(TimelineItemViewHolder.TimelineItemViewHolderListener listener,
                         ViewAllUpcomingItemsClickListener viewAllClickListener) {
        super(listener);

        mViewAllClickListener = viewAllClickListener;
    }

    @Override
    public List<EdmSection> calculateSectionData() {
        return Collections.emptyList();
    }

    @Override
    public int getItemViewType(int position) {
        TimelineItem timelineItem = getItem(position);
        int viewType;

        // A body position whose item is null falls through to the parent type, the same as header
        // and footer positions.
        if (isBodyItem(position) && timelineItem != null) {
            if ("TYPE_VIEW_ALL_FOOTER".equals(timelineItem.getId())) {
                viewType = 2012;
            } else {
                viewType = 2011;
            }
        } else {
            viewType = super.getItemViewType(position);
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 2010:
                viewHolder = new MonthDividerViewHolder(
                        ViewUtil.inflateView(
                                MonthDividerViewHolder.LAYOUT_ID,
                                parent));
                break;

            case 2011:
                viewHolder = new ClassUpcomingItemViewHolder(parent, mListener);
                break;

            case 2012:
                viewHolder = new TextArrowViewHolder(
                        ViewUtil.inflateView(TextArrowViewHolder.LAYOUT_ID, parent));
                break;

            case 2013:
                // The empty-state text is set once at creation and the holder is returned right
                // away, so binding type 2013 has nothing left to do.
                NoDataViewHolder noDataViewHolder = new NoDataViewHolder(
                        ViewUtil.inflateView(NoDataViewHolder.NO_REFRESH_LAYOUT_ID, parent));
                Context context = noDataViewHolder.itemView.getContext();
                noDataViewHolder.setEmptyState(
                        context.getString(com.seltadex.edmodo.R.string.no_upcoming_items_yet),
                        context.getString(com.edmodo.androidlibrary.R.string.caught_up),
                        null,
                        null);

                return noDataViewHolder;

            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Java matches the explicit cases even though default is written first; only types not
        // named here reach the parent's binding.
        switch (getItemViewType(position)) {
            default:
                // Bind to the parent adapter.
                super.onBindItemViewHolder(holder, position);
                break;

            case 2010:
                MonthDividerViewHolder headerViewHolder = (MonthDividerViewHolder) holder;

                // Formats the count stored by showUpcomingCountHeader into the
                // upcoming-with-number string.
                headerViewHolder.setSectionName(
                        BaseEdmodoContext.getStringById(
                                com.edmodo.androidlibrary.R.string.upcoming_with_number, upcomingCount));
                break;

            case 2012:
                TextArrowViewHolder arrowViewHolder = (TextArrowViewHolder) holder;

                arrowViewHolder.setText(com.edmodo.androidlibrary.R.string.view_all_classwork, view -> {
                    // The click is ignored when no view-all listener was supplied.
                    if (mViewAllClickListener != null) {
                        mViewAllClickListener.onViewAllClick();
                    }
                });
                break;

            case 2013:
                break;
        }
    }

    public void showUpcomingCountHeader(int upcomingCount) {
        // The count is stored before the header item is added, so the header binds with the new
        // value.
        this.upcomingCount = upcomingCount;
        addHeaderItem(2010, 0);
    }

    public void showEmptyState() {
        addFooterItem(2013, 0);
    }

    public void hideEmptyState() {
        // Removes the footer added by showEmptyState, found by the same type 2013.
        removeFooterItem(2013);
    }

    interface ViewAllUpcomingItemsClickListener {
        void onViewAllClick();
    }
}
