/*
 * Shows one group's grades as a list with one row per user, and opens a per-user assignments
 * screen when a row is tapped. On a fresh start it asks mEdmodoManager for the group's grades and
 * shows a wait indicator. The reply arrives in onServiceResponse, which stores the parcelable list
 * and attaches the adapter, or shows a dialog that closes the screen when the list is empty. The
 * list is kept across configuration changes, so a recreated instance skips the request and binds
 * the adapter at once. While the activity is resumed, a content observer on the users URI redraws
 * the rows when user data changes.
 */
package com.seltadex.edmodo.grades;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.seltadex.edmodo.R;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.grades.GradeForUser;
import com.seltadex.edmodo.service.ServiceHelper;

import java.util.List;

public class GradesByGroupActivity extends GradesBaseActivity implements AdapterView.OnItemClickListener {
	
	//===========================================================
	// Constants
	//===========================================================
	
	public static final String		EXTRA_GROUP_ID				= "group_id";
	
    /**
     * Dialog id shared by the showDialog call in onServiceResponse and the switch in
     * onCreateDialog.
     */
    private final static int		DIALOG_NO_ASSIGNMENTS_IS	= 312;
	
	//===========================================================
	// Fields
	//===========================================================	
	
	private List<Parcelable>		mGrades;
	/**
	 * Stays null until a non-empty grade list is bound, which is why the observer checks it before
	 * notifying.
	 */
	private BaseAdapter				mAdapter;
    private ListView 				mGradesList;
    private int 					mGroupId;
    
	/**
	 * The Handler is created while the activity is constructed, so onChange runs on that thread;
	 * the observer is registered in onResume and unregistered in onPause.
	 */
	private ContentObserver mObserver = new UsersContentObserver(new Handler());
	
	//===========================================================
	// 'Inner and Anonymous Classes
	//===========================================================
	
	private class GradesAdapter extends BaseAdapter {
		
		private LayoutInflater mInflater;

		public GradesAdapter() {
			mInflater = LayoutInflater.from(GradesByGroupActivity.this);
		}
		
		@Override
		public int getCount() {
			// The adapter is only set after mGrades is non-null, so this never sees a null list.
			return mGrades.size();
		}
		
		@Override
		public Object getItem(int position) {
			return (GradeForUser) mGrades.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so onItemClick reads the user id from the row's cell tag.
			return 0;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			View view = convertView;
			if (view == null) {
				view = mInflater.inflate(R.layout.grade_for_assignment_list_cell, null);				
				// Store a holder
				view.findViewById(R.id.img).setVisibility(View.GONE);
				// The cell's constructor sets the avatar image visible again, after the line above
				// hid it.
				GradesByGroupCell cell = new GradesByGroupCell(view, GradesByGroupActivity.this);
				cell.setGrade((GradeForUser) mGrades.get(position));
				view.setTag(cell);
			} else {
				// A recycled row keeps its cell holder; setGrade rebinds it to this position,
				// including the user id used on click.
				GradesByGroupCell cell = (GradesByGroupCell) view.getTag();
				cell.setGrade((GradeForUser) mGrades.get(position));
			}
			return view;
		}
	}
	
	private class UsersContentObserver extends ContentObserver {
		public UsersContentObserver(Handler h) {
			super(h);
		}
		
		@Override
		public boolean deliverSelfNotifications() {
			// Returning true means changes made by this process also trigger a redraw.
			return true;
		}
		
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (mAdapter != null) {
				// Redrawing calls getView for the visible rows, and each setGrade re-queries the
				// users table, so new names or avatars show without fetching grades again.
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	//===========================================================
	// Lifecycle Methods
	//===========================================================	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grades_by_group_activity);
		
		// Holds the list from the previous instance after a configuration change, or null on a
		// fresh start.
		mGrades = (List<Parcelable>) getLastNonConfigurationInstance();
		
		mGradesList = (ListView) findViewById(R.id.lstGrades);
		mGradesList.setCacheColorHint(Color.WHITE);
		// Falls back to group 0 when the extra is missing.
		mGroupId = getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
		
		if (mGrades == null) {
			// The request is asynchronous; the result comes back through onServiceResponse.
			mEdmodoManager.getGradesForGroup(mGroupId);
			showWaitIndicator(true);
		} else {
			mAdapter = new GradesAdapter();
			mGradesList.setAdapter(mAdapter);
			mGradesList.setOnItemClickListener(this);
		}
		
		// Start a task to retrieve the group name and set it
		new SetGroupNameTask().execute(mGroupId);
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Hands the current list to the next instance; if it is still null, that instance requests
		// the grades again.
		return mGrades;
	}
	
    @Override
    public void onResume() {
        super.onResume();
        getContentResolver().registerContentObserver(DataProvider.Users.CONTENT_URI, true, mObserver);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	getContentResolver().unregisterContentObserver(mObserver);
    }	
	
	//===========================================================
	// onServiceResponse
	//===========================================================	
	
	@Override
	public void onServiceResponse(boolean success, String action, Bundle data) {
		
		// valueOf throws IllegalArgumentException when the action is not a ServiceAction name.
		switch (ServiceHelper.ServiceAction.valueOf(action)) {
			case ACTION_GET_GRADES_FOR_GROUP: {
				if (success) {
					// On failure mGrades keeps its earlier value and no adapter is attached here.
					mGrades = data.getParcelableArrayList("grades");
					
					if (mGrades.size() > 0) {
						mAdapter = new GradesAdapter();
						mGradesList.setAdapter(mAdapter);
						mGradesList.setOnItemClickListener(this);
					} else {
						// An empty result opens a dialog whose OK button closes this screen.
						showDialog(DIALOG_NO_ASSIGNMENTS_IS);
					}
				}
			}
			break;
			default:
			break;
		}
		// The base class is called for every action, after the local handling.
		super.onServiceResponse(success, action, data);
	}
	
	//===========================================================
	// onCreateDialog
	//===========================================================

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		final Dialog dialog;
		switch(id) {
			case DIALOG_NO_ASSIGNMENTS_IS: {
	            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setIcon(R.drawable.icon);
	            builder.setTitle(R.string.dlg_no_assignments_for_group_title);
	            builder.setMessage(R.string.dlg_no_assignments_for_group_msg);
	            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	  
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                    finish();
	                }
	            });
	            dialog = builder.create();				
			}
			break;
	
			default: {
				dialog = super.onCreateDialog(id, args);
			}
			break;
		}
		return dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// Only rows that carry a cell tag can be opened.
		if (view.getTag() != null) {
			GradesByGroupCell cell = (GradesByGroupCell) view.getTag();
			showGradesForAssignmentsActivity(cell.getUserId());
		}
	}
	
	private void showGradesForAssignmentsActivity(int userId) {
		final Intent intent = new Intent();
		// This key matches the value of EXTRA_GROUP_ID.
		intent.putExtra("group_id", mGroupId);
		intent.putExtra("user_id", userId);
		intent.setClass(this, AssignmentsForUserActivity.class);
		
		startActivityForResult(intent, 0);
	}
}
