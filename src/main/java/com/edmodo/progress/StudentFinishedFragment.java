/*
 * The completed-items tab of the student planner. It splits completed items into a first section,
 * holding items completed since the start of yesterday or with no completion time, and a second
 * section, and sorts them by completion date. The first section loads 20 items per request, and
 * getDueOrDoneRequest supplies a one-item late-and-upcoming request. The floating button opens
 * task creation unless the task creation intro is showing.
 */
package com.edmodo.progress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetTodoListRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.List;

public class StudentFinishedFragment extends StudentAssignmentCenterFragment {
    /**
     * Start of yesterday. It is set in the constructor and again before each initial download, so
     * a reload after midnight uses the new day.
     */
    private Date beginOfYesterday;

    public StudentFinishedFragment() {
        super();
        beginOfYesterday = DateUtil.addDays(DateUtil.getBeginOfDay(), -1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFab.setOnClickListener(v -> FragmentExtension.runOnActivity(this, activity -> {
            // Blocked while the task creation intro is showing. Otherwise it opens task creation
            // and closes any intro overlay.
            if (!Session.isShowingTaskCreationIntro()) {
                Intent intent = TaskCreationActivity.createIntent(getContext());
                ActivityUtil.startActivity(StudentFinishedFragment.this, intent);
                // Called after the launch so the new screen slides in from the bottom.
                activity.overridePendingTransition(com.seltadex.edmodo.R.anim.slide_in_from_bottom,
                        com.seltadex.edmodo.R.anim.stay_vertical);
                dismissPlannerIntro();
            }
            return null;
        }));
    }

    @Override
    protected void downloadInitialData() {
        beginOfYesterday = DateUtil.addDays(DateUtil.getBeginOfDay(), -1);
        super.downloadInitialData();
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getFirstSectionItemsRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int pagingCursor) {
        return GetTodoListRequest.getCompletedFirstSectionRequest(null, pagingCursor,
               20, callback);
    }

    @Override
    protected GetTodoListRequest getDueOrDoneRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        // Asks for page 1 with a page size of 1.
        return GetTodoListRequest.getLateAndUpcomingFirstSectionRequest(null, 1, 1, callback);
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getSecondSectionItemsRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int pagingCursor) {
        return GetTodoListRequest.getCompletedSecondSectionRequest(null, pagingCursor, callback);
    }

    @Override
    protected String getNoDataString() {
        return getString(com.seltadex.edmodo.R.string.no_completed_items_yet);
    }

    @Override
    protected Date getSortDate(TimelineItem item) {
        // A null item gives a null sort date.
        return null != item ? item.getCompleteAt() : null;
    }

    @Override
    protected boolean isFirstSectionData(TimelineItem item) {
        Date completeAt = item.getCompleteAt();
        // For example, an item completed at 09:00 yesterday compares at or after the start of
        // yesterday and goes in the first section. One completed two days ago goes in the second.
        // A null completion time also counts as first-section data.
        return null == completeAt ||
                beginOfYesterday.compareTo(completeAt) <= 0;
    }

}
