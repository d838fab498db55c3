/*
 * Shows the user's groups from the local content-provider cache in a list, and lets the user open
 * a group, refresh from the server, join a group by code or start a new post. onCreate fills
 * mGroups from the cache through setGroups before the adapter wraps that same list, so every later
 * reload clears and refills the list in place and then notifies the adapter. When the cache is
 * empty, setGroups shows an empty-state view and asks the server for groups, but only once per
 * activity instance because mGetGroups guards it. Server replies arrive in onServiceResponse,
 * which reloads the cache into the list after a successful fetch or join, and shows an alert after
 * a failed join.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.Group;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.edmodo.app.util.TypeUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupsListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView lstGroups;
	private BaseAdapter mAdapter;
	/**
	 * The adapter wraps this exact list, so it is only ever cleared and refilled, never
	 * reassigned; a new list would leave the adapter showing stale rows.
	 */
	private ArrayList<Group> mGroups = new ArrayList<Group>();
	/**
	 * Set on the first empty cache read, so later empty reloads do not send another server
	 * request.
	 */
	private boolean mGetGroups = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();

		// Runs after initContentView because setGroups toggles views found by id, and before the
		// adapter exists so the list is already filled when it is wrapped.
		setGroups(mGroups);

		lstGroups = (ListView) findViewById(R.id.lstGroups);
		mAdapter = new GroupsAdapter(this, mGroups);
		lstGroups.setAdapter(mAdapter);
		lstGroups.setOnItemClickListener(this);
		lstGroups.requestFocus();

		findViewById(R.id.refresh_button).setOnClickListener(this);
		this.mRefreshButton = (ImageButton) findViewById(R.id.refresh_button);

		findViewById(R.id.new_post_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showNewPostActivity();
					}
				});

		mActivityIndicator = (ProgressBar) findViewById(R.id.activity_indicator);
		// Starts hidden; onResume then decides through checkActivityIndicator whether it should
		// show.
		mActivityIndicator.setVisibility(View.INVISIBLE);
		this.mRefreshButton = (ImageButton) findViewById(R.id.refresh_button);
	}

	/**
	 * Protected so a subclass can supply another layout, which must still contain every view id
	 * that onCreate and the show methods look up.
	 */
	protected void initContentView() {
		setContentView(R.layout.groups_list_activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		checkActivityIndicator();
	}

	// non-archived groups, skipping the row with id 0, sorted by title
	protected Cursor retriveGroupsFromCache() {
		return this.managedQuery(DataProvider.Groups.CONTENT_URI,
				DatabaseUtil.Projections.GROUP_PROJECTION, "archived=" + TypeUtil.convertToSqlBoolean(false) + " AND _id <> 0",
				null, "title ASC");
	}

	/**
	 * moveToFirst comes before the count check so the do-while starts on row 0. With three cached
	 * rows the list ends with three Group objects in title order. With no rows the list is left
	 * untouched, which is why callers clear it first.
	 */
	private void setGroups(ArrayList<Group> groups) {
		Cursor c = retriveGroupsFromCache();
		c.moveToFirst();
		if (c.getCount() > 0) {
			showGroups();
			groups.clear();
			do {
				groups.add(new Group(c));
			} while (c.moveToNext());
		} else {
			if (!mGetGroups) {
				mGetGroups = true;
				showNoGroups();
				getGroups();
			}
		}
	}

	private void showNoGroups() {
		findViewById(R.id.lstGroups).setVisibility(View.GONE);
		findViewById(R.id.txtNoGroups).setVisibility(View.VISIBLE);
	}

	private void showGroups() {
		findViewById(R.id.lstGroups).setVisibility(View.VISIBLE);
		findViewById(R.id.txtNoGroups).setVisibility(View.GONE);
		// The group-code field may be absent from the layout, so the keyboard is hidden only when
		// it exists.
		if (findViewById(R.id.editGroupCode) != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(findViewById(R.id.editGroupCode)
					.getWindowToken(), 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GroupCell cell = null;
		if (view != null)
			cell = (GroupCell) view.getTag();
		// Falls back to the on-screen child when the clicked view carries no cell; the child index
		// is position minus the first visible position, so position 12 with row 10 at the top
		// gives child 2.
		if (cell == null) {
			cell = (GroupCell) parent.getChildAt(position - parent.getFirstVisiblePosition()).getTag();
		}
		if (cell != null) {
			showGroupActivity(cell.getId());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_button:
			refreshGroupsFromServer();
			break;
		default:
			break;
		}
	}

	@Override
	public void onServiceResponse(boolean isSuccess, String action, Bundle extraValues) {
		
		// The action string must name a ServiceAction constant, because Enum.valueOf throws
		// IllegalArgumentException otherwise.
		switch (ServiceHelper.ServiceAction.valueOf(action)) {
		case ACTION_GET_RECIPIENTS:
			super.hideWaitIndicator();
			if (isSuccess) {
				// A successful recipients reply is handled the same way as a groups reply,
				// including hiding the groups indicator.
				hideActivityIndicator(ServiceHelper.ServiceAction.ACTION_GET_GROUPS);
				// Clearing first means an empty cache leaves an empty list, since setGroups does
				// not touch the list when no rows come back.
				mGroups.clear();
				setGroups(mGroups);
				mAdapter.notifyDataSetChanged();
			}
			break;
		case ACTION_GET_GROUPS:
			super.hideWaitIndicator();
			if (isSuccess) {
				hideActivityIndicator(ServiceHelper.ServiceAction.ACTION_GET_GROUPS);
				mGroups.clear();
				setGroups(mGroups);
				mAdapter.notifyDataSetChanged();
			}
			break;
		case ACTION_POST_JOIN_GROUP:
			super.hideWaitIndicator();
			if (isSuccess) {
				clearGroupString();
				mGroups.clear();
				setGroups(mGroups);
				mAdapter.notifyDataSetChanged();
			} else {
				if (extraValues == null) {
					super.showAlertMessage(getString(R.string.error_join_group_message), getString(R.string.error_join_group_title));
				} else if (extraValues.getInt("error_code") == 6000) {
					super.showAlertMessage(getString(R.string.error_join_group_invalid_code), getString(R.string.error_join_group_title));
				} else {
					super.showAlertMessage(getString(R.string.error_join_group_message), getString(R.string.error_join_group_title));
				}
			}
			break;
		default:
			break;
		}
		
		// The base class handles every action after this activity's own handling.
		super.onServiceResponse(isSuccess, action, extraValues);
	}

	private void refreshGroupsFromServer() {
		super.showActivityIndicator(mEdmodoManager.getGroups());
	}

	private void showGroupActivity(int groupId) {
		Intent i = new Intent();
		i.setClass(this, GroupsActivity.class);
		// GroupsActivity receives the group id as the "group_id" extra.
		i.putExtra("group_id", groupId);
		startActivityForResult(i, 0);
	}

	private void clearGroupString() {
		((EditText) findViewById(R.id.editGroupCode)).setText("");
	}

	private String getGroupCode() {
		EditText editCode = (EditText) findViewById(R.id.editGroupCode);
		return editCode.getText().toString();
	}

	/**
	 * Hides the keyboard, sends the join request with the field's current text, then shows the
	 * wait indicator, which the ACTION_POST_JOIN_GROUP reply hides again.
	 */
	public void onJoinNewGroup(View v) {
		EditText editCode = (EditText) findViewById(R.id.editGroupCode);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editCode.getWindowToken(), 0);
		requestJoinGroup(getGroupCode());
		super.showWaitIndicator();
	}

	private void requestJoinGroup(String groupCode) {
		mEdmodoManager.joinGroup(Session.getInstance().getCurrentUserId(this), groupCode);
	}

	/**
	 * Stored as the row view's tag; mId is what onItemClick reads to open the right group.
	 */
	public class GroupCell {
		private TextView mTxtGroupName;
		private int mId;

		public GroupCell(View v) {
			mTxtGroupName = (TextView) v.findViewById(R.id.txtGroupName);
		}

		public void setGroup(Group group) {
			mTxtGroupName.setText(group.getName());
			// Color.parseColor throws IllegalArgumentException if the group's color string cannot
			// be parsed.
			mTxtGroupName.setTextColor(Color.parseColor(group.getColor()));
			mId = group.getId();
		}

		public int getId() {
			return mId;
		}
	}

	private class GroupsAdapter extends ArrayAdapter<Group> {

		private LayoutInflater mInflator = LayoutInflater
				.from(getContext());

		public GroupsAdapter(Context context, List<Group> objects) {
			// Resource id 0 is passed because getView inflates the row layout itself.
			super(context, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupCell cell;
			// A fresh row gets a new cell stored in its tag; a recycled row reuses its tag, and
			// setGroup overwrites the old name, color and id.
			if (convertView == null) {
				convertView = mInflator.inflate(
						R.layout.group_cell, null);
				cell = new GroupCell(convertView);
				convertView.setTag(cell);
			} else {
				cell = (GroupCell) convertView.getTag();
			}
			cell.setGroup(getItem(position));
			return convertView;
		}
	}

}
