/*
 * Abstract teacher review list that shows only timeline items the current user can grade, narrowed
 * by a filter map. Keys 0, 1 and 2 switch the assignment, quiz and event types on or off, and any
 * larger key is a group id set to true or false. generateTypesAndGroupIds turns that map into
 * mTypes and mGroupIds. The map comes from saved state, from a group_id argument (which also makes
 * the view group-scoped), or from the filter screen's result, after which refreshData reloads.
 */
package com.edmodo.app.page.todo.assignment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.page.todo.TimelineFilterActivity;
import com.edmodo.app.page.todo.TimelineItemDetailActivity;
import com.edmodo.app.page.todo.calendar.PlannerCalendarActivity;
import com.edmodo.app.track.TrackPlannerCalendar;
import com.edmodo.app.util.ABTestUtils;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is based on AssignmentCenterFragment.
 */
public abstract class TeacherReviewBaseFragment extends AssignmentCenterFragment<TeacherReviewAdapter>
{
    private static final String ASSIGNMENT = "assignment";
    private static final String QUIZ = "quiz";
    private static final String EVENT = "event";

    /**
     * May stay null when there is no saved state and no group id argument;
     * generateTypesAndGroupIds is only called with a non-null map.
     */
    private HashMap<Long, Boolean> mFilter;
    private Button mFilterButton;
    protected List<String> mTypes = new ArrayList<>();
    protected List<Long> mGroupIds = new ArrayList<>();
    private long mGroupId = 0;
    private boolean isGroupUpcoming;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The fields are filled before super.onCreate runs at the end of this method.
        if (savedInstanceState != null) {
            HashMap<Long, Boolean> filter = (HashMap<Long, Boolean>)
                    savedInstanceState.getSerializable("filter");
            if (filter != null) {
                mFilter = filter;
            } else {
                mFilter = new HashMap<>();
            }
            mGroupId = savedInstanceState.getLong("group_id", 0);
            // Any non-zero group id makes the view group-scoped, which hides the filter button in
            // setupWithInitialData.
            isGroupUpcoming = mGroupId != 0;

            generateTypesAndGroupIds(mFilter);

        } else if (getArguments() != null) {
            mGroupId = getArguments().getLong("group_id", 0);
            isGroupUpcoming = mGroupId != 0;
            // Example for group 42: {0:true, 1:true, 2:false, 42:true} gives types [assignment,
            // quiz] and group ids [42].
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
    protected int getLayoutId()
    {
        if (ABTestUtils.isPlannerMigration()) {
            return R.layout.fragment_teacher_review_with_planner;
        } else {
            return R.layout.fragment_teacher_review;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        //filter
        mFilterButton = (Button) view.findViewById(R.id.filter_button);
        // Sends the current group ids to the filter screen; its result comes back under request
        // code 1100.
        mFilterButton.setOnClickListener(v -> {
            Intent intent = TimelineFilterActivity.Companion
                    .createIntent(false, mGroupIds);
            ActivityUtil.startActivityForResult(
                    this, intent, 1100);
        });

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putSerializable("filter", mFilter);
        outState.putLong("group_id", mGroupId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) {
            case 1100:
                // A null filter in the result keeps the previous types and group ids, but the list
                // is still refreshed; a null mFilter is later saved and becomes an empty map on
                // restore.
                if (resultCode == Activity.RESULT_OK) {
                    mFilter = (HashMap<Long, Boolean>)
                            data.getSerializableExtra("filter");
                    if (mFilter != null) {
                        generateTypesAndGroupIds(mFilter);
                    }
                    refreshData();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected TeacherReviewAdapter createAdapter()
    {
        return new TeacherReviewAdapter(this);
    }

    @Override
    public void onTimelineItemClick(TimelineItem item, String filter)
    {
        Intent intent = TimelineItemDetailActivity.createIntent(item);
        // The detail screen's result goes to the parent fragment, not to this one.
        ActivityUtil.startActivityForResult(getParentFragment(), intent, 1800);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration()
    {
        return new EdmodoDividerItemDecoration(getContext(), 1);
    }

    @Override
    public void showNoDataView()
    {
        super.showNoDataView();

        // Always show filter button for empty state
        mFilterButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setupWithInitialData(@NonNull List<TimelineItem> timelineItemList)
    {
        // The button is hidden for an empty list and for a group-scoped view, and shown otherwise.
        if (timelineItemList == null || timelineItemList.size() == 0 || isShowClassroomTimeline()) {
            mFilterButton.setVisibility(View.GONE);
        } else {
            mFilterButton.setVisibility(View.VISIBLE);
        }

        super.setupWithInitialData(timelineItemList);
    }

    @Override
    protected List<TimelineItem> preProcessTimeline(@NonNull List<TimelineItem> filteredTimeline)
    {
        // Removes items through the iterator, which avoids a ConcurrentModificationException; the
        // caller's list is changed in place and then returned.
        Iterator<TimelineItem> timelineItemIterator = filteredTimeline.iterator();
        while (timelineItemIterator.hasNext()) {
            TimelineItem item = timelineItemIterator.next();
            if (!item.isUserCanGrade()) {
                timelineItemIterator.remove();
            }
        }

        return filteredTimeline;
    }

    protected boolean isShowClassroomTimeline()
    {
        return isGroupUpcoming;
    }

    /**
     * Example: {0:false, 1:true, 2:true, 7:true, 9:false} gives types [quiz, event] and group ids
     * [7].
     */
    private void generateTypesAndGroupIds(HashMap<Long, Boolean> filter)
    {
        mTypes.clear();

        if (Boolean.TRUE.equals(filter.get(0L))) mTypes.add(ASSIGNMENT);
        if (Boolean.TRUE.equals(filter.get(1L))) mTypes.add(QUIZ);
        if (Boolean.TRUE.equals(filter.get(2L))) mTypes.add(EVENT);

        mGroupIds.clear();
        for (Map.Entry<Long, Boolean> entry : filter.entrySet()) {
            Long key = entry.getKey();
            Boolean value = entry.getValue();
            // Keys 0 to 2 are type switches, so only larger keys whose value is true count as
            // groups.
            if (key > 2 && value) {
                mGroupIds.add(key);
            }
        }
    }

    @Override
    public void onVisitPlannerItemClick()
    {
        new TrackPlannerCalendar.VisitPlannerByWhatsDueList().send(null);
        ActivityUtil.startActivity(this, PlannerCalendarActivity.createIntent());
    }
}
