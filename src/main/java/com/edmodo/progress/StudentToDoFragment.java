/*
 * Splits a student's to-do timeline into a first section of late and near-term items and a second
 * section of upcoming items, and fetches each section with its own GetTodoListRequest. The
 * fragment registers on the event bus in onCreate and unregisters in onDestroy, so a task-creation
 * event reloads the list while it exists. The floating button opens task creation only when the
 * task-creation intro is not showing. The cutoff in endOfToday is recomputed on each initial
 * download and read by isFirstSectionData.
 */
package com.edmodo.progress;

import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetTodoListRequest;
import com.edmodo.androidlibrary.todo.adapter.AssignmentCenterAdapter;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentToDoFragment extends StudentAssignmentCenterFragment {

    /**
     * Despite the name, this is the start of the day two days from now. Example: if today begins
     * at midnight Monday, the cutoff is midnight Wednesday, so items due Tuesday evening still
     * count as first section.
     */
    private Date endOfToday = DateUtil.addDays(DateUtil.getBeginOfDay(), 2);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFab.setOnClickListener(v -> FragmentExtension.runOnActivity(this, activity -> {
            // A click while the intro is showing does nothing.
            if (!Session.isShowingTaskCreationIntro()) {
                ActivityUtil.startActivity(this, TaskCreationActivity
                        .createIntent(getContext()));
                activity.overridePendingTransition(com.seltadex.edmodo.R.anim.slide_in_from_bottom,
                        com.seltadex.edmodo.R.anim.stay_vertical);
                dismissPlannerIntro();
            }

            // The callback passed to runOnActivity has to return a value, and nothing uses it.
            return null;
        }));
    }

    @Override
    protected void downloadInitialData() {
        // Recomputed before the superclass starts the download, so a fragment kept alive past
        // midnight classifies items against the new day.
        endOfToday = DateUtil.addDays(DateUtil.getBeginOfDay(), 2);
        super.downloadInitialData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateTask(SubscribeEvent.CreateTask event) {
        refreshData();
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getFirstSectionItemsRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callbackWithHeaders, int page) {
        // Asks for 20 items per page of late and upcoming items.
        return GetTodoListRequest.getLateAndUpcomingFirstSectionRequest(
                null, page, 20,
                callbackWithHeaders);
    }

    @Override
    protected GetTodoListRequest getDueOrDoneRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> networkCallback) {
        // Requests only page 1 with a page size of 1.
        return GetTodoListRequest.getCompletedFirstSectionRequest(null,
                1, 1, networkCallback);
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getSecondSectionItemsRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callbackWithHeaders, int page) {
        return GetTodoListRequest.getUpcomingSecondSectionRequest(null, page, callbackWithHeaders);
    }

    @Override
    protected String getNoDataString() {
        return getString(com.seltadex.edmodo.R.string.no_upcoming_items_yet);
    }

    @Override
    protected AssignmentCenterAdapter getAdapter() {
        return new AssignmentCenterAdapter(this, true);
    }

    @Override
    protected Date getSortDate(TimelineItem item) {
        return item != null ? item.getDate() : null;
    }

    @Override
    protected boolean isFirstSectionData(TimelineItem item) {
        Date dueDate = item.getDate();
        // Items with no due date go to the first section. Because after() is strict, an item due
        // exactly at the cutoff goes to the second section.
        return dueDate == null || endOfToday.after(dueDate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so a destroyed fragment no longer receives CreateTask events.
        EventBusUtil.unregister(this);
    }
}
