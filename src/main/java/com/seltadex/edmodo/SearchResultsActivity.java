package com.seltadex.edmodo;

import android.app.Service;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.seltadex.edmodo.datastructures.Profile;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.LogUtil;

import java.util.ArrayList;

/**
 * Search for any teachers
 */
public class SearchResultsActivity extends UserListActivity {
	/**
	 * Name of argument string
	 */
	public static final String EXTRA_SEARCH_STRING = "search_string";

	/**
	 * The current query, from the launching intent or the latest onSearchClick
	 */
	private String mSearchString;

	/**
	 * Reuses a list retained across a configuration change, so rotation does not repeat the server
	 * search.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_results_activity);

		mSearchString = getIntent().getStringExtra(EXTRA_SEARCH_STRING);

		// Reset before each search so that later pages can be loaded again.
		mViewAll = true;
		mConnections = (ArrayList<Profile>) getLastNonConfigurationInstance();

		// A new request is sent only when nothing was retained. A restored list is shown as it is.
		if (mConnections == null) {
			mConnections = new ArrayList<Profile>();
			searchForTeachers(mSearchString, 0);
		}

		initListView();
	}

	/**
	 * Search for the profiles asynchronously
	 * 
	 * @param searchString The query
	 * @param page The offset of the first result
	 */
	private void searchForTeachers(final String searchString, int page) {
		// searchString must not be null, because its length is read below.
		LogUtil.logDebug(getClass(), "Searching for " + searchString);

		// Clears old results before any request, so an empty query also leaves the list empty.
		mConnections.clear();
		if (mListUsers != null) {
			mListUsers.setSelection(0);
		}
		// An empty query shows an error instead of calling the server. The wait indicator is not
		// shown in that case.
		if (searchString.length() == 0) {
			super.showAlertMessage(getString(R.string.search_empty_string_error), getString(R.string.search_error_title));
		} else {
			super.showWaitIndicator();
			searchOnServer(searchString, page);
		}
	}

	/**
	 * Search for the teachers
	 * @param searchString the query
	 * @param page the offset of the first result
	 */
	private void searchOnServer(final String searchString, int page) {
		// Asks for 20 results starting at offset page. The reply arrives later through
		// onServiceResponse.
		mEdmodoManager.searchOfTeacher(searchString, 20, page);
	}

	@Override
	public void onServiceResponse(boolean isSuccess, String uuid, final Bundle options) {
		findViewById(R.id.activityIndicatorRefresh).setVisibility(View.GONE);

		// valueOf throws IllegalArgumentException if uuid is not the name of a ServiceAction
		// constant.
		ServiceHelper.ServiceAction action = ServiceHelper.ServiceAction.valueOf(uuid);

		switch (action) {
		case ACTION_SERACH_TEACHERS:

			super.hideWaitIndicator();
			// Hides the keyboard once results arrive, whether the search succeeded or not.
			InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(findViewById(R.id.editSearch).getWindowToken(), 0);

			if (isSuccess) {
				ArrayList<Parcelable> tmp = options.getParcelableArrayList("parc_list");
				// An empty page sets mViewAll to false. Results from a non-empty page are appended
				// to what is already listed.
				if (tmp.size() > 0) {
					for (Parcelable parc : tmp) {
						mConnections.add((Profile) parc);
					}

					LogUtil.logDebug(getClass(), String.format("%d profiles displayed", mConnections.size()));
				} else
					mViewAll = false;

				if (mConnections.size() > 0) {
					findViewById(R.id.txtNoProfilesFound).setVisibility(View.GONE);
				} else {
					findViewById(R.id.txtNoProfilesFound).setVisibility(View.VISIBLE);
				}
			}

			// The adapter is created on the first response only. Later responses just refresh the
			// shared mConnections list.
			if (mAdapter == null) {
				mAdapter = new ConnectionsAdapter(this, mConnections);
				mListUsers.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				super.clearSearchString();
			} else {
				mAdapter.notifyDataSetChanged();
				super.clearSearchString();
			}
			break;
		}
		super.onServiceResponse(isSuccess, uuid, options);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
		// getChildAt takes an index among the visible children, so the position is offset by the
		// first visible position. When it returns null, the tag of the clicked view is used.
		View view = parent.getChildAt(position - parent.getFirstVisiblePosition());
		ProfileCell tag = (view != null) ? (ProfileCell) view.getTag() : (ProfileCell) clickedView.getTag();

		if (tag != null) {
			LogUtil.logDebug(getClass(), String.format("User %d was clicked", tag.getUserId()));
			showProfileActivity(tag.getUserId());
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Hands the current results to the next instance, where onCreate reads them back through
		// getLastNonConfigurationInstance.
		return mConnections;
	}

	public void onSearchClick(View v) {
		mConnections.clear();
		mViewAll = true;
		mSearchString = super.getSearchString();
		searchForTeachers(mSearchString, 0);
	}

	@Override
	public void getExtraData(int offset) {
		// Extra pages use the query of the latest search, from the launching intent or onSearchClick.
		searchOnServer(mSearchString, offset);
	}
}
