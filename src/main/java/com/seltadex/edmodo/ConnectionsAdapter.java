package com.seltadex.edmodo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.seltadex.edmodo.datastructures.Profile;

import java.util.HashMap;
import java.util.List;

/**
 * Lists profiles using ProfileCell rows.
 */
public class ConnectionsAdapter extends ArrayAdapter<Profile> {
	
	private LayoutInflater mInflator;
    private HashMap<Integer, Bitmap> mImages = new HashMap<Integer, Bitmap>();
	
	
	public ConnectionsAdapter(Context context, List<Profile> connections) {
		super(context, 0, connections);
		mInflator = LayoutInflater.from(getContext());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ProfileCell cell;
	    // A new row is inflated and given a ProfileCell as its tag. Recycled rows reuse that tag,
	    // so every convertView must come from this adapter.
	    if (convertView == null) {
	        convertView = mInflator.inflate(R.layout.profile_cell, null);
	        cell = new ProfileCell(convertView, getContext());
	        convertView.setTag(cell);
	    } else
	    	cell = (ProfileCell) convertView.getTag();
	    cell.setProfile(getItem(position), mImages);
	    return convertView;
	}
}
