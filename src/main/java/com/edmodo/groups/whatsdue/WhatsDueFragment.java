/*
 * Shows a paged list of timeline items due within a date window, optionally narrowed to one group.
 * The window and group come from a parcelable TimelineWeeklyItem, read from saved state or
 * fragment arguments under one shared key, and default to a 7-day span from the start of today.
 * The initial and paged requests use the same window and group list. A planner footer is added
 * after load or restore when the planner migration flag is on. Assignment events on the main
 * thread keep the list current: a delete inside the window removes matching rows, and an add
 * refetches everything.
 */
package com.edmodo.groups.whatsdue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.datastructure.stream.TimelineWeeklyItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetWhatsDueWeeklyRequest;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.util.track.TrackPlannerCalendar;
import com.edmodo.progress.calendar.TeacherPlannerCalendarActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhatsDueFragment extends PagedRequestFragment<TimelineItem, WhatsDueAdapter>
        implements WhatsDueAdapter.WhatsDueItemListener {
    /**
     * The same window bounds the network requests and filters incoming assignment events.
     */
    private Date beginDate;
    private Date endDate;
    /**
     * Left empty unless the weekly item names a real group, and an empty list also makes rows show
     * their class.
     */
    private List<Long> groupIds;
    private TimelineWeeklyItem mTimelineWeeklyItem;

    /**
     * The bundle key must match the one read in onCreate and written in onSaveInstanceState.
     */
    public static WhatsDueFragment newInstance(TimelineWeeklyItem timelineWeeklyItem) {
        Bundle args = new Bundle();
        args.putParcelable("whats_due_weekly_item", timelineWeeklyItem);
        final WhatsDueFragment fragment = new WhatsDueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments, so the item written by
        // onSaveInstanceState survives recreation.
        if (savedInstanceState != null) {
            mTimelineWeeklyItem = savedInstanceState.getParcelable("whats_due_weekly_item");
        } else if (getArguments() != null) {
            mTimelineWeeklyItem = getArguments().getParcelable("whats_due_weekly_item");
        }
        final Date currDate = DateUtil.getBeginOfDay();
        // Without an item, the window runs from the start of today to 7 days later, and no group
        // filter is set.
        beginDate = mTimelineWeeklyItem != null ? mTimelineWeeklyItem.getMinDate() : currDate;
        endDate = mTimelineWeeklyItem != null ? mTimelineWeeklyItem.getMaxDate()
                : DateUtil.addDays(currDate, 7);

        if (groupIds == null) {
            groupIds = new ArrayList<>();
        }

        // A group id of -1L is not added, leaving the request unfiltered by group.
        if (mTimelineWeeklyItem != null && mTimelineWeeklyItem.getGroupId() != -1L) {
            groupIds.add(mTimelineWeeklyItem.getGroupId());
        }

        // Registration is paired with the unregister in onDestroy.
        EventBusUtil.register(this);
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int requestTag) {
        return new GetWhatsDueWeeklyRequest(callback, requestTag, groupIds, beginDate,
                endDate);
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int requestTag) {
        // Builds exactly the same request as the initial load; only the callback and tag supplied
        // by the base class differ.
        return new GetWhatsDueWeeklyRequest(callback, requestTag, groupIds, beginDate,
                endDate);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onInitialDataDownloaded(List<TimelineItem> data) {
        super.onInitialDataDownloaded(data);
        if (ABTestUtils.isPlannerMigration()) {
            // The footer follows the downloaded items only when the planner migration flag is on.
            mAdapter.addFooterItem(WhatsDueAdapter.TYPE_FOOTER_VISIT_PLANNER, null);
        }
    }

    @Override
    protected WhatsDueAdapter getAdapter() {
        // Rows show their class only when no group filter was set.
        return new WhatsDueAdapter(Check.isNullOrEmpty(groupIds), this);
    }

    @Override
    protected void onSavedDataRestored(List<TimelineItem> data) {
        // Restored data bypasses onInitialDataDownloaded, so the footer has to be added here as
        // well.
        mAdapter.setList(data);
        if (ABTestUtils.isPlannerMigration()) {
            mAdapter.addFooterItem(WhatsDueAdapter.TYPE_FOOTER_VISIT_PLANNER, null);
        }
    }

    @Override
    protected void initNoDataView(View view) {
        super.initNoDataView(view);
        TextView tv = view.findViewById(com.seltadex.edmodo.R.id.textview_no_data);
        if (tv != null) {
            tv.setText(com.edmodo.androidlibrary.R.string.whats_due_no_class_data);
        }
        TextView plannerTxtView = view.findViewById(com.seltadex.edmodo.R.id.tv_visit_planner);
        // The planner link in the empty state appears only under the same flag that controls the
        // footer, and stays hidden otherwise.
        if (ABTestUtils.isPlannerMigration() && plannerTxtView != null) {
            plannerTxtView.setText(com.edmodo.androidlibrary.R.string.label_visit_planner_links);
            plannerTxtView.setOnClickListener(plannerClickView -> onVisitPlannerItemClick());
            plannerTxtView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before calling super so the item is in the bundle that onCreate reads back.
        outState.putParcelable("whats_due_weekly_item", mTimelineWeeklyItem);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs on the main thread because it changes the adapter and may show the no-data view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentChanged(SubscribeEvent.AssignmentOpr assignmentOpr) {
        // Events are ignored before the adapter exists, and also when the assignment is missing or
        // its due date falls outside the window.
        if (mAdapter == null || assignmentOpr == null || assignmentOpr.getAssignment() == null ||
                !DateUtil.isBetween(beginDate, endDate,
                        assignmentOpr.getAssignment().getDueAt())) {
            return;
        }

        if (assignmentOpr.isDelete()) {
            // Removes every assignment row whose id matches the event's assignment, leaving rows
            // of other content types untouched.
            mAdapter.remove((item) -> {
                // Content type 1 is an assignment.
                if (item == null || item.getContentType() != ApiTypes.ASSIGNMENT
                        || !(item.getContent() instanceof Assignment)) {
                    return false;
                }

                final Assignment assignment =
                        (Assignment) Check.getOrNull(item, TimelineItem::getContent);

                return assignment != null &&
                        assignment.getId() == assignmentOpr.getAssignment().getId();
            });
            // When the last row is removed, the empty state replaces the list.
            if (mAdapter.getListSize() == 0) {
                showNoDataView();
            }
        } else if (assignmentOpr.isAdd()) {
            // An added assignment triggers a full refetch instead of a local insert; events that
            // are neither a delete nor an add change nothing.
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return com.seltadex.edmodo.R.layout.whats_due_fragment;
    }

    @Override
    protected String getNoDataString() {
        // The empty-state text is set directly on the view in initNoDataView.
        return null;
    }

    @Override
    public void onVisitPlannerItemClick() {
        // The tracking event is sent before the planner screen is opened.
        new TrackPlannerCalendar.VisitPlannerByWeeklyWhatsDueList().send(null);
        Intent intent = TeacherPlannerCalendarActivity.createIntent(getContext());
        ActivityUtil.startActivity(this, intent);
    }
}
