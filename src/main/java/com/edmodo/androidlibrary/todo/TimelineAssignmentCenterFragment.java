/*
 * Runs a two-section paged list. A collapsible top section (header row, items, footer row) is fed
 * by getFirstSectionItemsRequest, and a second section split by month-divider rows is fed by
 * getSecondSectionItemsRequest. The initial request bundles the first-section request with a
 * due/done count request, builds the collapsible block, and moves straight on to the second
 * section when the first page already holds the whole top section. isRequestFirstSection picks
 * which request getMoreNetworkRequest returns. switchRequestSection swaps the scroll listener's
 * page with mPreviousPage so that each section keeps its own page counter.
 */
package com.edmodo.androidlibrary.todo;

import androidx.annotation.NonNull;

import com.annimon.stream.Stream;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetTodoListRequest;
import com.edmodo.androidlibrary.todo.adapter.DueSectionFooterViewHolder;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.NetworkUtil;
import com.edmodo.library.core.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class TimelineAssignmentCenterFragment extends AssignmentCenterFragment {
    protected static final Class<?> CLASS = TimelineAssignmentCenterFragment.class;

    /**
     * Backing list handed to setupWithInitialData; it is rebuilt from scratch on each initial
     * load.
     */
    private final List<TimelineItem> mTimelineItems = new ArrayList<>();
    /**
     * Last item seen by preProcessTimeline, kept across pages so that a divider is judged against
     * the previous page's final item; reset to null whenever the second section starts over.
     */
    private TimelineItem mSecondSectionPreTimelineItem;
    private boolean isRequestFirstSection = true;
    /**
     * Page counter of whichever section is not being paged right now; switchRequestSection swaps
     * it with the scroll listener's current page.
     */
    private int mPreviousPage = 0;
    private DueSectionFooterViewHolder.PlannerTopSectionFooterListener mListener;

    public void setFooterListener(DueSectionFooterViewHolder.PlannerTopSectionFooterListener listener) {
        mListener = listener;
    }

    /**
     * Empty because the adapter is filled in the success handler of getInitialNetworkRequest, so
     * this base hook must not set the list again.
     */
    @Override
    protected final void onInitialDataDownloaded(List<TimelineItem> items) {
    }

    @Override
    public void onTopSectionExpandStatusChanged(boolean isExpand) {
        if (isExpand) {
            // Only acts when the top section is not fully loaded; in that case expanding drops the
            // rows after the collapsible footer (see resetCollapsableItems), so paging must resume
            // on the first section.
            if (mAdapter.checkIfNeedLoadCollapsableItems()) {
                switchRequestSection();
                mAdapter.hideAllForNowView();
                // After the swap this overwrites the second section's saved page with 1, and
                // clearing the previous item restarts month dividers, because those rows were
                // removed from the list.
                mPreviousPage = 1;
                mSecondSectionPreTimelineItem = null;

            }
        } else {
            if (mAdapter.checkIfNeedLoadCollapsableItems()) {
                // On collapse the top section needs no more loading, so paging switches to the
                // second section and fetches at once.
                switchRequestSection();
                mAdapter.hideAllForNowView();
                downloadMoreData();
            }
        }

    }

    @NonNull
    @Override
    protected final EdmodoRequest<List<TimelineItem>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callback,
                                                                               int interval) {
        // Collects the first-section response headers; they carry the top-section total and are
        // passed on to the callback.
        HashMap<String, String> headers = new HashMap<>();
        // A mutable holder, since the lambda below can only capture effectively final locals.
        AtomicInteger totalCountOfDoneOrDueList = new AtomicInteger(0);
        return RequestFlow.create()
                .startBundle()
                .request(getFirstSectionItemsRequest(null, interval))
                .setResultKey("getFirstSectionItemsRequest")
                .onSuccess((items, currentHeaders) -> headers.putAll(currentHeaders))
                .request(getDueOrDoneRequest(null))
                .setResultKey("getDueOrDoneRequest")
                .onSuccess((items, currentHeaders) -> totalCountOfDoneOrDueList.set(NetworkUtil.getTotalCountFromHeaders(currentHeaders)))
                .onError(error -> LogUtil.e(error, () -> "Error retrieving done items."))
                .endBundle()
                .onSuccess(result -> {
                    // State is reset for a fresh list: paging starts on the first section, and the
                    // second section's counter starts from the listener's current page.
                    mSecondSectionPreTimelineItem = null;
                    isRequestFirstSection = true;
                    mPreviousPage = mScrollListener.getCurrentPage();
                    int numOfItemsInTopSection = NetworkUtil.getTotalCountFromHeaders(headers);
                    List<TimelineItem> items = result.getResult("getFirstSectionItemsRequest");
                    mTimelineItems.clear();
                    mTimelineItems.add(new TimelineItem("COLLAPSABLE_SECTION_HEADER"));
                    mTimelineItems.addAll(items);
                    mTimelineItems.add(new TimelineItem("COLLAPSABLE_SECTION_FOOTER"));
                    // The first page already holds the whole top section, so paging moves to the
                    // second section right away. For example, a total of 5 with 5 items returned
                    // switches; 20 of 35 keeps paging the first section.
                    if (items.size() == numOfItemsInTopSection) {
                        switchRequestSection();
                        downloadMoreData();
                    }
                    mAdapter.hideAllForNowView();
                    mAdapter.setExpanded(true);
                    mAdapter.setFooterListener(mListener);
                    mAdapter.setNumOfItemsInTopSection(numOfItemsInTopSection);
                    mAdapter.setNumOfItemsInTheOtherList(totalCountOfDoneOrDueList.get());
                    // The adapter keeps its own copy of the top-section items for collapsing and
                    // reinserting them.
                    mAdapter.setCollapsableItems(items);
                    setupWithInitialData(mTimelineItems);
                })
                .map(resultBundle -> resultBundle.<List<TimelineItem>>getResult("getFirstSectionItemsRequest"))
                .onSuccess(items -> callback.onSuccess(items, headers))
                .onError(callback::onError)
                .onCancel(callback::onCancel)
                .toEdmodoRequest();
    }

    protected abstract EdmodoRequest<List<TimelineItem>> getFirstSectionItemsRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int interval);

    protected abstract EdmodoRequest<List<TimelineItem>> getSecondSectionItemsRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int interval);

    protected abstract boolean isFirstSectionData(TimelineItem timelineItem);

    protected abstract Date getSortDate(TimelineItem timelineItem);

    protected abstract GetTodoListRequest getDueOrDoneRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callback);

    /**
     * Returns null for null input. Each item is preceded by a NONCOLLAPSABLE_SECTION_HEADER
     * whenever DateUtil.isMonthDivider reports true for its sort date against the previous item's.
     * The previous item carries over between calls, so a page whose first item shares the prior
     * page's month gets no divider.
     */
    @Override
    protected List<TimelineItem> preProcessTimeline(List<TimelineItem> newItems) {
        if (newItems == null) {
            return null;
        }

        List<TimelineItem> timelineItems = new ArrayList<>();

        for (TimelineItem item : newItems) {
            Date previousDate = null;
            if (mSecondSectionPreTimelineItem != null) {
                previousDate = getSortDate(mSecondSectionPreTimelineItem);
            }

            Date currentDate = getSortDate(item);

            if (DateUtil.isMonthDivider(currentDate, previousDate)) {
                TimelineItem monthViewTimelineItem = new TimelineItem("NONCOLLAPSABLE_SECTION_HEADER");
                monthViewTimelineItem.setMonthDividerTitle(DateUtil.getDateWithMonth(this.getSortDate(item)));
                timelineItems.add(monthViewTimelineItem);
            }

            timelineItems.add(item);
            mSecondSectionPreTimelineItem = item;
        }

        return timelineItems;
    }

    @Override
    protected boolean shouldShowNoDataView() {
        // False, so no no-data view is shown; the end of the list is signalled with
        // showAllForNowView instead.
        return false;
    }

    /**
     * Swaps the two page counters. For example, with the listener on page 3 and mPreviousPage at
     * 1, the listener moves to page 1 and mPreviousPage becomes 3.
     */
    private void switchRequestSection() {
        isRequestFirstSection = !isRequestFirstSection;
        int currentPage = mScrollListener.getCurrentPage();
        mScrollListener.setCurrentPage(mPreviousPage);
        mPreviousPage = currentPage;
    }

    @NonNull
    @Override
    protected final EdmodoRequest<List<TimelineItem>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callback,
                                                                            int interval) {
        if (isRequestFirstSection) {
            return getFirstSectionItemsRequest(callback, interval);
        } else {
            return getSecondSectionItemsRequest(callback, interval);
        }
    }

    @Override
    protected void modifyMoreData(List<TimelineItem> oldItems, List<TimelineItem> currentlyDownloadedItems, List<TimelineItem> newItems) {
        super.modifyMoreData(oldItems, currentlyDownloadedItems, newItems);
        // The loading footer is cleared after each merge.
        mAdapter.setFooterStatus(0);
    }

    @Override
    protected void onMoreDataDownloaded(List<TimelineItem> items) {
        if (items != null && items.size() > 0) {
            TimelineItem lastItem = items.get(items.size() - 1);
            // The section of a page is judged by its last item alone. Top-section pages go into
            // the collapsible block without month dividers.
            if (isFirstSectionData(lastItem)) {
                mAdapter.addCollapsableItems(items);
            } else {
                mAdapter.add(preProcessTimeline(items));
                // A second-section page of fewer than 20 items is taken as the last page, so the
                // end message is shown.
                if (items.size() < 20) {
                    mAdapter.showAllForNowView();
                }
            }
            mAdapter.setFooterStatus(0);
        } else {
            // An empty page while on the first section means the top section is exhausted, so
            // paging switches to the second section and fetches its first page.
            if (isRequestFirstSection) {
                switchRequestSection();
                downloadMoreData();
            } else {
                mAdapter.showAllForNowView();
                mAdapter.setFooterStatus(0);
            }
        }
    }

    /**
     * Returns only real items, dropping the synthetic header, footer and month-divider rows added
     * above.
     */
    public List<TimelineItem> getTimelineItemsForDetail() {
        List<TimelineItem> list = mAdapter.getList();
        return Stream.of(list)
                .filter(timelineItem -> {
                    String type = timelineItem.getType();
                    return !"NONCOLLAPSABLE_SECTION_HEADER".equals(type)
                            && !"COLLAPSABLE_SECTION_HEADER".equals(type)
                            && !"COLLAPSABLE_SECTION_FOOTER".equals(type);
                })
                .toList();
    }
}
