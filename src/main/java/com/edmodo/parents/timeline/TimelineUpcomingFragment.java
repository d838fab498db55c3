package com.edmodo.parents.timeline;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetTodoListRequest;
import com.edmodo.androidlibrary.todo.adapter.AssignmentCenterAdapter;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.List;

public class TimelineUpcomingFragment extends ParentsTimelineListFragment {

    // Items dated before this (start of today plus two days) belong to the first section.
    private Date endOfToday;

    public TimelineUpcomingFragment() {
        endOfToday = DateUtil.addDays(DateUtil.getBeginOfDay(), 2);
    }

    @Override
    protected void downloadInitialData() {
        // Recomputed here so the two-day window moves forward when the fragment outlives a day.
        endOfToday = DateUtil.addDays(DateUtil.getBeginOfDay(), 2);
        super.downloadInitialData();
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getFirstSectionItemsRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int offset) {
        // Only the first-section request passes an explicit page size of 20. The second-section
        // request uses its own default.
        return GetTodoListRequest.getLateAndUpcomingFirstSectionRequest(getStreamSource(), offset,
                20, callback);
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getSecondSectionItemsRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int offset) {
        return GetTodoListRequest.getUpcomingSecondSectionRequest(getStreamSource(), offset,
                callback);
    }

    @Override
    protected GetTodoListRequest getDueOrDoneRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        return null;
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_upcoming_items_yet);
    }

    @Override
    protected AssignmentCenterAdapter getAdapter() {
        // Passing true selects the "up next" header text and the WHATS_DUE section for item rows.
        return new ParentTimelineListAdapter(this, this, true);
    }

    @Override
    protected Date getSortDate(TimelineItem item) {
        // A null item gives a null sort date instead of throwing.
        return item != null ? item.getDate() : null;
    }

    @Override
    protected boolean isFirstSectionData(TimelineItem item) {

        Date itemDate = item.getDate();
        // Example: on Monday at 15:00 the threshold is Wednesday at 00:00. A Tuesday 23:59 item is
        // first-section, while one at Wednesday 00:00 is not, because after is strict. Past-dated
        // (late) items and items with no date land in the first section too.
        return (itemDate == null || (endOfToday.after(itemDate)));
    }
}
