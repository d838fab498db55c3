/*
 * An abstract base for a student's class tabs. It keeps the group id from the arguments or from
 * saved state, picks the layout by the planner migration flag, and attaches its adapter to the
 * table view. It also routes item taps to the item detail screen and planner link taps to the
 * planner calendar. mTypes is shared with subclasses that build requests.
 */
package com.edmodo.progress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.todo.AssignmentCenterFragment;
import com.edmodo.androidlibrary.todo.adapter.AssignmentCenterAdapter;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.track.TrackPlannerCalendar;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.ui.uitableview.EdmUITableView;
import com.edmodo.progress.calendar.TeacherPlannerCalendarActivity;
import com.edmodo.app.page.todo.TimelineItemDetailActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Student's class detail stream timeline tab
 */
public abstract class StudentClassTimelineFragment extends AssignmentCenterFragment {
    /**
     * 0 when neither saved state nor arguments supply an id.
     */
    protected long mGroupId;
    /**
     * A fixed-size list that subclasses pass straight into their requests.
     */
    protected final List<String> mTypes = Arrays.asList("assignment",
            "quiz");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mGroupId is assigned before super.onCreate runs, so it is already set for anything the
        // base class does during creation.
        if (savedInstanceState != null) {
            mGroupId = savedInstanceState.getLong("group_id", 0);
        } else if (getArguments() != null) {
            mGroupId = getArguments().getLong("group_id", 0);
        } else {
            mGroupId = 0;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        if (ABTestUtils.isPlannerMigration()) {
            return com.edmodo.androidlibrary.R.layout.fragment_student_timeline;
        } else {
            return com.seltadex.edmodo.R.layout.grouped_fragment_with_viewstates;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EdmUITableView tableView = view.findViewById(com.seltadex.edmodo.R.id.table_view);
        tableView.setAdapter(mAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key as the newInstance arguments, so onCreate reads both sources the same
        // way.
        outState.putLong("group_id", mGroupId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected AssignmentCenterAdapter getAdapter() {
        return new StudentClassTimelineAdapter(this);
    }

    @Override
    public void onTimelineItemClick(TimelineItem item, String source) {
        // The result goes to the parent fragment with request code 1800, not to this fragment.
        Intent intent = TimelineItemDetailActivity.Companion.createIntent(item.getId());
        ActivityUtil.startActivityForResult(getParentFragment(),
                intent, 1800);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    @Override
    public void onVisitPlannerItemClick() {
        new TrackPlannerCalendar.VisitPlannerByWhatsDueList().send(null);
        // The group id is passed as a string, and 0 and -1L are passed through as they are.
        Intent intent = TeacherPlannerCalendarActivity.createIntent(getContext(), String.valueOf(mGroupId), 0, -1L);
        ActivityUtil.startActivity(this, intent);
    }
}
