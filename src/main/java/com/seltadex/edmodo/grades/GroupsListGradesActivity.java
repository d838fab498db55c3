package com.seltadex.edmodo.grades;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.seltadex.edmodo.GroupsListActivity;
import com.seltadex.edmodo.R;
import com.seltadex.edmodo.Session;

/**
 * A student's grades, first step: the list of the student's groups; a group opens the student's
 * own assignments and grades in it (AssignmentsForUserActivity).
 */
public class GroupsListGradesActivity extends GroupsListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.groups_list_student_grades_activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupsListActivity.GroupCell cell = null;
        if (view != null) {
            cell = (GroupsListActivity.GroupCell) view.getTag();
        }
        if (cell == null) {
            cell = (GroupsListActivity.GroupCell) parent.getChildAt(position - parent.getFirstVisiblePosition()).getTag();
        }
        Intent i = new Intent();
        i.setClass(this, AssignmentsForUserActivity.class);
        i.putExtra(AssignmentsForUserActivity.EXTRA_GROUP_ID, cell.getId());
        i.putExtra(AssignmentsForUserActivity.EXTRA_USER_ID, Session.getInstance().getCurrentUserId(this));
        startActivityForResult(i, 0);
    }
}
