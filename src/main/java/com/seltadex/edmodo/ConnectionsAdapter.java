/*
 * Builds the rows of a list of profiles and loads each user's picture in the background. getView
 * reuses row views, starts at most one download per user id, and passes the shared bitmap map to
 * each row. When a download succeeds, the task decodes the image into that map and tells the
 * adapter to redraw, so rows show the picture on their next bind.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.seltadex.edmodo.datastructures.Profile;
import com.seltadex.edmodo.request.ImageRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ConnectionsAdapter extends ArrayAdapter<Profile> {
	
	private LayoutInflater mInflator;
    private HashMap<Integer, Bitmap> mImages = new HashMap<Integer, Bitmap>();
    /**
     * Holds user ids whose download has started; an id stays here after a failed request, so that
     * user is not requested again.
     */
    private HashSet<Integer> mRequestedImages = new HashSet<Integer>();
	
	
	public ConnectionsAdapter(Context context, List<Profile> connections) {
		super(context, 0, connections);
		mInflator = LayoutInflater.from(getContext());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ProfileCell cell;
	    if (convertView == null) {
	        convertView = mInflator.inflate(R.layout.profile_cell, null);
	        cell = new ProfileCell(convertView, getContext());
	        // The tag keeps the row holder, so a recycled view skips building a new one.
	        convertView.setTag(cell);
	    } else
	    	cell = (ProfileCell) convertView.getTag();
	    Profile profile = getItem(position);
	    // Each user's image is downloaded once into the cache.
	    if (profile.getImagePath() != null && mRequestedImages.add(profile.getUserId()))
	    	new DownloadImageTask(profile.getImagePath(), profile.getUserId(), getContext(), mImages, this).execute(new Void[]{null});
	    // The map may not hold this user's image yet; the row is bound again after the download
	    // completes.
	    cell.setProfile(profile, mImages);
	    return convertView;
	}

	/** Stores a downloaded profile image in a list's cache and redraws the list. */
	static class DownloadImageTask extends ImageRequest {
		private int mUserId;
		private HashMap<Integer, Bitmap> mImages;
		private ArrayAdapter<?> mAdapter;

		DownloadImageTask(String url, int userId, Context context, HashMap<Integer, Bitmap> images, ArrayAdapter<?> adapter) {
			super(context, url, null);
			mUserId = userId;
			mImages = images;
			mAdapter = adapter;
		}

		@Override
		public void requestComplete(byte[] responseData) throws Exception {
			if (isCallSuccess()) {
				// decodeByteArray returns null for bytes it cannot decode, which then is stored
				// for this user.
				mImages.put(mUserId, BitmapFactory.decodeByteArray(responseData, 0, responseData.length));
				// Rebinding visible rows calls getView again, which hands the updated map to each
				// cell.
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
