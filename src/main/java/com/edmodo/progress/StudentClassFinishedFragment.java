/*
 * The finished tab of a student's class stream: it loads assignments and quizzes for one group,
 * newest first, 20 per page, through the assignment center list request. The first load and paging
 * build the same request, so the first page is simply the page at the starting cursor. When the
 * planner migration A/B flag is on, a footer is appended after the first download, and the empty
 * state shows planner tips with a link to the planner.
 */
package com.edmodo.progress;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetAssignmentCenterListRequest;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.androidlibrary.util.track.TrackAction;

import java.util.Collections;
import java.util.List;

/**
 * Student's class detail stream finished tab
 */
public class StudentClassFinishedFragment extends StudentClassTimelineFragment {

    /**
     * The group id is stored under "group_id", the key that StudentClassTimelineFragment.onCreate
     * reads back.
     */
    public static StudentClassFinishedFragment newInstance(long id) {
        StudentClassFinishedFragment fragment = new StudentClassFinishedFragment();
        Bundle args = new Bundle();
        args.putLong("group_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tracking event is sent on every resume, not only the first time the tab is shown.
        new TrackAction.ActionAssignmentCenterReview().send();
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
        // mTypes limits results to assignment and quiz. The group list holds this one group, and
        // "descending" orders the results newest first.
        return new GetAssignmentCenterListRequest(
                callback,
                null,
                null,
                true,
                mTypes,
                Collections.singletonList(mGroupId),
                pagingCursor,
                pageSize,
                "descending"
        );
    }

    @Override
    protected String getNoDataString() {
        return getString(com.seltadex.edmodo.R.string.no_completed_items_yet);
    }


    @Override
    protected void onInitialDataDownloaded(List<TimelineItem> result) {
        super.onInitialDataDownloaded(result);
        if (ABTestUtils.isPlannerMigration()) {
            // Added once per initial download. View type 3001 is handled by the adapter's base
            // class.
            mAdapter.addFooterItem(3001, null);
        }
    }

    @Override
    protected void initNoDataView(View fragmentView) {
        if (ABTestUtils.isPlannerMigration()) {
            TextView tvNoData = fragmentView.findViewById(com.seltadex.edmodo.R.id.textview_no_data);
            // Either view may be absent from the inflated layout, so each is updated only if it is
            // found.
            if (tvNoData != null) {
                tvNoData.setText(com.edmodo.androidlibrary.R.string.label_visit_planner_tips);
            }
            TextView tvVisitPlanner = fragmentView.findViewById(com.seltadex.edmodo.R.id.tv_visit_planner);
            if (tvVisitPlanner != null) {
                tvVisitPlanner.setText(com.edmodo.androidlibrary.R.string.label_visit_planner_links);
                // Goes to the inherited onVisitPlannerItemClick, which opens the planner calendar
                // for mGroupId.
                tvVisitPlanner.setOnClickListener(v -> StudentClassFinishedFragment.this.onVisitPlannerItemClick());
                tvVisitPlanner.setVisibility(View.VISIBLE);
            }
        } else {
            super.initNoDataView(fragmentView);
        }
    }
}
