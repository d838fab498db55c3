package com.seltadex.edmodo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.datastructures.NewConnectionUser;

import java.util.HashMap;

/**
 * Binds one connection row's views and remembers which user id the row currently shows.
 */
public class NewConnectionCell {

	private int mId;
	private TextView mTxtName;
	private TextView mTxtSchool;
	private ImageView mImgProfile;
	
	public NewConnectionCell(View view) {
		mTxtName = (TextView)view.findViewById(R.id.txtName);
		mTxtSchool = (TextView)view.findViewById(R.id.txtSchool);
		mImgProfile = (ImageView)view.findViewById(R.id.profile_image);
	}
	
	/**
	 * The profile image is only made visible when the user has an image URL and a bitmap is
	 * already cached under their id; otherwise the view keeps its previous visibility and its bitmap is cleared.
	 */
	public void setUser(NewConnectionUser user, HashMap<Integer, Bitmap> unmappedImages) {
		mId = user.getId();
		
		mTxtName.setText(user.getGivenName() + " " + user.getSurname());
		
		mTxtSchool.setText(user.getSchool());
		
		if (user.getProfileImageUrl() != null && unmappedImages.containsKey(user.getId())) {
			mImgProfile.setVisibility(View.VISIBLE);
			mImgProfile.setImageBitmap(unmappedImages.get(user.getId()));
		} else {
			mImgProfile.setImageBitmap(null);
		}
	}
	
	public int getId() {
		return mId;
	}
}
