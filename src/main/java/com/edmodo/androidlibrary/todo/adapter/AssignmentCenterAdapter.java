/*
 * Recycler adapter that lays out the timeline list as an optional collapsible block
 * (COLLAPSABLE_SECTION_HEADER, items, COLLAPSABLE_SECTION_FOOTER) at the start, followed by
 * month-divided items. It maps each item's type string to a view type and a view holder.
 * mCollapsableItems holds its own copy of the top-section items, so the block can be removed from
 * and reinserted into the list when the header is tapped. mExpanded records the current state and
 * is reported to the listener. mTodo selects the labels, backgrounds and PlannerListSection used
 * for the due/upcoming lists versus the done/past lists.
 */
package com.edmodo.androidlibrary.todo.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.DummyViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.ui.uitableview.section.EdmSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AssignmentCenterAdapter extends BaseRecyclerAdapter<TimelineItem> implements DueSectionHeaderViewHolder.OnDueHeaderClickListener {

    protected static final int TYPE_UPCOMING_HEADER = 2005;
    protected static final int TYPE_UPCOMING_ITEM = 2006;
    protected static final int TYPE_DUE_HEADER = 2002;
    protected static final int TYPE_DUE_ITEM = 2003;
    protected static final int TYPE_DUE_FOOTER = 2004;

    protected static final int TYPE_FOOTER_EMPTY = 2013;

    protected static final int TYPE_TEACHER_REVIEW = 2008;
    protected static final int TYPE_STUDENT_CLASS_TIMELINE = 2009;
    protected static final int TYPE_CLASS_UPCOMING_COUNT_HEADER = 2010;
    protected static final int TYPE_CLASS_UPCOMING_ITEM = 2011;
    protected static final int TYPE_VIEW_ALL_FOOTER = 2012;
    protected static final int TYPE_UNKNOWN = 2405;

    public static final int TYPE_FOOTER_VISIT_PLANNER = 3001;

    private static final int TYPE_EMPTY_MESSAGE = 4001;

    /**
     * Each section starts with exactly one header row.
     */
    private static final int NUM_OF_SECTION_HEADER = 1;

    protected final TimelineItemViewHolder.TimelineItemViewHolderListener mListener;
    protected final boolean mTodo;
    /**
     * Copy of the top-section items loaded so far, kept even while they are removed from the
     * visible list.
     */
    private final List<TimelineItem> mCollapsableItems = new ArrayList<>();
    private boolean mExpanded;
    /**
     * Expected total of top-section items; checkIfNeedLoadCollapsableItems compares the copy
     * against it.
     */
    private int mNumOfItemsInTopSection;
    private int mNumOfItemsInTheOtherList;
    private DueSectionFooterViewHolder.PlannerTopSectionFooterListener mFooterListener;


    public AssignmentCenterAdapter(TimelineItemViewHolder.TimelineItemViewHolderListener listener) {
        this(listener, false);
    }

    public AssignmentCenterAdapter(TimelineItemViewHolder.TimelineItemViewHolderListener listener,
                                   boolean todo) {
        mListener = listener;
        mTodo = todo;
        // Lists start expanded, matching the fragment's setExpanded(true) after the initial load.
        mExpanded = true;
    }

    @Override
    public void onDueHeaderClick(DueSectionHeaderViewHolder viewHolder) {
        // The holder's collapse() runs when the section is now expanded and expand() when it is
        // collapsed, the same pairing used in onBindItemViewHolder.
        mExpanded = !mExpanded;
        if (mExpanded) {
            viewHolder.collapse();
        } else {
            viewHolder.expand();
        }
        // The list is rebuilt before the listener is told, so the fragment's paging switch sees
        // the updated rows.
        resetCollapsableItems();
        if (mListener != null) {
            mListener.onTopSectionExpandStatusChanged(mExpanded);
        }
    }

    @Override
    public List<EdmSection> calculateSectionData() {
        List<EdmSection> edmSections = new ArrayList<>();
        List<Integer> sectionsInList = new ArrayList<>();
        // Example: rows [H, a, b, F, M, c], where H is the collapsible header and M a month
        // divider. Headers sit at 0 and 4. Section 0 spans 4 rows, minus 1 and 1, giving 2. The
        // last section spans 6 - 4 = 2 rows, minus 1, giving 1.
        List<TimelineItem> curList = getList();
        for (int i = 0; i < curList.size(); i++) {
            TimelineItem curItem = curList.get(i);
            String type = curItem.getType();
            if ("COLLAPSABLE_SECTION_HEADER".equals(type)
                    || "NONCOLLAPSABLE_SECTION_HEADER".equals(type)) {
                sectionsInList.add(i);
            }
        }

        for (int i = 0; i < sectionsInList.size(); i++) {
            int number = 0;
            // The last header's section runs to the end of the list.
            if (sectionsInList.size() - 1 <= i) {
                number = curList.size() - sectionsInList.get(i);
            } else {
                number = sectionsInList.get(i + 1) - sectionsInList.get(i);
            }

            if (i == 0) {
                // The first section also excludes the list header item.
                number = number - NUM_OF_SECTION_HEADER - 1;
            } else {
                number = number - NUM_OF_SECTION_HEADER;
            }
            edmSections.add(new EdmSection(number, true, i == 0));
        }
        return edmSections;
    }

    /**
     * Get the type of the item at the specified position for recycler views.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);

        TimelineItem item = getItem(position);
        // Only normal rows are remapped by item type; base-class view types pass through
        // unchanged.
        if (item != null && viewType == TYPE_NORMAL) {
            String type = String.valueOf(item.getType());
            switch (type) {
                case "COLLAPSABLE_SECTION_HEADER":
                    return TYPE_DUE_HEADER;
                case "COLLAPSABLE_SECTION_FOOTER":
                    return TYPE_DUE_FOOTER;
                case "NONCOLLAPSABLE_SECTION_HEADER":
                    return TYPE_UPCOMING_HEADER;
                case "EMPTY_MESSAGE":
                    return TYPE_EMPTY_MESSAGE;
                default:
                    break;
            }

            // The checks are ordered: unknown content first, then teacher users, and only then
            // position within the collapsible block.
            if (item.getContentType() == ApiTypes.UNKNOWN) {
                return TYPE_UNKNOWN;
            } else if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
                return TYPE_TEACHER_REVIEW;
            } else if (mExpanded && getBodyIndex(position) < (mCollapsableItems.size() + 1)) {
                return TYPE_DUE_ITEM;
            } else {
                return TYPE_UPCOMING_ITEM;
            }
        } else {
            return viewType;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DUE_HEADER:
                return new DueSectionHeaderViewHolder(ViewUtil.inflateView(
                        DueSectionHeaderViewHolder.LAYOUT_ID, parent), this);
            case TYPE_DUE_ITEM:
                PlannerListSection section = mTodo ? PlannerListSection.WHATS_DUE : PlannerListSection.WHATS_DONE;
                return new PlannerTimelineItemViewHolder(
                        ViewUtil.inflateView(
                                PlannerTimelineItemViewHolder.DUE_ITEM_LAYOUT_ID, parent),
                        mListener, section);
            case TYPE_UPCOMING_ITEM:
                section = mTodo ? PlannerListSection.UPCOMING : PlannerListSection.PAST;
                return new PlannerTimelineItemViewHolder(
                        ViewUtil.inflateView(
                                PlannerTimelineItemViewHolder.UPCOMING_ITEM_LAYOUT_ID, parent),
                        mListener, section);
            case TYPE_DUE_FOOTER:
                // The footer listener is captured when the holder is created, so setFooterListener
                // must come first; the fragment sets it before setupWithInitialData.
                return new DueSectionFooterViewHolder(
                        ViewUtil.inflateView(DueSectionFooterViewHolder.LAYOUT_ID, parent)
                        , mFooterListener);
            case TYPE_UPCOMING_HEADER:
                return new MonthDividerViewHolder(ViewUtil.inflateView(
                        MonthDividerViewHolder.LAYOUT_ID, parent));
            case TYPE_FOOTER_VISIT_PLANNER:
                return new PlannerVisitFooterViewHolder(
                        ViewUtil.inflateView(R.layout.list_item_visit_planner_footer,
                                parent),
                        view -> {
                            if (mListener != null) {
                                mListener.onVisitPlannerItemClick();
                            }
                        });
            case TYPE_EMPTY_MESSAGE:
                return new DummyViewHolder(ViewUtil.inflateView(
                        R.layout.list_item_empty_message, parent));
            case TYPE_UNKNOWN:
                return new UnknownTypeViewHolder(parent);
            default:
                // do nothing
                break;
        }
        // Any unmatched view type falls back to the unknown-type holder.
        return new UnknownTypeViewHolder(parent);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Recomputed from the position rather than read from the holder, so the mExpanded and
        // teacher checks apply at bind time.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_DUE_FOOTER:
                DueSectionFooterViewHolder footerHolder = (DueSectionFooterViewHolder) viewHolder;
                if (mTodo) {
                    footerHolder.setSectionFooter(R.plurals.x_thing_completed, mNumOfItemsInTheOtherList);
                    footerHolder.setUpcomingOrCompleted(1);
                    footerHolder.setBackground(R.drawable.bg_due_section_footer);
                } else {
                    footerHolder.setSectionFooter(R.plurals.x_thing_upcoming, mNumOfItemsInTheOtherList);
                    footerHolder.setUpcomingOrCompleted(0);
                    footerHolder.setBackground(R.drawable.bg_done_section_footer);
                }
                break;
            case TYPE_DUE_HEADER:
                DueSectionHeaderViewHolder headerHolder = (DueSectionHeaderViewHolder) viewHolder;
                if (mTodo) {
                    headerHolder.setSectionName(R.string.due_section_header);
                    headerHolder.setBackground(R.drawable.bg_due_section_header);
                    headerHolder.setNumberBackground(R.drawable.bg_dark_blue_circle);
                } else {
                    headerHolder.setSectionName(R.string.done_section_header);
                    headerHolder.setBackground(R.drawable.bg_done_section_header);
                    headerHolder.setNumberBackground(R.drawable.bg_dark_green_circle);
                }

                // The arrow state is re-applied on every bind, because a recycled holder may have
                // shown the other state.
                if (mExpanded) {
                    headerHolder.collapse();
                } else {
                    headerHolder.expand();
                }
                // The header shows the expected top-section total, not the number of rows loaded.
                headerHolder.setNumOfItems(mNumOfItemsInTopSection);
                break;
            case TYPE_FOOTER_VISIT_PLANNER:
            case TYPE_EMPTY_MESSAGE:
            case TYPE_UNKNOWN:
                // no op
                break;
            case TYPE_UPCOMING_HEADER:
                MonthDividerViewHolder monthDividerHolder = (MonthDividerViewHolder) viewHolder;
                TimelineItem dividerItem = getItem(position);
                // A missing item gives an empty divider title.
                monthDividerHolder.setSectionName(dividerItem != null ? dividerItem.getMonthDividerTitle() : "");
                break;
            default:
                TimelineItem item = getItem(position);
                // Holders of other types, such as the unknown-type fallback, get no item bound.
                if (!(viewHolder instanceof TimelineItemViewHolder)) {
                    break;
                }
                TimelineItemViewHolder itemHolder = (TimelineItemViewHolder) viewHolder;
                if (item != null) {
                    itemHolder.setItem(item);
                }
                break;
        }
    }

    public void setNumOfItemsInTheOtherList(int numOfItemsInTheOtherList) {
        mNumOfItemsInTheOtherList = numOfItemsInTheOtherList;
    }

    public void setNumOfItemsInTopSection(int numOfItemsInTopSection) {
        mNumOfItemsInTopSection = numOfItemsInTopSection;
    }


    protected int getNumOfItemInTopSection() {
        return mNumOfItemsInTopSection;
    }

    public void setExpanded(boolean isExpand) {
        mExpanded = isExpand;
    }

    public void setFooterListener(DueSectionFooterViewHolder.PlannerTopSectionFooterListener listener) {
        mFooterListener = listener;
    }

    public void setCollapsableItems(List<TimelineItem> items) {
        mCollapsableItems.clear();
        if (items != null) {
            mCollapsableItems.addAll(items);
        }
    }

    public void addCollapsableItems(List<TimelineItem> items) {

        // Null or empty pages change nothing.
        if (items == null || items.isEmpty()) {
            return;
        }

        int lastCollapsableItemIndex = getLastCollapsableItemIndex();
        // Items are added only while expanded and after the block exists; a page arriving while
        // collapsed is kept in neither the list nor the copy.
        if (lastCollapsableItemIndex != -1 && mExpanded) {
            mCollapsableItems.addAll(items);
            // The index is taken before addAll, so it points at the current footer row and new
            // items land just above it. For example, with 3 items the footer sits at 4.
            add(lastCollapsableItemIndex, items);
        }
    }

    /**
     * Returns -1 when no top-section items are held; otherwise the list index of the collapsible
     * footer, which assumes the header sits at index 0.
     */
    private int getLastCollapsableItemIndex() {
        if (mCollapsableItems.isEmpty()) {
            return -1;
        }

        return mCollapsableItems.size() + 1;
    }

    private void resetCollapsableItems() {
        List<TimelineItem> currentTimeline = getList();
        // An empty list has no block to change.
        if (currentTimeline.size() <= 0) {
            return;
        }
        // Only acts when the list starts with the collapsible header.
        if ("COLLAPSABLE_SECTION_HEADER".equals(currentTimeline.get(0).getType())) {
            if (!mExpanded) {
                int itemCount = 0;
                Iterator<TimelineItem> iterator = currentTimeline.iterator();
                // Every row between the header and footer is removed through the list returned by
                // getList, and the header and footer stay in place.
                while (iterator.hasNext()) {
                    TimelineItem item = iterator.next();
                    if ("COLLAPSABLE_SECTION_FOOTER".equals(item.getType())) {
                        break;
                    }
                    if (!"COLLAPSABLE_SECTION_HEADER".equals(item.getType())) {
                        itemCount++;
                        iterator.remove();
                    }
                }
                // Notifies from body position 1, the first row after the header.
                notifyItemRangeRemoved(getBodyPosition(NUM_OF_SECTION_HEADER), itemCount);
            } else {
                // Re-expanding inserts the stored copy right after the header.
                add(NUM_OF_SECTION_HEADER, mCollapsableItems);
                // If the top section was not fully loaded, every row after the footer is dropped,
                // because paging resumes on the first section. Example: 20 stored items and 15
                // later rows give a list of 37; removal starts at index 22 and covers 37 - 20 - 2
                // = 15 rows.
                if (checkIfNeedLoadCollapsableItems()) {
                    int start = getBodyPosition(getLastCollapsableItemIndex() + 1);
                    int count = getListSize() - mCollapsableItems.size() - 2;
                    remove(start, count);
                }
            }
        }
    }

    public boolean checkIfNeedLoadCollapsableItems() {
        // True while fewer top-section items are held than the total. For example, 20 held of 35
        // gives true.
        return mCollapsableItems.size() < mNumOfItemsInTopSection;
    }

    public void showAllForNowView() {
        // Adds the empty-message footer, which onCreateItemViewHolder inflates with the
        // empty-message layout.
        addFooterItem(TYPE_EMPTY_MESSAGE, null);
    }

    public void hideAllForNowView() {
        removeFooterItem(TYPE_EMPTY_MESSAGE);
    }

}
