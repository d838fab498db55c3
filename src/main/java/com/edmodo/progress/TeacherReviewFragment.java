/*
 * Teacher review list of gradable items, grouped into late, this-week, next-week and
 * after-next-week sections by inserted header items. The initial request and the paging requests
 * are the same GetAssignmentCenterListRequest, built from the filter's types and group ids. Its
 * inner callback skips pages that end up empty after filtering and keeps loading while fewer than
 * 10 rows are shown. mSectionHeaders records which headers have already been emitted across pages
 * so each one appears once; it is cleared on refresh and kept in saved state. Swipes are wired to
 * the adapter through TeacherReviewTouchHelperCallback.
 */
package com.edmodo.progress;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetAssignmentCenterListRequest;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.track.TrackAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TeacherReviewFragment extends TeacherReviewBaseFragment {

    /**
     * Titles of the headers already inserted into the list. preProcessTimeline checks it so a
     * section that spans several pages gets only one header.
     */
    private HashSet<String> mSectionHeaders = new HashSet<>();

    /**
     * A groupId of 0 gives the unscoped list; any other value scopes it to that group.
     */
    public static TeacherReviewFragment newInstance(long groupId){
        TeacherReviewFragment fragment = new TeacherReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        new TrackAction.ActionAssignmentCenterReview().send();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (savedInstanceState!= null){
            mSectionHeaders = (HashSet<String>) savedInstanceState.getSerializable("section");

        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is null unless the adapter implements the callback interface.
        // TeacherReviewAdapter, which getAdapter returns, does.
        TeacherReviewTouchHelperCallback.ItemTouchHelperListener listener = (mAdapter instanceof TeacherReviewTouchHelperCallback.ItemTouchHelperListener)
                ?(TeacherReviewTouchHelperCallback.ItemTouchHelperListener)mAdapter: null;

        ItemTouchHelper.Callback callback = new TeacherReviewTouchHelperCallback(getContext(), listener,false);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("section", mSectionHeaders);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refreshData() {
        // Clearing lets the first items of the next load get fresh headers.
        super.refreshData();
        mSectionHeaders.clear();
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int page) {
        // Sharing the paging request means the first page also goes through the filtering and page
        // skipping.
        return getMoreNetworkRequest(callback, page);
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> callback, int page) {

        NetworkCallbackWithHeaders<List<TimelineItem>> innerCallback =
                new NetworkCallbackWithHeaders<List<TimelineItem>>() {
                    @Override
                    public void onSuccess(List<TimelineItem> result, Map<String, String> header) {

                        // If filtering removes every item on a page, the scroll listener moves
                        // ahead and the next page is requested with the same outer callback, so
                        // the caller only sees the first page that has visible items. Example: if
                        // page 1 is all ungradable, page 2 is fetched instead.
                        if (result != null && !result.isEmpty()) {
                            result = preProcessTimeline(result);
                            if (result.isEmpty()) {
                                // No visible item for teacher in current paging, try to download next page.
                                mScrollListener.setCurrentPage(page + 1);
                                getMoreNetworkRequest(callback, page + 1).addToQueue(TeacherReviewFragment.this);
                                return;
                            }
                        }

                        // An empty or null raw result reaches the caller directly and ends the
                        // loop.
                        callback.onSuccess(result, header);

                        // Keeps loading while the list holds fewer than 10 rows. Example: if the
                        // first page yields 6 rows including headers, page 2 is downloaded
                        // automatically.
                        if (mAdapter.getListSize() < 10 && result != null && !result.isEmpty()) {
                            mScrollListener.setCurrentPage(page + 1);
                            downloadMoreData();
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                };

        // Requests 20 items per page in ascending order, limited to the current type and group
        // filters.
        return new GetAssignmentCenterListRequest(
                innerCallback, null, false,  null, mTypes, mGroupIds,
                page, 20, "ascending");
    }

    @Override
    protected void onInitialDataDownloaded(List<TimelineItem> result) {
        super.onInitialDataDownloaded(result);
        // Footer type 3001 is added only when the planner-migration flag is on.
        if (ABTestUtils.isPlannerMigration()) {
            mAdapter.addFooterItem(3001,null);
        }
    }

    @Override
    protected String getNoDataString() {
        return getString(com.edmodo.androidlibrary.R.string.caught_up);
    }

    @Override
    protected String getNoDataDescription() {
        return getString(com.edmodo.androidlibrary.R.string.caught_up_tip);
    }

    @Override
    protected List<TimelineItem> preProcessTimeline(List<TimelineItem> result) {

        // Unlike the base class, this version builds a new list with header items inserted.
        // Ungradable items are still removed from the input.
        List<TimelineItem> items = new ArrayList<>();

        // Section rule: due after endOfNextWeek is after next week; after endOfThisWeek is next
        // week; not before the current date is this week; anything else is late.
        Date endOfThisWeek = DateUtil.getCurrentWeekEndDate();
        Date endOfNextWeek = DateUtil.addDays(endOfThisWeek, 7);

        for (Iterator<TimelineItem> iterator = result.iterator(); iterator.hasNext();) {
            TimelineItem item = iterator.next();
            if (!item.isUserCanGrade()) {
                iterator.remove();
                continue;
            }

            Date dueDate = item.getDate();
            // An item with no due date gets no header and simply follows whatever header comes
            // before it.
            if (dueDate != null) {
                String sectionTitle;
                if (endOfNextWeek != null && endOfNextWeek.before((dueDate))) {
                    sectionTitle = getString(com.edmodo.androidlibrary.R.string.after_next_week);
                } else if (endOfThisWeek.before(dueDate)) {
                    sectionTitle = getString(com.edmodo.androidlibrary.R.string.next_week);
                } else if (!DateUtil.isBeforeCurrentDate(dueDate)) {
                    sectionTitle = getString(com.edmodo.androidlibrary.R.string.this_week);
                } else {
                    sectionTitle = getString(com.seltadex.edmodo.R.string.late);
                }

                // The header is inserted just before the first item of its section and never again
                // until refreshData clears the set.
                if (!mSectionHeaders.contains(sectionTitle)) {
                    TimelineItem sectionHeaderItem = new TimelineItem("NONCOLLAPSABLE_SECTION_HEADER");
                    sectionHeaderItem.setMonthDividerTitle(sectionTitle);
                    items.add(sectionHeaderItem);
                    mSectionHeaders.add(sectionTitle);
                }
            }

            items.add(item);
        }

        return items;
    }

    @Override
    protected void initNoDataView(View parent) {
        // With the planner flag on, the empty view shows planner tips and a link that opens the
        // planner. Otherwise the superclass sets up the empty view.
        if (ABTestUtils.isPlannerMigration()){
            TextView textview_no_data = (TextView) parent.findViewById(com.seltadex.edmodo.R.id.textview_no_data);
            if (textview_no_data != null) {
                textview_no_data.setText(com.edmodo.androidlibrary.R.string.label_visit_planner_tips);
            }

            TextView tv_no_data = (TextView) parent.findViewById(com.seltadex.edmodo.R.id.tv_visit_planner);
            if (tv_no_data != null) {
                tv_no_data.setText(com.edmodo.androidlibrary.R.string.label_visit_planner_links);
                tv_no_data.setOnClickListener(v -> onVisitPlannerItemClick());
                tv_no_data.setVisibility(View.VISIBLE);
            }
        }else {
            super.initNoDataView(parent);
        }
    }
}
