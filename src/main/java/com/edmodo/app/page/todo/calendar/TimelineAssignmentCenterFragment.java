package com.edmodo.app.page.todo.calendar;

import com.annimon.stream.Stream;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.flow.RequestFlow;
import com.edmodo.app.model.network.get.GetTodoListRequest;
import com.edmodo.app.page.todo.assignment.AssignmentCenterAdapter;
import com.edmodo.app.page.todo.assignment.AssignmentCenterFragment;
import com.edmodo.app.page.todo.assignment.DueSectionFooterViewHolder;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.NetworkUtil;
import com.edmodo.library.core.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Abstract AssignmentCenterFragment to handle two sections timeline case.
 *
 * To support first section of the timeline, you will need to override #getFirstSectionItemsRequest.
 *
 * You also need to implement #isFirstSectionData to specify how to differentiate the first section timeline item
 * with the second section one.
 *
 * Please note, each timeline item should have a sort date (#getSortDate), which is used to place month dividers
 * in the second section.
 */
public abstract class TimelineAssignmentCenterFragment
        extends AssignmentCenterFragment {
    protected static final Class<?> CLASS = TimelineAssignmentCenterFragment.class;

    private final List<TimelineItem> mTimelineItems = new ArrayList<>();
    private DueSectionFooterViewHolder.PlannerTopSectionFooterListener mListener;

    private boolean isRequestFirstSection = true; // True if we are requesting case 1.
    private TimelineItem mSecondSectionPreTimelineItem; // Used to determine if month divider is needed in each piece of request results.
    private int mPreviousPage = 0;

    /**
     * Set the footer item listener to the item view holder in AssignmentAdapter.
     * @param listener
     */
    public void setFooterListener(DueSectionFooterViewHolder.PlannerTopSectionFooterListener listener) {
        mListener = listener;
    }

    @Override
    public void onTopSectionExpandStatusChanged(boolean shouldExpand) {
        if(shouldExpand) {
            // Nothing to do when no first section items are left to load.
            // Otherwise switch sections, restart paging from the first page and
            // set the "second section timeline item" to null meaning we don't have any
            // "previous second section item".
            if(!mAdapter.checkIfNeedLoadCollapsableItems()) {
                return ;
            }

            switchRequestSection();
            mAdapter.hideAllForNowView(); // Pause the download more feature.
            // Paging for the section being switched to is reset to page 1. The second section's
            // page is kept in mPreviousPage by switchRequestSection.
            mPreviousPage = 1;
            // Clearing the previous item means the next second-section page starts with a month
            // divider.
            mSecondSectionPreTimelineItem = null;
        } else {
            if(mAdapter.checkIfNeedLoadCollapsableItems()) {
                // Load 1st section here.
                switchRequestSection();
                mAdapter.hideAllForNowView();
                downloadMoreData();
            }
        }
    }

    @Override
    protected final EdmodoRequest<List<TimelineItem>> getInitialNetworkRequest(final NetworkCallbackWithHeaders<List<TimelineItem>> callback, int currentPage) {
        // Getting first section items and the due/done item count in one bundle.
        // The headers of the first section request are needed after both parts come back.
        final Map<String, String> headers = new HashMap<>();
        // Written in the second request's success callback and read once the whole bundle
        // succeeds. If that request fails, the count stays 0.
        final AtomicInteger doneSize = new AtomicInteger(0);

        return RequestFlow.create().startBundle()
                // Request items in first section first.
                .request(getFirstSectionItemsRequest(null, currentPage))
                .setResultKey("getFirstSectionItemsRequest")
                .onSuccess((result, params) -> {
                    // These headers carry the first section's total count. They are read after the
                    // bundle completes and also passed on to the callback.
                    headers.putAll(params);
                })

                // Then get 2nd part of the request which is the total count of due or done items
                // needed by the first section data.
                .request(getDueOrDoneRequest(null))
                .setResultKey("getDueOrDoneRequest")
                .onSuccess((result, params) -> {
                    int size = NetworkUtil.getTotalCountFromHeaders(params);
                    doneSize.set(size);
                })
                .onError(error -> LogUtil.e(error, () -> "Error retrieving done items."))
                .endBundle()

                // Then after the result of both parts comes back, we can modify the response from
                // first section request to add some extra information to make it clear that
                // this part is the first section view.
                .onSuccess(results -> {
                    // The initial request reloads everything, so month-divider tracking restarts.
                    // Without this, the first second-section page could miss its leading divider
                    // or repeat a stale one.
                    mSecondSectionPreTimelineItem = null;  // Clear this. We don't need it for 1st part.
                    isRequestFirstSection = true; // The first request we did is for 1st part.
                    // Saved here so that the switchRequestSection call below hands this page back
                    // to the first section the next time it is resumed.
                    mPreviousPage = mScrollListener.getCurrentPage();

                    int size = NetworkUtil.getTotalCountFromHeaders(headers);
                    List<TimelineItem> timelineItems = (List<TimelineItem>) results.getResult("getFirstSectionItemsRequest");
                    mTimelineItems.clear();
                    // The first section is wrapped in header and footer marker items.
                    // getTimelineItemsForDetail filters these markers out again.
                    mTimelineItems.add(new TimelineItem("COLLAPSABLE_SECTION_HEADER"));
                    mTimelineItems.addAll(timelineItems);
                    mTimelineItems.add(new TimelineItem("COLLAPSABLE_SECTION_FOOTER"));

                    // All first section items are here, so go on with Section 2.
                    if(timelineItems.size() == size) {
                        switchRequestSection();
                        downloadMoreData();  // Start loading the part 2 of the timeline.
                    }

                    // After building up |mTimelineItems|, just set the adapter.
                    ((AssignmentCenterAdapter)mAdapter).hideAllForNowView(); // So no request is made when user reaches bottom.
                    ((AssignmentCenterAdapter)mAdapter).setExpanded(true); // Our first part of the list is expanded by default.
                    ((AssignmentCenterAdapter)mAdapter).setFooterListener(mListener);
                    ((AssignmentCenterAdapter)mAdapter).setNumOfItemsInTopSection(size);
                    ((AssignmentCenterAdapter)mAdapter).setNumOfItemsInTheOtherList(doneSize.get());
                    ((AssignmentCenterAdapter)mAdapter).setCollapsableItems(timelineItems);
                    setupWithInitialData(mTimelineItems);

                })
                .map(results -> (List<TimelineItem>) results.getResult("getFirstSectionItemsRequest")) // Just return the timeline items and ignore all headers.
                .onSuccess(response -> callback.onSuccess(response, headers))
                .onError(callback::onError)
                .onCancel(callback::onCancel)
                .toEdmodoRequest();
    }

    @Override
    protected List<TimelineItem> preProcessTimeline(List<TimelineItem> timelineItems) {
        // Add month dividers to the second list of data.
        if (timelineItems == null) {
            return null;
        }

        List<TimelineItem> processed = new ArrayList<>();
        for(TimelineItem item : timelineItems) {
            // A divider goes before an item when its sort date starts a new month relative to the
            // previous second-section item. That previous item carries over between pages, so a
            // page that continues the same month gets no divider at its start.
            Date previousItemDate = mSecondSectionPreTimelineItem == null ? null : getSortDate(mSecondSectionPreTimelineItem);
            if (DateUtil.isMonthDivider(getSortDate(item), previousItemDate)) {
                TimelineItem dividerItem = new TimelineItem("NONCOLLAPSABLE_SECTION_HEADER");
                dividerItem.setMonthDividerTitle(DateUtil.getDateWithMonth(getSortDate(item)));
                processed.add(dividerItem);
            }
            processed.add(item);
            // Updated for every item, so preProcessTimeline must only be given second-section
            // items, in sort order.
            mSecondSectionPreTimelineItem = item;
        }

        return processed;
    }

    /**
     * Toggles between requesting the first and the second section, and swaps the scroll listener's
     * current page with mPreviousPage, so each section resumes paging where it stopped. Calling it
     * twice restores both the flag and the page.
     */
    private void switchRequestSection() {
        isRequestFirstSection = !isRequestFirstSection;
        int previousPage = mScrollListener.getCurrentPage();
        mScrollListener.setCurrentPage(mPreviousPage);
        mPreviousPage = previousPage;
    }

    @Override
    protected final EdmodoRequest<List<TimelineItem>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callback, int currentPage) {
        return isRequestFirstSection ? getFirstSectionItemsRequest(callback, currentPage) :
                getSecondSectionItemsRequest(callback, currentPage);
    }

    @Override
    protected void modifyMoreData(List<TimelineItem> previous, List<TimelineItem> moreData, List<TimelineItem> all) {
        super.modifyMoreData(previous, moreData, all);
        // Footer status 0 is set after every merge of more data.
        mAdapter.setFooterStatus(0);
    }

    @Override
    protected void onMoreDataDownloaded(List<TimelineItem> timelineItems) {
        if(timelineItems != null && timelineItems.size() > 0) {
            TimelineItem item = timelineItems.get(timelineItems.size() - 1);
            // The section is decided by the last item of the response, not by
            // isRequestFirstSection. The whole page is assumed to belong to one section.
            if(isFirstSectionData(item)) {
                // Must be part 1.
                ((AssignmentCenterAdapter)mAdapter).addCollapsableItems(timelineItems);
            } else {
                // This is timeline part 2.
                ((AssignmentCenterAdapter)mAdapter).add(preProcessTimeline(timelineItems));

                // Stop the download more feature when latest server response is less than a full page.
                if(timelineItems.size() < 20) {
                    mAdapter.showAllForNowView();
                }
            }

            mAdapter.setFooterStatus(0);
        } else {
            // An empty page while requesting the first section means it is finished, so the
            // fragment switches to the second section and loads its next page. An empty
            // second-section page ends loading.
            if(isRequestFirstSection) {
                // Keep loading part 2 if response is empty and we are still requesting part 1.
                switchRequestSection();
                downloadMoreData();
            } else if(!isRequestFirstSection) {
                // We are stopping at part 2 and should stop the download more feature
                // from scrolling.
                mAdapter.showAllForNowView();
                mAdapter.setFooterStatus(0);
            }
        }
    }

    @Override
    protected boolean shouldShowNoDataView() {
        // An empty list never shows the no-data view, because the section header and footer
        // markers are always present.
        return false;
    }

    @Override
    protected final void onInitialDataDownloaded(List<TimelineItem> downloadedData) {
        // We have finished everything above in #getInitialNetworkRequest.
    }

    public List<TimelineItem> getTimelineItemsForDetail() {
        // Returns only real timeline items from the adapter, in their list order, with every
        // section header, footer and month-divider marker removed.
        return Stream.of(((AssignmentCenterAdapter) mAdapter).getList())
                .filter(item -> {
                    String type = item.getType();
                    return !"NONCOLLAPSABLE_SECTION_HEADER".equals(type)
                            && !"COLLAPSABLE_SECTION_HEADER".equals(type)
                            && !"COLLAPSABLE_SECTION_FOOTER".equals(type);
                }).toList();
    }

    protected abstract GetTodoListRequest getDueOrDoneRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callback);

    protected abstract EdmodoRequest<List<TimelineItem>> getFirstSectionItemsRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callback, int currentPage);
    protected abstract EdmodoRequest<List<TimelineItem>> getSecondSectionItemsRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callback, int currentPage);
    protected abstract Date getSortDate(TimelineItem item);
    protected abstract boolean isFirstSectionData(TimelineItem item);

}
