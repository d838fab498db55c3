/*
 * Feeds a RecyclerView of TimelineItem rows for the to-do and done planner lists, where one list
 * mixes section header, footer, empty-message and assignment rows. getItemViewType turns each
 * item's type string, content type, the current user type and its position relative to the top
 * section into a view type id. onCreateItemViewHolder inflates the matching holder and
 * onBindItemViewHolder fills it. Shared state is the mTodo flag, fixed at construction, plus
 * mExpanded and two counts that callers set. Those counts should be set before rows are bound,
 * since view types and header and footer texts read them.
 */
package com.edmodo.app.page.todo.assignment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.ApiTypes;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.ui.uitableview.section.EdmSection;

import java.util.ArrayList;
import java.util.List;

public class AssignmentCenterAdapter extends BaseRecyclerAdapter<TimelineItem> implements
        DueSectionHeaderViewHolder.OnDueHeaderClickListener {
    /**
     * Added to the top-section count in getItemViewType so that the single header slot before the
     * top section's items falls inside the due range.
     */
    private static final int NUM_OF_SECTION_HEADER = 1;
    /**
     * Receives row callbacks through the holders, expand state changes and the visit-planner
     * click; it may be null, so each direct call in this class is guarded.
     */
    protected final TimelineItemViewHolder.TimelineItemViewHolderListener mListener;

    /**
     * View type ids used as case labels in the switches below, so each one has to stay distinct.
     */
    protected static final int TYPE_TEACHER_REVIEW = 2008;
    protected static final int TYPE_STUDENT_CLASS_TIMELINE = 2009;
    protected static final int TYPE_CLASS_UPCOMING_COUNT_HEADER = 2010;
    protected static final int TYPE_CLASS_UPCOMING_ITEM = 2011;
    protected static final int TYPE_VIEW_ALL_FOOTER = 2012;
    protected static final int TYPE_FOOTER_EMPTY = 2013;
    protected static final int TYPE_DUE_HEADER = 2002;
    protected static final int TYPE_DUE_ITEM = 2003;
    protected static final int TYPE_DUE_FOOTER = 2004;
    protected static final int TYPE_UPCOMING_HEADER = 2005;
    protected static final int TYPE_UPCOMING_ITEM = 2006;
    private static final int TYPE_EMPTY_MESSAGE = 4001;
    public static final int TYPE_FOOTER_VISIT_PLANNER = 3001;
    protected static final int TYPE_UNKNOWN = 2405;

    /**
     * True on the what's-due page, false on the what's-done page; picks the section enum, header
     * and footer texts and backgrounds.
     */
    protected final boolean mTodo;
    /**
     * Set by the caller; decides which rows get TYPE_DUE_ITEM and is the number shown on the
     * top-section header.
     */
    private int mNumOfItemsInTopSection;
    /**
     * Count shown in the top-section footer: completed items on the to-do page, upcoming ones
     * otherwise.
     */
    private int mNumOfItemsInTheOtherList;
    /**
     * Starts true and is flipped by header taps; while false every normal item is laid out as an
     * upcoming item.
     */
    private boolean mExpanded;
    /**
     * Read only when a footer holder is created, so setFooterListener must run before then to
     * reach that holder.
     */
    private DueSectionFooterViewHolder.PlannerTopSectionFooterListener mFooterListener;

    public AssignmentCenterAdapter(
            TimelineItemViewHolder.TimelineItemViewHolderListener listener) {
        this(listener, false);
    }

    public AssignmentCenterAdapter(TimelineItemViewHolder.TimelineItemViewHolderListener listener,
                                   boolean todo) {
        mListener = listener;
        mTodo = todo;
        mExpanded = true;
    }

    @Override
    public void onDueHeaderClick(DueSectionHeaderViewHolder viewHolder) {
        // Toggles first, then syncs the arrow with the same expanded-to-collapse() mapping used in
        // onBindItemViewHolder, so the icon matches after a rebind. Nothing here calls a notify
        // method; the listener is told the new state.
        mExpanded = !mExpanded;
        if (mExpanded) {
            viewHolder.collapse();
        } else {
            viewHolder.expand();
        }
        if (mListener != null) {
            mListener.onTopSectionExpandStatusChanged(mExpanded);
        }
    }

    @Override
    public List<EdmSection> calculateSectionData() {
        // Builds one EdmSection per header row. Example: 10 items with headers at 0 and 5 give
        // spans of 5 and 5, stored as 3 and 4. With no headers the result is empty.
        List<EdmSection> sections = new ArrayList<>();
        List<Integer> collapsableSectionItem = new ArrayList<>();
        List<TimelineItem> timelineList = getList();
        for (int i = 0; i < timelineList.size(); i++) {
            TimelineItem item = timelineList.get(i);
            String type = item.getType();
            // Both header kinds start a section; footer and empty-message rows do not.
            if ("COLLAPSABLE_SECTION_HEADER".equals(type) ||
                    "NONCOLLAPSABLE_SECTION_HEADER".equals(type)) {
                collapsableSectionItem.add(i);
            }
        }
        for (int i = 0; i < collapsableSectionItem.size(); i++) {
            int numItem;
            if (collapsableSectionItem.size() - 1 > i) {
                // If there is a following header item, the number of item in current section is
                // (following header index - current header index)
                numItem = collapsableSectionItem.get(i + 1) - collapsableSectionItem.get(i);
            } else {
                // Otherwise, the number of item in current section is (size of list - current index)
                numItem = timelineList.size() - collapsableSectionItem.get(i);
            }
            // Exclude the header (and, for the first section, the footer)
            if (i == 0) {
                numItem -= 2;
            } else {
                numItem -= 1;
            }
            sections.add(new EdmSection(numItem, true, i == 0));
        }
        return sections;
    }

    @Override
    public int getItemViewType(int position) {
        // Only rows that the base adapter reports as TYPE_NORMAL are remapped; all other rows keep
        // the type the base adapter gives.
        int type = super.getItemViewType(position);
        TimelineItem item = getItem(position);

        if (item != null && type == TYPE_NORMAL) {

            // String.valueOf turns a null type into "null", so the switch never sees null and such
            // items fall through to the content-based branch.
            String itemType = String.valueOf(item.getType());

            int result = -1;

            switch (itemType) {
                case "EMPTY_MESSAGE":
                    result = 3;
                    break;
                case "COLLAPSABLE_SECTION_FOOTER":
                    result = 1;
                    break;
                case "COLLAPSABLE_SECTION_HEADER":
                    result = 0;
                    break;
                case "NONCOLLAPSABLE_SECTION_HEADER":
                    result = 2;
                    break;
                default:
                    break;
            }

            if (result == 0) {
                return TYPE_DUE_HEADER;
            } else if (result == 1) {
                return TYPE_DUE_FOOTER;
            } else if (result == 2) {
                return TYPE_UPCOMING_HEADER;
            } else if (result == 3) {
                return TYPE_EMPTY_MESSAGE;
            } else {
                // The order of checks matters: unknown content wins over everything else, and for
                // teachers every remaining item gets the review type whatever its section.
                if (item.getContentType() == ApiTypes.UNKNOWN) {
                    return TYPE_UNKNOWN;
                }
                if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
                    return TYPE_TEACHER_REVIEW;
                }

                // Items inside the expanded top section use the due item layout
                if (mExpanded && getBodyIndex(position) < mNumOfItemsInTopSection + NUM_OF_SECTION_HEADER) {
                    return TYPE_DUE_ITEM;
                } else {
                    return TYPE_UPCOMING_ITEM;
                }
            }
        }
        return type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;

        // Types without a case here, including TYPE_TEACHER_REVIEW, TYPE_UNKNOWN and
        // TYPE_STUDENT_CLASS_TIMELINE, fall to the default UnknownTypeViewHolder.
        switch (viewType) {
            case TYPE_DUE_ITEM:
                // Item in what's due section
                PlannerListSection dueCondition = mTodo
                        ? PlannerListSection.WHATS_DUE
                        : PlannerListSection.WHATS_DONE;
                itemView = ViewUtil.inflateView(
                        PlannerTimelineItemViewHolder.DUE_ITEM_LAYOUT_ID,
                        parent);
                // The section enum is fixed into the holder at creation, based on mTodo.
                holder = new PlannerTimelineItemViewHolder(itemView, mListener, dueCondition);
                break;
            case TYPE_UPCOMING_ITEM:
                // Item in upcoming section
                PlannerListSection upcomingCondition = mTodo
                        ? PlannerListSection.UPCOMING
                        : PlannerListSection.PAST;
                itemView = ViewUtil.inflateView(
                        PlannerTimelineItemViewHolder.UPCOMING_ITEM_LAYOUT_ID,
                        parent);
                holder = new PlannerTimelineItemViewHolder(itemView, mListener, upcomingCondition);
                break;
            case TYPE_UPCOMING_HEADER:
                // Header of upcoming section
                itemView = ViewUtil.inflateView(
                        MonthDividerViewHolder.LAYOUT_ID,
                        parent);
                holder = new MonthDividerViewHolder(itemView);
                break;
            case TYPE_DUE_HEADER:
                // Header of due section
                itemView = ViewUtil.inflateView(
                        DueSectionHeaderViewHolder.LAYOUT_ID,
                        parent);
                // Passing this routes header taps to onDueHeaderClick.
                holder = new DueSectionHeaderViewHolder(itemView, this);
                break;
            case TYPE_DUE_FOOTER:
                // Footer of due section
                itemView = ViewUtil.inflateView(DueSectionFooterViewHolder.LAYOUT_ID, parent);
                // Captures the current mFooterListener; later setFooterListener calls do not reach
                // this holder.
                holder =  new DueSectionFooterViewHolder(itemView, mFooterListener);
                break;
            case TYPE_EMPTY_MESSAGE:
                itemView = ViewUtil.inflateView(R.layout.list_item_empty_message, parent);
                // The empty-message row needs no binding, so a bare holder is enough.
                holder = new DummyViewHolder(itemView);
                break;
            case TYPE_FOOTER_VISIT_PLANNER:
                // 'Visit Planner' footer
                itemView = ViewUtil.inflateView(
                    R.layout.list_item_visit_planner_footer,
                    parent);

                // The tap is forwarded to onVisitPlannerItemClick only when a listener was
                // supplied.
                holder = new PlannerVisitFooterViewHolder(itemView, view -> {
                    if (mListener != null) {
                        mListener.onVisitPlannerItemClick();
                    }
                });
                break;
            default:
                holder = new UnknownTypeViewHolder(parent);
        }

        return holder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DueSectionHeaderViewHolder dueHeader;
        DueSectionFooterViewHolder dueSectionFooterViewHolder;
        TimelineItemViewHolder timelineHolder;

        // Recomputes the view type, so the result depends on mExpanded and the counts as they are
        // at bind time.
        switch (getItemViewType(position)) {
            case TYPE_DUE_HEADER:
                dueHeader  = (DueSectionHeaderViewHolder) holder;
                // In what's due page, show due header
                if (mTodo) {
                    dueHeader.setSectionName(R.string.due_section_header);
                    dueHeader.setBackground(R.drawable.bg_due_section_header);
                    dueHeader.setNumberBackground(R.drawable.bg_dark_blue_circle);
                }
                // In what's done page, show done header
                else {
                    dueHeader.setSectionName(R.string.done_section_header);
                    dueHeader.setBackground(R.drawable.bg_done_section_header);
                    dueHeader.setNumberBackground(R.drawable.bg_dark_green_circle);
                }
                // While expanded the arrow from collapse() is shown, matching onDueHeaderClick.
                if (mExpanded) {
                    dueHeader.collapse();
                } else {
                    dueHeader.expand();
                }
                // Shows the count set by the caller, not the number of rows in the section.
                dueHeader.setNumOfItems(mNumOfItemsInTopSection);
                break;
            case TYPE_DUE_FOOTER:
                dueSectionFooterViewHolder = (DueSectionFooterViewHolder) holder;
                // In what's due tab, show total number of completed assignments
                if (mTodo) {
                    dueSectionFooterViewHolder.setSectionFooter(R.plurals.x_thing_completed, mNumOfItemsInTheOtherList);
                    // The footer passes this value to onFooterClicked: 1 on the to-do page, 0 on
                    // the done page.
                    dueSectionFooterViewHolder.setUpcomingOrCompleted(1);
                    dueSectionFooterViewHolder.setBackground(R.drawable.bg_due_section_footer);
                }
                // In what's done tab, show total number of upcoming assignments
                else {
                    dueSectionFooterViewHolder.setSectionFooter(R.plurals.x_thing_upcoming, mNumOfItemsInTheOtherList);
                    dueSectionFooterViewHolder.setUpcomingOrCompleted(0);
                    dueSectionFooterViewHolder.setBackground(R.drawable.bg_done_section_footer);
                }
                break;
            case TYPE_UPCOMING_HEADER:
                MonthDividerViewHolder monthDividerViewHolder = (MonthDividerViewHolder) holder;
                TimelineItem item = getItem(position);
                // A missing item gets an empty title instead of a null dereference.
                monthDividerViewHolder.setSectionName(item != null ? item.getMonthDividerTitle() : "");
                break;
            case TYPE_EMPTY_MESSAGE:
            case TYPE_FOOTER_VISIT_PLANNER:
            case TYPE_UNKNOWN:
                break;
            case TYPE_STUDENT_CLASS_TIMELINE:
            case TYPE_TEACHER_REVIEW:
            case TYPE_UPCOMING_ITEM:
            case TYPE_DUE_ITEM:
            // Every other type is bound as a TimelineItemViewHolder when the holder is one.
            default:
                item = getItem(position);
                // Holders that are not TimelineItemViewHolder, such as UnknownTypeViewHolder, are
                // left unbound.
                if (!(holder instanceof TimelineItemViewHolder)) {
                    break;
                }
                timelineHolder = (TimelineItemViewHolder) holder;
                if (item != null) {
                    timelineHolder.setItem(item);
                }
                break;
        }
    }

    /**
     * Only stores the value; footers already on screen show it after they are bound again.
     */
    public void setNumOfItemsInTheOtherList(int numOfItems) {
        mNumOfItemsInTheOtherList = numOfItems;
    }

    /**
     * Changes both the header count and the due/upcoming split in getItemViewType.
     */
    public void setNumOfItemsInTopSection(int numOfItems) {
        mNumOfItemsInTopSection = numOfItems;
    }

    protected int getNumOfItemInTopSection() {
        return mNumOfItemsInTopSection;
    }

    public void setFooterListener(
            DueSectionFooterViewHolder.PlannerTopSectionFooterListener footerListener) {
        mFooterListener = footerListener;
    }

    /**
     * Appends a footer row of TYPE_EMPTY_MESSAGE with no data; it is inflated from the
     * empty-message layout and left unbound.
     */
    public void showAllForNowView() {
        addFooterItem(TYPE_EMPTY_MESSAGE,null);
    }

    /**
     * Removes the footer row added by showAllForNowView.
     */
    public void hideAllForNowView() {
        removeFooterItem(TYPE_EMPTY_MESSAGE);
    }
}
