package com.seltadex.edmodo.grades;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltadex.edmodo.R;
import com.seltadex.edmodo.datastructures.grades.Grade;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.EdUtils;

import java.util.List;

/**
 * The grades of one assignment, quiz or standalone grade: one row per student with the grade or
 * state. A turned-in assignment opens for grading; a posted grade reloads the list. A group id
 * of -1 (or none) lists the students of every group the assignment went to.
 */
public class GradesForAssignmentListActivity extends GradesBaseActivity implements AdapterView.OnItemClickListener {

	public static final String EXTRA_ASSIGNMENT_ID = "assignment_id";
	public static final String EXTRA_TITLE = "assignment_title";
	public static final String EXTRA_DESCRIPTION = "assignment_description";
	public static final String EXTRA_GRADE_TYPE = "grade_type";
	public static final String EXTRA_GROUP_ID = "group_id";

	private List<Parcelable> mGrades;
	private BaseAdapter mAdapter;
	private ListView mListGrades;
	private int mAssignmentId;
	private int mGradeType;
	private int mGroupId;
	private String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grades_for_assignment_list_activity);

		Intent intent = getIntent();
		mAssignmentId = intent.getIntExtra(EXTRA_ASSIGNMENT_ID, 0);
		mGradeType = intent.getIntExtra(EXTRA_GRADE_TYPE, Grade.TYPE_ASSIGNMENT);
		mGroupId = intent.getIntExtra(EXTRA_GROUP_ID, -1);
		mTitle = intent.getStringExtra(EXTRA_TITLE);

		((TextView) findViewById(R.id.txtTitle)).setText(mTitle);
		TextView txtDescription = (TextView) findViewById(R.id.txtDescription);
		String description = EdUtils.cleanTextForDisplay(intent.getStringExtra(EXTRA_DESCRIPTION));
		txtDescription.setText(description);
		txtDescription.setVisibility(description.length() > 0 ? View.VISIBLE : View.GONE);

		if (mGroupId > 0) {
			new SetGroupNameTask().execute(mGroupId);
		} else {
			findViewById(R.id.txtGroupName).setVisibility(View.GONE);
		}

		mListGrades = (ListView) findViewById(R.id.lstGrades);
		mListGrades.setCacheColorHint(Color.WHITE);
		mListGrades.setOnItemClickListener(this);

		// A list kept across a configuration change is shown again without a new request.
		mGrades = (List<Parcelable>) getLastNonConfigurationInstance();
		if (mGrades == null) {
			requestGrades();
		} else {
			showGrades();
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return mGrades;
	}

	private void requestGrades() {
		showWaitIndicator(true);
		mEdmodoManager.getGradesForAssignment(mAssignmentId, mGradeType, mGroupId);
	}

	private void showGrades() {
		if (mGrades.size() > 0) {
			mAdapter = new GradesAdapter();
			mListGrades.setAdapter(mAdapter);
			mListGrades.setVisibility(View.VISIBLE);
			findViewById(R.id.txtNoGrades).setVisibility(View.GONE);
		} else {
			mListGrades.setVisibility(View.GONE);
			findViewById(R.id.txtNoGrades).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onServiceResponse(boolean isSuccess, String action, Bundle extraValues) {
		if (ServiceHelper.ServiceAction.valueOf(action) == ServiceHelper.ServiceAction.ACTION_GET_GRADES_FOR_ASSIGNMENT) {
			hideWaitIndicator();
			if (isSuccess && extraValues != null && extraValues.containsKey("grades")) {
				mGrades = extraValues.getParcelableArrayList("grades");
				showGrades();
			}
		}
		super.onServiceResponse(isSuccess, action, extraValues);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GradesForAssignmentListCell cell = (GradesForAssignmentListCell) view.getTag();
		if (cell == null) {
			return;
		}
		Grade grade = cell.getGrade();
		// Only a turned-in assignment has work to grade here.
		if (grade.getType() != Grade.TYPE_ASSIGNMENT || !grade.isTurnedIn()) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, GradeAssignmentActivity.class);
		intent.putExtra(GradeAssignmentActivity.EXTRA_ASSIGNMENT_ID, mAssignmentId);
		intent.putExtra(GradeAssignmentActivity.EXTRA_USER_ID, grade.getUserId());
		intent.putExtra(GradeAssignmentActivity.EXTRA_GROUP_ID, mGroupId > 0 ? mGroupId : grade.getGroupId());
		intent.putExtra(GradeAssignmentActivity.EXTRA_TITLE, mTitle);
		startActivityForResult(intent, REQUEST_GRADE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A posted grade changes the list.
		if (requestCode == REQUEST_GRADE && resultCode == RESULT_OK) {
			requestGrades();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private class GradesAdapter extends BaseAdapter {

		private final LayoutInflater mInflater = LayoutInflater.from(GradesForAssignmentListActivity.this);

		@Override
		public int getCount() {
			return mGrades.size();
		}

		@Override
		public Object getItem(int position) {
			return (Grade) mGrades.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GradesForAssignmentListCell cell;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.grade_for_assignment_list_cell, parent, false);
				cell = new GradesForAssignmentListCell(convertView, mGradeType, GradesForAssignmentListActivity.this);
				convertView.setTag(cell);
			} else {
				cell = (GradesForAssignmentListCell) convertView.getTag();
			}
			cell.setGrade((Grade) getItem(position));
			return convertView;
		}
	}
}
