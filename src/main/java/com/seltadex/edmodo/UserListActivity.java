package com.seltadex.edmodo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.seltadex.edmodo.datastructures.Profile;
import com.seltadex.edmodo.request.ImageRequest;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.request.RequestCallbackHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public abstract class UserListActivity extends BaseActivity  implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener
{
	/**
	 * Page size for each connections request; the next page's offset is the number already shown.
	 */
	protected static final int PULL_LIMIT = 20;
	protected AbsListView mListUsers;
	protected boolean mViewAll;
	protected ArrayList<Profile> mConnections;
	protected BaseAdapter mAdapter;
	protected int mUserId;
	protected int mScrollState;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	protected void initListView()
	{
		mListUsers = (ListView) findViewById(R.id.lstUsers);
		mListUsers.setOnItemClickListener(this);
		mListUsers.setOnScrollListener(this);
	}
	
	public abstract void getExtraData(int offset);
	
	
	protected void getProfileConnections(int offset) {

		// Offset 0 starts a fresh listing, so old rows are dropped before results arrive rather
		// than mixed with them.
		if (offset == 0) {
			//this is the first pulldata call for this activity.
			//clear out all the global local arraylist vars
			mConnections.clear();
			mAdapter.notifyDataSetChanged();
		}
		mEdmodoManager.getConnectionsForUser(mUserId, PULL_LIMIT, offset);	
	}
	
	protected void showProfileActivity(int userId) {
		Intent i = new Intent();
		i.setClass(this, ProfileActivity.class);
		i.putExtra("USER_ID", userId);
		
		startActivityForResult(i, 0);
	}
	
	protected void postConnectionRequest(int userId, boolean mutual) {
		mEdmodoManager.requestConnection(Session.getInstance().getCurrentUserId(this), userId, mutual);
	}
	
    protected void startSearchActivity() {
    	Intent i = new Intent();
    	i.setClass(this, SearchActivity.class);
    	
    	startActivityForResult(i, 0);
    }
    
    protected void clearSearchString() {
    	EditText text = (EditText)findViewById(R.id.editSearch);
    	text.setText("");
    }
    
    protected String getSearchString() {
    	EditText text = (EditText)findViewById(R.id.editSearch);
    	return text.getText().toString(); 
    }
	/**
	 * The adapter used to populate the profile view.
	 *
	 */
	public class ConnectionsAdapter extends ArrayAdapter<Profile> {

		private LayoutInflater mInflator;
		private HashMap<Integer, Bitmap> mImages = new HashMap<Integer, Bitmap>();
		private HashSet<Integer> mRequestedImages = new HashSet<Integer>();
		
		/**
		 * The relative position in the list past which more connections are requested
		 */
		private static final float MORE_CONNECTIOS_LOCATION = 0.7f;
		
		/**
		 * Initializes a new instance of the ConnectionsAdapter class.
		 * 
		 * @param context The application context.
		 * @param connections The profile connections.
		 */
		public ConnectionsAdapter(Context context, ArrayList<Profile> connections)
		{
			super(context, 0, connections);
			mInflator = LayoutInflater.from(getContext());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ProfileCell profileCell;
			if (convertView == null)
			{
				convertView = mInflator.inflate(R.layout.profile_cell, null);
				profileCell = new ProfileCell(convertView, getContext());
				convertView.setTag(profileCell);
			}
			else
			{
				profileCell = (ProfileCell)convertView.getTag();
			}
			
			//Check to see if we have an image associated with this profile, if we don't, 
			//and we're not currently scrolling the listview and we haven't already requested the image, download the profile image 
			if (!mImages.containsKey(getItem(position).getUserId()) && mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mRequestedImages.add(getItem(position).getUserId()))
			{
				DownloadImageTask task = new DownloadImageTask(getItem(position).getImagePath(), getItem(position).getUserId(), getContext());
				task.execute(new Void[]{null});
			}
			profileCell.setProfile(getItem(position), mImages);
			
			if (mViewAll) {
				// With 20 rows the threshold is 14, so showing row 15 or later asks for the next
				// page, offset 20.
				float relativeLocation = getCount() * MORE_CONNECTIOS_LOCATION;
					
				if (relativeLocation < position) {
					findViewById(R.id.activityIndicatorRefresh).setVisibility(View.VISIBLE);
					// This can fire again for every later row shown before the new page arrives,
					// so getExtraData may be called several times with the same offset.
					getExtraData(getCount()); 
				}
			}
			return convertView;
		}
		
		/**
		 * Call back to handle when we've downloaded a profile image
		 *
		 */
		private class DownloadImageTask extends ImageRequest
		{
			private int mUserId;
			
			public DownloadImageTask(String url, int userId, Context context)
			{
				super(context, url, null);
				mUserId = userId;
			}
			
			@Override
			public void requestComplete(byte[] responseData) throws Exception
			{
				if (isCallSuccess())
				{
					// Stored under the id captured when the task was created, as the recycled cell
					// may show another user by now.
					Bitmap bmp = BitmapFactory.decodeByteArray(responseData, 0, responseData.length);
					mImages.put(mUserId, bmp);
					// Refreshes the list so the cell displaying this user picks up the stored
					// bitmap.
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	private NetworkRequest.RequestCallback mAvatarCallback = new RequestCallbackHandler() {
		@Override
		public void onRequestComplete(NetworkRequest request) {
			super.onRequestComplete(request);
			
			if (request.isCallSuccess()) {
				ImageRequest imgRequest = (ImageRequest) request;
				ImageView imageView = (ImageView)findViewById(R.id.imgAvatar);
				// decodeByteArray returns null for data it cannot decode, which leaves the avatar
				// blank.
				Bitmap bitmap = BitmapFactory.decodeByteArray(imgRequest.image(), 0, imgRequest.image().length);
				imageView.setImageBitmap(bitmap);
				imageView.setVisibility(View.VISIBLE);
			}
		}
	};
	
	protected class DownloadAvatarTask extends AsyncTask<String, Void, Void> {
  		
  		@Override
  		protected Void doInBackground(String... params) {
  			// The request is sent from the background thread; the avatar callback then updates the
  			// view.
  			ImageRequest request = new ImageRequest(UserListActivity.this, params[0], mAvatarCallback);
  			request.send();
  			return null;
  		}
  	}
	
	// OnScrollStateChange methods
	
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mAdapter != null)
			{
				//Only notify the list view if we're not in the middle of scrolling so we're guaranteed to be able to hit the main thread
				mAdapter.notifyDataSetChanged();
			}
			// Saved after the notify so getView sees the idle state and starts the image downloads
			// skipped during scrolling.
			mScrollState = scrollState;
		}
	
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			
		}
}
