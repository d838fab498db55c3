package com.seltadex.edmodo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.service.ServiceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the spotlight categories that have items (replies, alerts, turned-in work, grades,
 * connection requests...), each with its count, from the spotlight summary; a tap opens that
 * category in ItemsActivity.
 */
public class SpotlightActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * The count label of the Spotlight tab, set by the tab host before this screen exists.
	 */
	private static TextView sSpotlightDisplayView;

	private final ArrayList<Spotlight> mSpotlights = new ArrayList<Spotlight>();
	private SpotlightAdapter mAdapter;

	/**
	 * The label that shows the total number of spotlight items outside this screen (the tab
	 * indicator); updated with every summary.
	 */
	public static void setSpotlightDisplayView(TextView view) {
		sSpotlightDisplayView = view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spotlight_activity);

		mSpotlightCountView = sSpotlightDisplayView;

		ListView list = (ListView) findViewById(R.id.lstSpotlights);
		mAdapter = new SpotlightAdapter(this, mSpotlights);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);

		mActivityIndicator = (ProgressBar) findViewById(R.id.activity_indicator);
		mRefreshButton = (ImageButton) findViewById(R.id.refresh_button);
		mRefreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshSpotlights(false);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		showSpotlights();
	}

	@Override
	public void onServiceResponse(boolean success, String action, Bundle extras) {
		super.onServiceResponse(success, action, extras);
		switch (ServiceHelper.ServiceAction.valueOf(action)) {
		case ACTION_GET_SPOTLIGHT_SUMMARY:
		case ACTION_UPDATE_GET_SPOTLIGHT_SUMMARY:
		case ACTION_GET_SPOTLIGHTS:
			if (success) {
				showSpotlights();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the list from the summary: one row for each type with a count above 0, ordered for
	 * the current user's role, new connections last.
	 */
	private void showSpotlights() {
		mSpotlights.clear();
		if (msSpotlightBundle != null) {
			for (int type = Spotlight.TYPE_REPLY; type < Spotlight.TYPE_NEW_CONNECTION; type++) {
				int count = msSpotlightBundle.getInt(Spotlight.toStringType(type));
				if (count > 0) {
					mSpotlights.add(new Spotlight(type, count));
				}
			}
			User user = Session.getInstance().getCurrentUser(this);
			if (user != null && user.isStudent()) {
				Collections.sort(mSpotlights, new Spotlight.CompareForStudents());
			} else {
				Collections.sort(mSpotlights, new Spotlight.CompareForTeachers());
			}
			// The role orders cover types 0-7; new connections come last.
			int newConnections = msSpotlightBundle.getInt(Spotlight.toStringType(Spotlight.TYPE_NEW_CONNECTION));
			if (newConnections > 0) {
				mSpotlights.add(new Spotlight(Spotlight.TYPE_NEW_CONNECTION, newConnections));
			}
		}
		mAdapter.notifyDataSetChanged();
		findViewById(R.id.txtNoSpotlights).setVisibility(mSpotlights.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Spotlight spotlight = mAdapter.getItem(position);
		Intent intent = new Intent();
		intent.setClass(this, ItemsActivity.class);
		intent.putExtra(ItemsActivity.EXTRA_SPOTLIGHT_TYPE, spotlight.type());
		startActivityForResult(intent, ItemsActivity.ACTIVITY_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ItemsActivity reports whether items were hidden or answered; then the counts are fetched
		// again.
		if (data != null && data.getBooleanExtra(ItemsActivity.EXTRA_TO_REFRESH, false)) {
			refreshSpotlights(true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class SpotlightAdapter extends ArrayAdapter<Spotlight> {

		private final LayoutInflater mInflater;

		public SpotlightAdapter(Context context, List<Spotlight> spotlights) {
			super(context, 0, spotlights);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.spotlight_cell, parent, false);
			}
			Spotlight spotlight = getItem(position);
			((ImageView) convertView.findViewById(R.id.img)).setImageBitmap(spotlight.imageForType(getResources()));
			((TextView) convertView.findViewById(R.id.txtName)).setText(spotlight.labelForType(getResources()));
			return convertView;
		}
	}
}
