/*
 * Shows the signed-in user's profile header and a list of their connections, read from the Users
 * content provider. On create it queries connections ordered by counter and copies at most the
 * first twelve into mUsers behind an ArrayAdapter. A ViewSwitcher swaps between a no-connections
 * message and that list. A ContentObserver requeries the cursor whenever Users data changes and
 * rebuilds the short list, unless the user has opened the full list, which is a CursorAdapter over
 * a second query sorted by given name. A Bump flow sends the current user id over the returned
 * connection and turns a received id into a connection request.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.bumpapi.BumpAPI;
import com.bumptech.bumpapi.BumpAPIListener;
import com.bumptech.bumpapi.BumpConnectFailedReason;
import com.bumptech.bumpapi.BumpConnection;
import com.bumptech.bumpapi.BumpDisconnectReason;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.LogUtil;
import com.edmodo.app.util.TypeUtil;

import java.util.ArrayList;

public class MyProfileActivity extends UserListActivity implements BumpAPIListener {
	
	// Constants
	private static final int BUMP_API_REQUEST_CODE = 0;
	private static final String BUMP_KEY = "YOUR_BUMP_API_KEY";
	
	/**
	 * Upper bound on rows copied into mUsers by generateDisplayConnections; every connection is
	 * listed only after onViewAllClick.
	 */
	private	static final int CONNECTIONS_TO_DISPLAY_COUNT = 12;
	
	private ConnectionsAdapter mAdapter;
	private Bitmap mAvatarBitmap;
	private ArrayList<User> mUsers = new ArrayList<User>();
	
	private ConnectionsCursorAdapter cursorAdapter;
	private UserObserver mObserver = new UserObserver(new Handler());
	
	/**
	 * Static so the static updateNoConnectionsMessage can reach it with only a Context; it holds
	 * the view found by the most recent onCreate.
	 */
	private static TextView mNoConnectionsText;
	
	private ViewSwitcher mSwitcher;
	
	/**
	 * Set by onViewAllClick and not cleared here; while true, the observer only requeries and
	 * leaves the cursor adapter in charge of the list.
	 */
	private boolean mViewAllState = false;
	/**
	 * Starts as the counter-ordered query from getCursor; onViewAllClick replaces it with the
	 * name-ordered query, which the observer then requeries.
	 */
	private Cursor mCursor;
	
	// for bump stuff
	private BumpConnection conn;
	/**
	 * Given to conn.setListener so Bump callbacks are posted through this Handler.
	 */
	private final Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_profile_activity);
		initListView();
		setViews();
		
		// Must run before setConnectionsCounterView and generateDisplayConnections, which both
		// read mCursor.
		mCursor = getCursor();
		setConnectionsCounterView();
		
		generateDisplayConnections();
		// ArrayAdapter keeps a reference to mUsers itself, so the clear-and-refill in
		// generateDisplayConnections shows up after notifyDataSetChanged.
		mAdapter = new ConnectionsAdapter(this, mUsers);
		((AdapterView) mListUsers).setAdapter(mAdapter);
		
		// Set up the no connections text view so we can change its text later
		// depending on if the refresher is actually running
		mNoConnectionsText = (TextView) findViewById(R.id.txtNoConnections);
			
		mSwitcher = (ViewSwitcher) findViewById(R.id.switcher);
		// If there are connections, show them. Otherwise, inform the user that
		// we are fetching them
		if (mCursor.getCount() > 0) {
			// Moves from the message view to the list; the observer's getNextView check relies on
			// whether this switch has happened.
			mSwitcher.showNext();
			refreshTable();
		} else {
			// Picks the updating text while a recipients fetch is running, otherwise the not-found
			// text; View all is hidden until the observer sees connections.
			updateNoConnectionsMessage(this);
			findViewById(R.id.txtViewAll).setVisibility(View.GONE);
		} 
		
		findViewById(R.id.refresh_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the service answers this action, onServiceResponse sets the not-found text.
				getRecipients();
				showActivityIndicator(ServiceHelper.ServiceAction.ACTION_GET_RECIPIENTS);
			}
		});
		
		mActivityIndicator = (ProgressBar) findViewById(R.id.activity_indicator);
		mRefreshButton = (ImageButton) findViewById(R.id.refresh_button);
		
		// Set the state of the activity indicator and refresh button
		checkActivityIndicator();
		// Descendant URIs are included, so a change under any Users URI triggers onChange; removed
		// again in onDestroy.
		getContentResolver().registerContentObserver(DataProvider.Users.CONTENT_URI,
				true, mObserver);
		
		findViewById(R.id.editSearch).setOnTouchListener(new View.OnTouchListener() {
					
			@Override
			public boolean onTouch(View v, MotionEvent event) {
		        // Only the down event opens search; returning true consumes every touch, so the
		        // field's own touch handling is skipped.
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	startSearchActivity();
		        }
				return true;
			}
		});
	
		findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				startSearchActivity();
			}
		});
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Exposing a hardware keyboard jumps straight to search.
		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
			startSearchActivity();
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStop() {
		// conn is set only after a successful Bump result, so there is nothing to disconnect
		// otherwise.
		if (conn != null) {
			conn.disconnect();
		}
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(mObserver);
		
		// Recycle the bitmap
		if (mAvatarBitmap != null) {
			mAvatarBitmap.recycle();
			mAvatarBitmap = null;
		}
		super.onDestroy();
	}

	/**
	 * Also called on ACTION_GET_LOCAL_PROFILE, so the header can be refilled with updated profile
	 * data.
	 */
	private void setViews() {
		ImageView avatar = (ImageView) findViewById(R.id.imgAvatar);
		mAvatarBitmap = Session.getInstance().getUserAvatar(this);
		avatar.setImageBitmap(mAvatarBitmap);
		avatar.setVisibility(View.VISIBLE);
				
		TextView txtName = (TextView) findViewById(R.id.txtName);
		txtName.setText(Session.getInstance().getCurrentUser(this).getDisplayName());
		txtName.setVisibility(View.VISIBLE);
			
		TextView txtSchool = (TextView) findViewById(R.id.txtSchool);
		txtSchool.setText(Session.getInstance().getUserSchool(this));
		txtSchool.setVisibility(View.VISIBLE);
		
		StringBuilder sb = new StringBuilder();
		sb.append(Session.getInstance().getUserCity(this));
		// The state is appended only when non-empty: city "Springfield" with state "IL" gives
		// "Springfield, IL", with an empty state just "Springfield".
		if (!Session.getInstance().getUserState(this).equals("")) {
			sb.append(", ").append(Session.getInstance().getUserState(this));
		}
		
		TextView txtLocation = (TextView) findViewById(R.id.txtLocation);
		txtLocation.setText(sb.toString());
		txtLocation.setVisibility(View.VISIBLE);

		TextView txtCountry = (TextView) findViewById(R.id.txtCountry);
		txtCountry.setText(Session.getInstance().getUserCountry(this));
		txtCountry.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserCell cell;
		// getChildAt indexes visible rows only, so the adapter position is shifted by the first
		// visible position; position 7 with first visible 5 reads child 2. If no child is found,
		// the clicked view's tag is used.
		View dataView = parent.getChildAt(position - parent.getFirstVisiblePosition());
		if (dataView != null) {
			cell = (UserCell) dataView.getTag();
		} else {
			cell = (UserCell) view.getTag();
		}
		
		if (cell != null) {
			LogUtil.logDebug(getClass(), String.format("User %d was clicked", cell.getUserId()));
			showProfileActivity(cell.getUserId());
		}
	}

	@Override
	public void onServiceResponse(boolean isSuccess, String action, Bundle extraValues) {
		// valueOf throws IllegalArgumentException for a string that names no ServiceAction
		// constant.
		switch(ServiceHelper.ServiceAction.valueOf(action)) {
			case ACTION_GET_RECIPIENTS:
				// The fetch has finished, so the message no longer says it is updating.
				mNoConnectionsText.setText(getString(R.string.no_connections_found));
				break;
				
			case ACTION_POST_CONNECTION_REQUEST:
				mEdmodoManager.getImagesForConnetions();
				break;
				
			case ACTION_GET_LOCAL_PROFILE:
				setViews();
				break;
				
			default:
				break;
		}
		super.onServiceResponse(isSuccess, action, extraValues);
	}
	
	public static void updateNoConnectionsMessage(Context context) {
		if (mNoConnectionsText != null) {
			// The text reflects whether the recipients fetch is still active at the moment of the
			// call.
			if (ServiceHelper.getInstance().isActionActive(ServiceHelper.ServiceAction.ACTION_GET_RECIPIENTS)) {
				mNoConnectionsText.setText(context.getString(R.string.no_connections_update));
			} else {
				mNoConnectionsText.setText(context.getString(R.string.no_connections_found));
			}
		}
	}

	private void setConnectionsCounterView() {
		TextView txtConnectionCount = (TextView) findViewById(R.id.txtConnectionCount);
		// Produces the connections label followed by the count, e.g. " (5) " for a five-row
		// cursor; the observer calls this again after each requery.
		StringBuilder sb = new StringBuilder(getString(R.string.connections)).append(" (")
				.append(mCursor.getCount()).append(") ");
		txtConnectionCount.setText(sb);
	}

	private Cursor getCursor() {
		
		// managedQuery ties the cursor to the activity lifecycle; rows are those with
		// is_connection true in SQL form, highest counter first.
		Cursor c = managedQuery(
				DataProvider.Users.CONTENT_URI,
				DatabaseUtil.Projections.USER_PROJECTION,
				"is_connection = " + TypeUtil.convertToSqlBoolean(true),
				null,
				"counter DESC");
		
		return c;
	}
	
	private void generateDisplayConnections() {
		mUsers.clear();
		// A closed cursor cannot be read, so a fresh query replaces it first.
		if (mCursor.isClosed()) {
			mCursor = getCursor();
		}
		// With 20 rows, row 0 is added, then each moveToNext pre-increments counter; after row 11
		// counter reaches 12 and the loop stops at twelve users. With 3 rows moveToNext fails
		// first and all 3 are added; with none, nothing is added.
		mCursor.moveToFirst();
		int counter = 0;
		if (mCursor.getCount() > 0) {
			do {
				mUsers.add(new User(mCursor, this));
			} while (mCursor.moveToNext() && ++counter < CONNECTIONS_TO_DISPLAY_COUNT);
		}
	}
	
	private void refreshTable() {
		generateDisplayConnections();
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Resource id 0 is never used, because getView inflates user_cell itself; recycled rows reuse
	 * the UserCell stored in the view's tag.
	 */
	private class ConnectionsAdapter extends ArrayAdapter<User> {
		
		private LayoutInflater mInflator;
		
		public ConnectionsAdapter(Context context, ArrayList<User> objects) {
			super(context, 0, objects);
			mInflator = LayoutInflater.from(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UserCell cell;
			
			if (convertView == null) {
				convertView = mInflator.inflate(R.layout.user_cell, null);
				cell = new UserCell(convertView);
				convertView.setTag(cell);
			} else {
				cell = (UserCell) convertView.getTag();
			}
			
			cell.setUser(getItem(position));
			return convertView;
		}
		
	}
	
	/**
	 * Returns true from deliverSelfNotifications, so changes made by this app's own writes also
	 * refresh the list.
	 */
	private class UserObserver extends ContentObserver {

		public UserObserver(Handler handler) {
			super(handler);
		}
		
		@Override
		public boolean deliverSelfNotifications() {
			return true;
		}
		
		@Override
		public void onChange(boolean selfChange) {
			// Requery first so the count and the rebuilt list both see the new rows.
			mCursor.requery();
			if (!mViewAllState) {
				refreshTable();
				setConnectionsCounterView();
				if (mUsers.size() > 0) {
					// Restores View all, which onCreate hid when there were no connections.
					findViewById(R.id.txtViewAll).setVisibility(View.VISIBLE);
					
					// A next view equal to the list layout means the message is still showing; a
					// fresh adapter is attached and the switcher moves to the list.
					if (mSwitcher != null && mSwitcher.getNextView().getId() == findViewById(R.id.layoutList).getId()) {
						mAdapter = new ConnectionsAdapter(MyProfileActivity.this, mUsers);
						((AdapterView) mListUsers).setAdapter(mAdapter);
						mSwitcher.showNext();
						mAdapter.notifyDataSetChanged();
					}
				}
			}
			super.onChange(selfChange);
		}
		
	}
	
	/**
	 * Backs the full list: each row builds a User from the cursor's current position.
	 */
	private class ConnectionsCursorAdapter extends CursorAdapter {
		
		private LayoutInflater mInflator;
		
		public ConnectionsCursorAdapter(Context context, Cursor c) {
			super(context, c);
			mInflator = LayoutInflater.from(context);
		}
		
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View v = mInflator.inflate(R.layout.user_cell, null);
			v.setTag(new UserCell(v));
			return v;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			UserCell cell = (UserCell) view.getTag();
			cell.setUser(new User(cursor, MyProfileActivity.this));
		}
		
	}
	
	public void onViewAllClick(View v) {
		mViewAllState = true;
		findViewById(R.id.txtViewAll).setVisibility(View.INVISIBLE);
		((AdapterView) mListUsers).setAdapter(null); 
		// Same connections, unlimited and sorted by given name with localized collation; replacing
		// mCursor makes the observer requery this query.
		mCursor = managedQuery(DataProvider.Users.CONTENT_URI, DatabaseUtil.Projections.USER_PROJECTION, "is_connection = " + TypeUtil.convertToSqlBoolean(true), null, "given_name COLLATE LOCALIZED ASC");
		
		cursorAdapter = new ConnectionsCursorAdapter(this, mCursor);
		
		((AdapterView) mListUsers).setAdapter(cursorAdapter);
	}
	
	public void onSearchClick(View v) {
		Intent i = new Intent();
		i.setClass(this, SearchResultsActivity.class);
		i.putExtra("search_string", getSearchString());
		startActivityForResult(i, 0);
	}

	public void onBumpClick(View v) {
		startBump();
	}
	
	@Override
	public void getExtraData(int offset) {
	}
	
	// for bump stuff
	/**
	 * Starts Bump for this activity
	 */
	private void startBump() {
		Intent bump = new Intent(this, BumpAPI.class);
		// The peer sees the user's display name as given name and surname joined by one space,
		// plus the request message.
		bump.putExtra("EXTRA_API_KEY", BUMP_KEY);
		User user = Session.getInstance().getCurrentUser(this);
		bump.putExtra("EXTRA_USER_NAME", user.getGivenName() + " " + user.getSurname());
		bump.putExtra("EXTRA_ACTION_MSG", getString(R.string.bump_edmodo_request_connection));
		startActivityForResult(bump, BUMP_API_REQUEST_CODE);
	}

	/**
	 * Called when data is received via Bump
	 * @param data the other user's id
	 */
	@Override
	public void bumpDataReceived(byte[] data) {
		// Decodes with the platform default charset; the bytes are expected to be the decimal id
		// sent in onActivityResult, and parseInt throws NumberFormatException on anything else.
		String result = new String(data);
		LogUtil.logDebug(getClass(), String.valueOf(result));
		// request a connection with the received user id
		postConnectionRequest(Integer.parseInt(result), true);	
	}

	/**
	 * Called when Bump disconnects
	 * @param reason
	 */
	@Override
	public void bumpDisconnect(BumpDisconnectReason reason) {
		
	}
	
	/**
	 * Called when the Bump activity returns
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On success the connection is kept, callbacks are routed through handler, and the current
		// id is sent as its decimal digits, e.g. 42 as the bytes of "42", which the peer's
		// bumpDataReceived parses.
		if (resultCode == RESULT_OK) {
			conn = (BumpConnection) data.getParcelableExtra("EXTRA_CONNECTION");
			conn.setListener(this, handler);
			int id = Session.getInstance().getCurrentUserId(this);
			String idString = String.valueOf(id);
			conn.send(idString.getBytes());
		} else if (data != null) {
			// On failure, the reason is logged only when the result carries one.
			BumpConnectFailedReason reason = (BumpConnectFailedReason) data.getSerializableExtra("EXTRA_REASON");
			if (reason != null) {
				LogUtil.logError(getClass(), "Bump failed " + reason.toString());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
