package com.seltadex.edmodo;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.seltadex.edmodo.ConnectionsAdapter.DownloadImageTask;
import com.seltadex.edmodo.datastructures.Profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public abstract class ProfileListActivity extends BaseActivity {

	// Variables //
	/** The list of profiles to display in the ListView */
	protected ArrayList<Profile> mProfiles = new ArrayList<Profile>();
	protected ListView mProfilesList;

	// cache previously downloaded images
	private HashMap<Integer, Bitmap> mImages = new HashMap<Integer, Bitmap>();
	private HashSet<Integer> mRequestedImages = new HashSet<Integer>();

	protected void init() {

		// 1. Find and reference controls
		mProfilesList = (ListView)findViewById( R.id.lstUsers );
	}

	/** ConnectionsAdapter is used to associate the list of Profile objects with a list view on the screen.  */
	protected class ConnectionsAdapter extends ArrayAdapter<Profile> {

		// Variables
		private LayoutInflater mInflator;

		//Constructor
		public ConnectionsAdapter() {
			// The adapter is backed by mProfiles itself, so changes to that list show after
			// notifyDataSetChanged.
			super( ProfileListActivity.this, 0, mProfiles );
			mInflator = LayoutInflater.from( this.getContext() );
		}

		//Overridden method. Basically ``how do I display an item in my list''
		@Override
		public View getView( int position, View rowView, ViewGroup alwaysTheListView ) {
			ProfileCell mCell;

			// Check to see if this cell is already being using, if not inflate a new cell
			if ( rowView == null ) {
				// With a null parent, the inflated row ignores the layout parameters of its root
				// element.
				rowView = mInflator.inflate( R.layout.profile_cell, null );
				mCell = new ProfileCell( rowView, ProfileListActivity.this );
				rowView.setTag( mCell );
			} else {
				// Recycled rows hold the ProfileCell set as their tag when first inflated, so the
				// views are not looked up again.
				mCell = (ProfileCell)rowView.getTag();
			}

			Profile currProfile = getItem( position );
			// Each user's image is downloaded once into the cache.
			if ( currProfile.getImagePath() != null && mRequestedImages.add( currProfile.getUserId() ) ) {
				new DownloadImageTask( currProfile.getImagePath(), currProfile.getUserId(), getContext(), mImages, this ).execute( new Void[]{ null } );
			}
			// The cache is shared by every row, so a bitmap stored under a user id shows wherever
			// that user appears.
			mCell.setProfile( currProfile, mImages );

			return rowView;
		}
	}

}
