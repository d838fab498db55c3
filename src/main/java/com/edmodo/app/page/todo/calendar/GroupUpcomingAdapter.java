/*
 * Shows a group's upcoming classwork as a flat list with no sections. An optional count header
 * sits above the body rows. Below them is one of two footers, a view-all button or an empty-state
 * message, which showEmptyState and hideEmptyState swap. Body rows use their own view type and
 * holder. Header and footer rows are added through the base adapter's header and footer helpers
 * and are recognized again by type when holders are created and bound. Types this adapter does not
 * handle fall through to the base adapter.
 */
package com.edmodo.app.page.todo.calendar;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.page.common.view.NoDataViewHolder;
import com.edmodo.app.page.common.view.TextArrowViewHolder;
import com.edmodo.app.page.todo.assignment.AssignmentCenterAdapter;
import com.edmodo.app.page.todo.assignment.MonthDividerViewHolder;
import com.edmodo.app.page.todo.assignment.TimelineItemViewHolder;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.uitableview.section.EdmSection;

import java.util.Collections;
import java.util.List;

/**
 * The adapter is for group upcoming tab, it adds a section header for displaying the number of upcoming items
 */
public class GroupUpcomingAdapter extends AssignmentCenterAdapter {

    /**
     * Row types for the header and footer rows. BODY_ITEM_TYPE marks the rows that hold a timeline
     * item.
     */
    private final static int UPCOMING_COUNT_HEADER_ITEM_TYPE = 2010;
    protected final static int BODY_ITEM_TYPE = 2011;
    private final static int VIEW_ALL_BUTTON_ITEM_TYPE = 2012;
    private final static int EMPTY_STATE_MESSAGE_ITEM_TYPE = 2013;

    private final ViewAllUpcomingItemsClickListener mViewAllClickListener;

    /**
     * Number shown in the count header. showUpcomingCountHeader sets it, and the header reads it
     * each time it is bound.
     */
    private int upcomingCount;

    public GroupUpcomingAdapter(
            TimelineItemViewHolder.TimelineItemViewHolderListener listener,
            ViewAllUpcomingItemsClickListener viewAllClickListener) {
        super(listener);
        mViewAllClickListener = viewAllClickListener;
    }

    @Override
    public List<EdmSection> calculateSectionData() {
        // Returns no sections, so body rows are shown without section grouping.
        return Collections.emptyList();
    }

    @Override
    public int getItemViewType(int position) {
        final TimelineItem item = getItem(position);
        // A body position with a null item falls back to the base type.
        // GroupUpcomingItemViewHolder is therefore used only for non-null items.
        if (isBodyItem(position) && item != null) {
            return BODY_ITEM_TYPE;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case UPCOMING_COUNT_HEADER_ITEM_TYPE:
                return new MonthDividerViewHolder(
                        ViewUtil.inflateView(
                                MonthDividerViewHolder.LAYOUT_ID,
                                parent));
            case BODY_ITEM_TYPE:
                return new GroupUpcomingItemViewHolder(parent, mListener);
            case VIEW_ALL_BUTTON_ITEM_TYPE: {
                return new TextArrowViewHolder(ViewUtil.inflateView(TextArrowViewHolder.LAYOUT_ID, parent));
            }
            case EMPTY_STATE_MESSAGE_ITEM_TYPE: {
                NoDataViewHolder holder = new NoDataViewHolder(
                        ViewUtil.inflateView(
                                NoDataViewHolder.NO_REFRESH_LAYOUT_ID,
                                parent));
                // The empty-state text never changes, so it is set once here and binding does
                // nothing for this row.
                final Context context = holder.itemView.getContext();
                holder.setEmptyState(
                        context.getString(R.string.no_upcoming_items_yet),
                        context.getString(R.string.caught_up),
                        null,
                        null);
                return holder;
            }
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position to choose how to bind, matching what
        // getItemViewType returned when the holder was created.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case UPCOMING_COUNT_HEADER_ITEM_TYPE:
                final MonthDividerViewHolder dividerViewHolder = (MonthDividerViewHolder) holder;
                dividerViewHolder.setSectionName(
                        Edmodo.getStringById(R.string.upcoming_with_number, upcomingCount));
                break;
            case BODY_ITEM_TYPE:
                super.onBindItemViewHolder(holder, position);
                break;
            case VIEW_ALL_BUTTON_ITEM_TYPE: {
                final TextArrowViewHolder arrowViewHolder = (TextArrowViewHolder) holder;
                // The click listener is set again on each bind. It forwards to the view-all
                // listener only when one was given.
                arrowViewHolder.setText(R.string.view_all_classwork, view -> {
                    if (mViewAllClickListener != null) {
                        mViewAllClickListener.onViewAllClick();
                    }
                });
                break;
            }
            case EMPTY_STATE_MESSAGE_ITEM_TYPE:
                // nothing to do here
                break;
            default:
                super.onBindItemViewHolder(holder, position);
        }
    }

    public void showUpcomingCountHeader(int count) {
        // The count is stored before the header is added, so binding the header reads the new
        // value.
        this.upcomingCount = count;
        addHeaderItem(UPCOMING_COUNT_HEADER_ITEM_TYPE, 0);
    }

    public void showEmptyState() {
        // Adding the empty message and removing the view-all button together keeps only one footer
        // shown. hideEmptyState does the reverse.
        addFooterItemDirectly(EMPTY_STATE_MESSAGE_ITEM_TYPE, 0);

        removeFooterItemDirectly(VIEW_ALL_BUTTON_ITEM_TYPE);
    }

    public void hideEmptyState() {
        removeFooterItemDirectly(EMPTY_STATE_MESSAGE_ITEM_TYPE);

        addFooterItemDirectly(VIEW_ALL_BUTTON_ITEM_TYPE, 0);
    }

    interface ViewAllUpcomingItemsClickListener {
        void onViewAllClick();
    }
}
