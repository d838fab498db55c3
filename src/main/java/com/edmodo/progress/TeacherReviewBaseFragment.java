/*
 * Base class for teacher review list fragments. It keeps a filter map in which keys 0, 1 and 2
 * switch the assignment, quiz and event types on or off, and any key above 2 is a group id.
 * generateTypesAndGroupIds turns that map into mTypes and mGroupIds for subclass requests. The
 * filter comes from saved state, from a nonzero group_id argument, or from the result of
 * TimelineFilterActivity, which also triggers refreshData. Items the user cannot grade are
 * dropped, and the filter button is hidden when there is no data or the view is scoped to one
 * classroom.
 */
package com.edmodo.progress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.todo.AssignmentCenterFragment;
import com.edmodo.androidlibrary.todo.adapter.AssignmentCenterAdapter;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.track.TrackPlannerCalendar;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.progress.calendar.TeacherPlannerCalendarActivity;
import com.edmodo.app.page.todo.TimelineItemDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

abstract class TeacherReviewBaseFragment extends AssignmentCenterFragment {

    private static final String ASSIGNMENT = "assignment";
    private static final String QUIZ = "quiz";
    private static final String EVENT = "event";

    /**
     * These lists are cleared and refilled in place by generateTypesAndGroupIds, never reassigned.
     */
    protected List<String> mTypes = new ArrayList<>();
    protected List<Long> mGroupIds = new ArrayList<>();

    /**
     * Stays null when the fragment is created with no saved state and no nonzero group_id
     * argument. mTypes and mGroupIds then stay empty.
     */
    private HashMap<Long, Boolean> mFilter;
    private Button mFilterButton;

    private boolean isGroupUpcoming;
    /**
     * 0 means the list is not scoped to a group. Any other value switches on classroom mode
     * through isGroupUpcoming.
     */
    private long mGroupId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state wins over arguments, so a filter edited by the user survives recreation.
        if (savedInstanceState != null) {
            HashMap<Long, Boolean> filterSave = (HashMap<Long, Boolean>) savedInstanceState.getSerializable("filter");
            if (filterSave != null) {
                mFilter = filterSave;
            } else {
                mFilter = new HashMap<>();
            }
            mGroupId = savedInstanceState.getLong("group_id", 0);
            isGroupUpcoming = mGroupId != 0;

            generateTypesAndGroupIds(mFilter);
        } else if (getArguments() != null) {
            mGroupId = getArguments().getLong("group_id", 0);
            isGroupUpcoming = mGroupId != 0;
            // Example: group id 42 gives the filter {0: true, 1: true, 2: false, 42: true}, so
            // types become assignment and quiz and group ids become [42].
            if (isGroupUpcoming) {
                mFilter = new HashMap<>();
                mFilter.put(0L, true);
                mFilter.put(1L, true);
                mFilter.put(2L, false);
                mFilter.put(getArguments().getLong("group_id"), true);
                generateTypesAndGroupIds(mFilter);
            }
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        if (ABTestUtils.isPlannerMigration()){
            return com.seltadex.edmodo.R.layout.fragment_teacher_review_with_planner;
        }else {
            return com.seltadex.edmodo.R.layout.fragment_teacher_review;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFilterButton = (Button) view.findViewById(com.seltadex.edmodo.R.id.filter_button);

        // Request code 1100 is matched in onActivityResult to read the edited filter back.
        mFilterButton.setOnClickListener(v ->
                ActivityUtil.startActivityForResult(this, TimelineFilterActivity.creatIntent(getActivity(), false, mFilter), 1100));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("filter", mFilter);
        outState.putLong("group_id", mGroupId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For code 1100, any result other than OK leaves the filter unchanged. Other codes go to
        // the superclass.
        if (requestCode == 1100){
            if (resultCode == Activity.RESULT_OK){
                mFilter = (HashMap<Long, Boolean>)data.getSerializableExtra("filter");
                generateTypesAndGroupIds(mFilter);
                refreshData();
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected AssignmentCenterAdapter getAdapter() {
        return new TeacherReviewAdapter(this);
    }

    @Override
    public void onTimelineItemClick(TimelineItem timelineItem, String classroomName) {
        // Started from the parent fragment with code 1800, so the result goes to the parent rather
        // than to this fragment.
        ActivityUtil.startActivityForResult(getParentFragment(),
                TimelineItemDetailActivity.Companion.createIntent(timelineItem.getId()),
                1800);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), 1);
    }

    @Override
    public void showNoDataView() {
        super.showNoDataView();
        mFilterButton.setVisibility(View.GONE);
    }

    @Override
    protected void setupWithInitialData(List<TimelineItem> data) {
        // Hidden for empty data and in classroom mode, where the group filter is fixed.
        if (data == null || data.size() == 0 || isShowClassroomTimeline()) {
            mFilterButton.setVisibility(View.GONE);
        } else {
            mFilterButton.setVisibility(View.VISIBLE);
        }
        super.setupWithInitialData(data);
    }

    @Override
    protected List<TimelineItem> preProcessTimeline(List<TimelineItem> result) {
        // Removes ungradable items from the given list in place and returns that same list.
        for (Iterator<TimelineItem> iterator = result.iterator(); iterator.hasNext(); ) {
            if (!iterator.next().isUserCanGrade()) {
                iterator.remove();
            }
        }
        return result;
    }

    protected boolean isShowClassroomTimeline() {
        return isGroupUpcoming;
    }

    private void generateTypesAndGroupIds(HashMap<Long, Boolean> filter) {

        mTypes.clear();
        // Boolean.TRUE.equals treats a missing key as off.
        if (Boolean.TRUE.equals(filter.get(0L))) {
            mTypes.add(ASSIGNMENT);
        }
        if (Boolean.TRUE.equals(filter.get(1L))) {
            mTypes.add(QUIZ);
        }
        if (Boolean.TRUE.equals(filter.get(2L))) {
            mTypes.add(EVENT);
        }

        mGroupIds.clear();
        Iterator<Map.Entry<Long, Boolean>> iterator = filter.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Boolean> temp = iterator.next();
            Long key = temp.getKey();
            Boolean value = temp.getValue();
            // Only keys above 2 with a true value are collected, so the three type keys never
            // appear as group ids.
            if (key > 2 && value) {
                mGroupIds.add(key);
            }
        }
    }

    @Override
    public void onVisitPlannerItemClick() {
        // Sends the tracking event before opening the planner calendar.
        new TrackPlannerCalendar.VisitPlannerByWhatsDueList().send(null);
        ActivityUtil.startActivity(this, TeacherPlannerCalendarActivity.createIntent(getContext()));
    }
}
