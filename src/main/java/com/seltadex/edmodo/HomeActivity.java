/*
 * Serves as the launcher screen for a signed-in user: with no current user it wipes the local
 * database and logs out, otherwise it picks the teacher or student layout, sets up the spotlight
 * counter and requests app info. Each click handler opens one feature screen with request code 0.
 */
package com.seltadex.edmodo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.grades.GroupsListGradebookActivity;
import com.seltadex.edmodo.grades.GroupsListGradesActivity;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.LogUtil;

public class HomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		User currentUser = Session.getInstance().getCurrentUser(this);
		if (currentUser == null) {
			LogUtil.logDebug(this.getClass(), "Deleting the db");
			// The database is cleared before logOut so no cached data from an earlier user
			// survives.
			DatabaseUtil.clearDatabase(this);
			logOut();
		} else {
			if (currentUser.isTeacher()) {
				setContentView(R.layout.home_activity);
			} else if (currentUser.isStudent()) {
				setContentView(R.layout.home_activity_student);
			}

			// setting the spotlight notification counter view
			initSpotlightCounterView();

			// The home button is hidden because the user is already on this screen.
			findViewById(R.id.btnHome).setVisibility(View.INVISIBLE);

			// request the app info
			mEdmodoManager.getAppInfo();
		}

	}
	
	@Override
	public void onResume() {
		// The session is checked on every resume, before super.onResume, so an expired session
		// logs out even when returning from another screen.
		if (!Session.getInstance().isSessionExists(this)) {
			logOut();
		}
		super.onResume();
	}

	public void onPostsClick(View v) {
		Intent i = new Intent();
		i.setClass(this, StreamActivity.class);
		startActivityForResult(i, 0);
	}

	public void onSpotlightsClick(View v) {
		Intent i = new Intent();
		i.setClass(this, SpotlightActivity.class);
		startActivityForResult(i, 0);
	}

	public void onGroupsClick(View v) {
		Intent i = new Intent();
		i.setClass(this, GroupsListActivity.class);
		startActivityForResult(i, 0);
	}

	public void onProfileClick(View v) {
		Intent i = new Intent();
		i.setClass(this, MyProfileActivity.class);
		startActivityForResult(i, 0);
	}

	public void onLibraryClick(View v) {
		Intent i = new Intent();
		i.setClass(this, LibraryTabActivity.class);
		startActivityForResult(i, 0);
	}

	public void onGradebookClick(View v) {
		Intent i = new Intent();
		i.setClass(this, GroupsListGradebookActivity.class);
		startActivityForResult(i, 0);
	}

	public void onGradesClick(View v) {
		Intent i = new Intent();
		i.setClass(this, GroupsListGradesActivity.class);
		startActivityForResult(i, 0);
	}

}
