/*
 * Completed tab of the parent timeline. It pages completed items in two sections, with a
 * first-section page size of 20, and sorts them by completion date. An item falls in the first
 * section when it has no completion date or was completed at or after the start of yesterday. That
 * threshold is set at construction and recomputed before each initial download, so the split
 * follows the current day.
 */
package com.edmodo.parents.timeline;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetTodoListRequest;
import com.edmodo.androidlibrary.stream.banner.ParentStreamBannerClickListener;
import com.edmodo.androidlibrary.todo.adapter.AssignmentCenterAdapter;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.List;

public class TimelineCompletedFragment extends ParentsTimelineListFragment
        implements ParentStreamBannerClickListener {

    // Items completed at or after this date belong to the first section.
    private Date beginOfYesterday;

    public TimelineCompletedFragment() {
        beginOfYesterday = DateUtil.addDays(DateUtil.getBeginOfDay(), -1);
    }

    @Override
    protected AssignmentCenterAdapter getAdapter() {
        return new ParentTimelineListAdapter(this, this);
    }

    @Override
    protected void downloadInitialData() {
        // Recomputed here so a fragment kept across midnight still splits on the correct day.
        beginOfYesterday = DateUtil.addDays(DateUtil.getBeginOfDay(), -1);
        super.downloadInitialData();
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getFirstSectionItemsRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int offset) {
        // Only the first-section request passes an explicit page size of 20. The second-section
        // request uses its own default.
        return GetTodoListRequest.getCompletedFirstSectionRequest(getStreamSource(), offset,
                20, callback);
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getSecondSectionItemsRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int offset) {
        return GetTodoListRequest.getCompletedSecondSectionRequest(getStreamSource(), offset,
                callback);
    }

    @Override
    protected GetTodoListRequest getDueOrDoneRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        return null;
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_completed_items_yet);
    }

    @Override
    protected Date getSortDate(TimelineItem item) {
        // A null item gives a null sort date instead of throwing.
        return item != null ? item.getCompleteAt() : null;
    }

    @Override
    protected boolean isFirstSectionData(TimelineItem item) {

        Date itemDate = item.getCompleteAt();
        // Example: today at 10:00 sets the threshold to yesterday at 00:00. An item completed
        // yesterday at 23:00 gives compareTo <= 0 and goes to the first section. One completed two
        // days ago goes to the second. A null completion date always goes to the first.
        return (itemDate == null || (beginOfYesterday.compareTo(itemDate) <= 0));
    }
}
