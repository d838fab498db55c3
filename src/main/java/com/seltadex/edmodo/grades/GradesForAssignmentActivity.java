/*
 * Shows the assignments of one group, whose id comes from the launching intent, as a list. On
 * create it reuses the list kept across a configuration change; otherwise it shows a wait
 * indicator and asks mEdmodoManager for the group's assignments. The reply comes back through
 * onServiceResponse, which stores it in mAssignments. GradesAdapter reads that same field to build
 * the rows. Tapping a row opens GradesForAssignmentListActivity with that assignment's id, title,
 * description and type, plus the group id.
 */
package com.seltadex.edmodo.grades;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.seltadex.edmodo.R;
import com.seltadex.edmodo.datastructures.grades.AssignmentDescripction;
import com.seltadex.edmodo.service.ServiceHelper;

import java.util.List;

public class GradesForAssignmentActivity extends GradesBaseActivity implements AdapterView.OnItemClickListener {
	public final static String EXTRA_GROUP_ID = "group_id";
	private ListView mListGrades;
	private BaseAdapter mAdapter;
	private List<Parcelable> mAssignments;
	private int mGroupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grades_for_assignment_activity);

		// This is non-null only when the activity is recreated and
		// onRetainNonConfigurationInstance handed back the earlier list. On a first launch it is
		// null, so the fetch below runs.
		mAssignments = (List<Parcelable>) getLastNonConfigurationInstance();

		mListGrades = (ListView) findViewById(R.id.lstGrades);
		mListGrades.setOnItemClickListener(this);

		// Falls back to group id 0 when the extra is absent.
		mGroupId = getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
		new SetGroupNameTask().execute(new Integer[] { mGroupId });

		/*
		 * Getting assignments
		 */
		if (mAssignments == null) {
			showWaitIndicator(true);
			mEdmodoManager.getAssignmentsForGroup(mGroupId);
		} else {
			// The list is already known here, so the adapter can be built right away with no
			// service call.
			mAdapter = new GradesAdapter();
			mListGrades.setAdapter(mAdapter);
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Passes the loaded list to the next instance, which reads it back in onCreate and skips
		// reloading.
		return mAssignments;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag was set in GradesAdapter.getView and is rebound on recycling, so it holds the
		// assignment currently shown in this row.
		AssignmentForGroupCell cell = (AssignmentForGroupCell) view.getTag();
		int assignmentId = cell.getAssignment().getId();
		showGradesListActvity(assignmentId, mGroupId, cell.getAssignment().getTitle(), cell.getAssignment().getDescription(), cell
				.getAssignment().getType());
	}

	private void showGradesListActvity(int assignmentId, int groupId, String title, String description, int gradeType) {
		Intent intent = new Intent();
		intent.setClass(this, GradesForAssignmentListActivity.class);
		intent.putExtra("assignment_id", assignmentId);
		intent.putExtra("assignment_title", title);
		intent.putExtra("assignment_description", description);
		intent.putExtra("grade_type", gradeType);
		intent.putExtra("group_id", mGroupId);
		startActivityForResult(intent, 0);
	}
	
	@Override
	public void onServiceResponse(boolean isSuccess, String action, Bundle extraValues) {
		if (isSuccess) {
			// Enum.valueOf throws IllegalArgumentException for an action string that matches no
			// ServiceAction constant.
			switch (ServiceHelper.ServiceAction.valueOf(action)) {
			case ACTION_GET_ASSIGNMENTS_FOR_GROUP:
				mAssignments = extraValues.getParcelableArrayList("assignments");
				// An empty result hides the list and shows the txtNoGrades view instead of
				// attaching an empty adapter.
				if (mAssignments.size() > 0) {
					mAdapter = new GradesAdapter();
					mListGrades.setAdapter(mAdapter);
				} else {
					mListGrades.setVisibility(View.GONE);
					findViewById(R.id.txtNoGrades).setVisibility(View.VISIBLE);
				}
				break;
			}
		} else {
			hideWaitIndicator();
		}
		// The base class still receives every response, after this class has handled the
		// assignment list.
		super.onServiceResponse(isSuccess, action, extraValues);
	}

	private class GradesAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public GradesAdapter() {
			mInflater = LayoutInflater.from(GradesForAssignmentActivity.this);
		}

		@Override
		public int getCount() {
			return mAssignments.size();
		}

		@Override
		public Object getItem(int position) {
			// The cast throws ClassCastException if any element of mAssignments is not an
			// AssignmentDescripction.
			return (AssignmentDescripction) mAssignments.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; onItemClick finds the assignment through the view's tag
			// instead of this id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated once and gets its own cell stored as its tag. A recycled
			// view reuses its stored cell and only rebinds it to the assignment at this position.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.assignment_for_group_cell, null);
				AssignmentForGroupCell cell = new AssignmentForGroupCell(convertView);
				
				cell.setAssignment((AssignmentDescripction) getItem(position));
				convertView.setTag(cell);
			} else {
				AssignmentForGroupCell cell = (AssignmentForGroupCell) convertView.getTag();
				cell.setAssignment((AssignmentDescripction) getItem(position));
			}

			return convertView;
		}

	}
}
