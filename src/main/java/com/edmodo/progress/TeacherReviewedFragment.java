/*
 * Lists timeline items already marked reviewed, using TeacherReviewBaseFragment's paging list. The
 * first load and later pages share one GetAssignmentCenterListRequest that differs only by offset.
 * After the view is created, it attaches an ItemTouchHelper whose callback is built in reviewed
 * mode, and swipes reach the adapter only if it implements ItemTouchHelperListener. When
 * ABTestUtils.isPlannerMigration() is on, the first page gets a footer and the empty view points
 * to the planner instead.
 */
package com.edmodo.progress;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetAssignmentCenterListRequest;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.androidlibrary.util.track.TrackAction;
import com.seltadex.edmodo.R;

import java.util.List;

public class TeacherReviewedFragment extends TeacherReviewBaseFragment {

    /**
     * The group id travels in the fragment arguments under "group_id", so it survives the fragment
     * being recreated from them.
     */
    public static TeacherReviewedFragment newInstance(long groupId) {
        TeacherReviewedFragment fragment = new TeacherReviewedFragment();
        Bundle args = new Bundle();
        args.putLong("group_id", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so each return to the screen is tracked again.
        new TrackAction.ActionAssignmentCenterReview().send();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // swipe an item to move it back to review
        TeacherReviewTouchHelperCallback.ItemTouchHelperListener adapter = null;
        // If the adapter does not implement the listener, null is passed and the callback ignores
        // every swipe.
        if (mAdapter instanceof TeacherReviewTouchHelperCallback.ItemTouchHelperListener) {
            adapter = (TeacherReviewTouchHelperCallback.ItemTouchHelperListener) mAdapter;
        }
        TeacherReviewTouchHelperCallback reviewedCallback = new TeacherReviewTouchHelperCallback(
                getContext(), adapter, true);
        ItemTouchHelper touchHelper = new ItemTouchHelper(reviewedCallback);
        touchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> networkCallback, int offset) {
        // Delegating keeps the first page and all later pages on the same query; only the offset
        // changes.
        return getMoreNetworkRequest(networkCallback, offset);
    }

    @Override
    protected EdmodoRequest<List<TimelineItem>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<TimelineItem>> networkCallback,
            int offset) {

        // Every argument but the offset is fixed: null, Boolean true, null, the inherited mTypes
        // and mGroupIds, then 20 and "descending".
        return new GetAssignmentCenterListRequest(
                networkCallback,
                null,
                Boolean.valueOf(true),
                null,
                mTypes,
                mGroupIds,
                offset,
                20,
                "descending");
    }

    @Override
    protected void onInitialDataDownloaded(List<TimelineItem> timelineItems) {
        super.onInitialDataDownloaded(timelineItems);
        if (ABTestUtils.isPlannerMigration()) {
            // Added after the first page only, and only under the flag; the type id 3001 and null
            // data are passed as given.
            mAdapter.addFooterItem(3001, null);
        }
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_reviewed_items_yet);
    }

    @Override
    protected void initNoDataView(View rootView) {
        // Under the flag the empty-view texts are replaced, and the visit planner link is made
        // visible and clickable. Each view is null-checked because the root layout may lack it.
        // Without the flag, the base setup runs unchanged.
        if (ABTestUtils.isPlannerMigration()) {
            TextView noDataTextView = rootView.findViewById(R.id.textview_no_data);
            if (noDataTextView != null) {
                noDataTextView.setText(com.edmodo.androidlibrary.R.string.label_visit_planner_tips);
            }

            TextView visitPlannerTextView = rootView.findViewById(R.id.tv_visit_planner);
            if (visitPlannerTextView != null) {
                visitPlannerTextView.setText(com.edmodo.androidlibrary.R.string.label_visit_planner_links);
                visitPlannerTextView.setOnClickListener(view -> onVisitPlannerItemClick());
                visitPlannerTextView.setVisibility(View.VISIBLE);
            }
        } else {
            super.initNoDataView(rootView);
        }
    }
}
