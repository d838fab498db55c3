/*
 * A gradebook version of the group list. It uses its own layout and reads only non-archived groups
 * from the DataProvider cache that have a non-zero id and a code other than the text 'null',
 * sorted by title. Picking a group opens GradesTabActivity for that group's id and waits for its
 * result.
 */
package com.seltadex.edmodo.grades;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.seltadex.edmodo.GroupsListActivity;
import com.seltadex.edmodo.R;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.edmodo.app.util.TypeUtil;

/**
 * Activity to display list of user groups with Grades available
 *
 */
public class GroupsListGradebookActivity extends GroupsListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.groups_list_grades_activity);
    }

    @Override
    protected Cursor retriveGroupsFromCache() {
        // managedQuery ties the cursor's lifecycle to this activity. The code check compares
        // against the literal string 'null', not SQL NULL.
        Cursor cursor = managedQuery(DataProvider.Groups.CONTENT_URI,
                DatabaseUtil.Projections.GROUP_PROJECTION,
                "archived = "
                        + TypeUtil.convertToSqlBoolean(false) + " AND "
                        + "_id <> 0 AND code <> 'null'",
                null, "title ASC");
        return cursor;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupsListActivity.GroupCell cell = null;
        // If the clicked view is null or has no tag, the cell is taken from the visible child. Its
        // index is the position minus the first visible position, since getChildAt counts only
        // on-screen rows.
        if (view != null) {
            cell = (GroupsListActivity.GroupCell) view.getTag();
        }
        if (cell == null) {
        	cell = (GroupsListActivity.GroupCell) parent.getChildAt(position - parent.getFirstVisiblePosition()).getTag();
        }
        Intent i = new Intent();
        i.putExtra("group_id", cell.getId());
        i.setClass(this, GradesTabActivity.class);
        // Request code 0; a returned home_screen result reaches onActivityResult inherited from
        // GroupsListActivity.
        startActivityForResult(i, 0);
    }

}
