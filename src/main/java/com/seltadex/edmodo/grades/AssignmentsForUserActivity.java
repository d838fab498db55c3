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
import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.datastructures.grades.Grade;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.DatabaseUtil;

import java.util.List;

/**
 * One member's assignments, quizzes and standalone grades in one group, with the grade or state
 * of each. Opened by a teacher from the group's gradebook, or by a student for the student's own
 * grades. A turned-in assignment opens for grading (teacher) or as the submitted work (student).
 */
public class AssignmentsForUserActivity extends GradesBaseActivity implements AdapterView.OnItemClickListener {

	public static final String EXTRA_GROUP_ID = "group_id";
	public static final String EXTRA_USER_ID = "user_id";

	private List<Parcelable> mAssignments;
	private BaseAdapter mAdapter;
	private ListView mListAssignments;
	private int mGroupId;
	private int mUserId;
	private boolean mStudent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assignments_for_user_activity);

		mGroupId = getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
		mUserId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
		User currentUser = Session.getInstance().getCurrentUser(this);
		mStudent = currentUser != null && currentUser.isStudent();

		mListAssignments = (ListView) findViewById(R.id.lstAssignments);
		mListAssignments.setCacheColorHint(Color.WHITE);
		mListAssignments.setOnItemClickListener(this);

		User user = DatabaseUtil.getUser(mUserId, this);
		TextView txtUserName = (TextView) findViewById(R.id.txtUserName);
		if (user != null) {
			txtUserName.setText(String.format("%s, %s", user.getSurname(), user.getGivenName()));
		}

		new SetGroupNameTask().execute(mGroupId);

		// A list kept across a configuration change is shown again without a new request.
		mAssignments = (List<Parcelable>) getLastNonConfigurationInstance();
		if (mAssignments == null) {
			requestAssignments();
		} else {
			showAssignments();
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return mAssignments;
	}

	private void requestAssignments() {
		showWaitIndicator(true);
		mEdmodoManager.getAssignmentsForUser(mGroupId, mUserId);
	}

	private void showAssignments() {
		if (mAssignments.size() > 0) {
			mAdapter = new AssignmentsAdapter();
			mListAssignments.setAdapter(mAdapter);
			mListAssignments.setVisibility(View.VISIBLE);
			findViewById(R.id.txtNoAssignments).setVisibility(View.GONE);
		} else {
			mListAssignments.setVisibility(View.GONE);
			findViewById(R.id.txtNoAssignments).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onServiceResponse(boolean isSuccess, String action, Bundle extraValues) {
		if (ServiceHelper.ServiceAction.valueOf(action) == ServiceHelper.ServiceAction.ACTION_GET_ASSIGNMENTS_FOR_USER) {
			hideWaitIndicator();
			// The list is in the extras only when the call succeeded.
			if (isSuccess && extraValues != null && extraValues.containsKey("assignments")) {
				mAssignments = extraValues.getParcelableArrayList("assignments");
				showAssignments();
			}
		}
		super.onServiceResponse(isSuccess, action, extraValues);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AssignmentForUserCell cell = (AssignmentForUserCell) view.getTag();
		if (cell == null) {
			return;
		}
		Grade grade = cell.getGrade();
		// Only a turned-in assignment has submitted work to open.
		if (grade.getType() != Grade.TYPE_ASSIGNMENT || !grade.isTurnedIn()) {
			return;
		}
		Intent intent = new Intent();
		if (mStudent) {
			intent.setClass(this, PreviewSubmissionActivity.class);
			intent.putExtra(PreviewSubmissionActivity.EXTRA_ASSIGNMENT_ID, grade.getId());
			intent.putExtra(PreviewSubmissionActivity.EXTRA_USER_ID, mUserId);
			intent.putExtra(PreviewSubmissionActivity.EXTRA_POST_ID, grade.getPostId());
			startActivityForResult(intent, 0);
		} else {
			intent.setClass(this, GradeAssignmentActivity.class);
			intent.putExtra(GradeAssignmentActivity.EXTRA_ASSIGNMENT_ID, grade.getId());
			intent.putExtra(GradeAssignmentActivity.EXTRA_GROUP_ID, mGroupId);
			intent.putExtra(GradeAssignmentActivity.EXTRA_USER_ID, mUserId);
			intent.putExtra(GradeAssignmentActivity.EXTRA_TITLE, grade.getTitle());
			startActivityForResult(intent, REQUEST_GRADE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A posted grade changes this member's list.
		if (requestCode == REQUEST_GRADE && resultCode == RESULT_OK) {
			requestAssignments();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private class AssignmentsAdapter extends BaseAdapter {

		private final LayoutInflater mInflater = LayoutInflater.from(AssignmentsForUserActivity.this);

		@Override
		public int getCount() {
			return mAssignments.size();
		}

		@Override
		public Object getItem(int position) {
			return (Grade) mAssignments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AssignmentForUserCell cell;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.grade_for_assignment_list_cell, parent, false);
				cell = new AssignmentForUserCell(convertView, AssignmentsForUserActivity.this, mStudent);
				convertView.setTag(cell);
			} else {
				cell = (AssignmentForUserCell) convertView.getTag();
			}
			cell.setAssignment((Grade) getItem(position));
			return convertView;
		}
	}
}
