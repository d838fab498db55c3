/*
 * The to-do tab of a student's class stream. It loads class to-do items 20 per page and, before
 * display, drops locked or undated items and inserts header rows for late, this week, next week
 * and after next week. The adapter turns those header rows into sections. The week boundaries are
 * computed once in onCreate. mSectionHeaders remembers which headers have already been inserted
 * across pages, so each title appears only once. The set is saved across recreation and cleared on
 * refresh, so a full reload can insert the headers again.
 */
package com.edmodo.progress;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetTodoListRequest;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.track.TrackAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Student's class detail stream to-do tab.
 */

public class StudentClassToDoFragment extends StudentClassTimelineFragment {

    /**
     * Fixed when the fragment is created, so a fragment kept alive past the week's end keeps the
     * old boundaries until it is recreated.
     */
    private Date dueAtCurrentWeekEnd;
    private Date dueAtNextWeekEnd;

    /**
     * Titles already inserted. It is shared across pages so a later page does not repeat a header.
     */
    private HashSet<String> mSectionHeaders = new HashSet<>();

    public static StudentClassToDoFragment newInstance(long id) {
        StudentClassToDoFragment fragment = new StudentClassToDoFragment();
        Bundle args = new Bundle();
        args.putLong("group_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Restores the titles already shown so pages loaded after recreation do not repeat
            // them.
            mSectionHeaders = (HashSet<String>) savedInstanceState.getSerializable("section");
        }

        dueAtCurrentWeekEnd = DateUtil.getCurrentWeekEndDate();
        dueAtNextWeekEnd = DateUtil.addDays(dueAtCurrentWeekEnd, 7);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("section", mSectionHeaders);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        new TrackAction.ActionAssignmentCenterReview().send();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Without this, a reload would find every title already recorded and insert no headers.
        mSectionHeaders.clear();
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int pagingCursor) {
        // Here is same to the more handler
        return getMoreNetworkRequest(callback, pagingCursor);
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int pagingCursor) {
        final int pageSize = 20;
        return GetTodoListRequest.getStudentClassToDoTimelineList(mGroupId, pagingCursor,
                pageSize, callback);
    }

    @Override
    protected void onInitialDataDownloaded(List<TimelineItem> result) {
        super.onInitialDataDownloaded(result);
        if (ABTestUtils.isPlannerMigration()) {
            mAdapter.addFooterItem(3001, null);
        }
    }

    @Override
    protected List<TimelineItem> preProcessTimeline(List<TimelineItem> dataList) {
        List<TimelineItem> result = new ArrayList<>();

        // Headers are inserted in the order the items arrive; items are not re-sorted here.
        for (TimelineItem item : dataList) {
            if (item.isLocked()) {
                continue;
            }

            String title = null;
            Date dueDate = item.getDate();

            // Items with no date are dropped, as locked items are.
            if (dueDate != null) {
                // The checks run from latest to earliest. With week end W, a due date of W+8 days
                // is after next week, W+3 is next week, and W itself is this week because before()
                // is strict. Exactly W+7 also counts as next week. A date before the current date
                // is late.
                if (dueAtNextWeekEnd.before(dueDate)) {
                    title = getString(com.edmodo.androidlibrary.R.string.after_next_week);

                } else if (dueAtCurrentWeekEnd.before(dueDate)) {
                    title = getString(com.edmodo.androidlibrary.R.string.next_week);

                } else if (!DateUtil.isBeforeCurrentDate(dueDate)) {
                    title = getString(com.edmodo.androidlibrary.R.string.this_week);

                } else { // Due date less than current date
                    title = getString(com.seltadex.edmodo.R.string.late);

                }

                // A header is added just before the first item of its group. Later items with the
                // same title, even on later pages, are added without a header.
                if (!mSectionHeaders.contains(title)) {
                    TimelineItem emptyItem =
                            new TimelineItem("NONCOLLAPSABLE_SECTION_HEADER");
                    emptyItem.setMonthDividerTitle(title);
                    result.add(emptyItem);
                    mSectionHeaders.add(title);
                }

                result.add(item);
            }
        }

        return result;
    }

    @Override
    protected String getNoDataString() {
        return getString(com.seltadex.edmodo.R.string.no_upcoming_items_yet);
    }

    @Override
    protected void initNoDataView(View fragmentView) {
        if (ABTestUtils.isPlannerMigration()) {
            TextView tvNoData = fragmentView.findViewById(com.seltadex.edmodo.R.id.textview_no_data);
            if (tvNoData != null) {
                tvNoData.setText(com.edmodo.androidlibrary.R.string.label_visit_planner_tips);
            }
            TextView tvVisitPlanner = fragmentView.findViewById(com.seltadex.edmodo.R.id.tv_visit_planner);
            if (tvVisitPlanner != null) {
                tvVisitPlanner.setText(com.edmodo.androidlibrary.R.string.label_visit_planner_links);
                tvVisitPlanner.setOnClickListener(v -> StudentClassToDoFragment.this.onVisitPlannerItemClick());
                tvVisitPlanner.setVisibility(View.VISIBLE);
            }
        } else {
            super.initNoDataView(fragmentView);
        }

    }
}
