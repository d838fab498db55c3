package com.seltadex.edmodo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltadex.edmodo.datastructures.Profile;

import java.util.HashMap;

public class ProfileCell {

	private TextView mTxtUserName;
	private TextView mTxtSchool;
	private ImageView mProfileImage;
	private TextView mTxtSubjects;


	private int mUserId;
	private Profile mProfile;

	/**
	 * Constructor sets up references to views in the layout
	 *
	 * @param layoutView is the layout this class represents
	 * @param context is the context the cell is shown in
	 */
	public ProfileCell( View layoutView, Context context ) {

		//set up references to members of layout
		mTxtUserName = (TextView)layoutView.findViewById( R.id.txtUserName );
		mTxtSchool = (TextView)layoutView.findViewById( R.id.txtSchool );
		mProfileImage = (ImageView)layoutView.findViewById( R.id.profile_image );
		mTxtSubjects = (TextView)layoutView.findViewById( R.id.txtSubjects );
	}

	public void setProfile( Profile currProfile, HashMap<Integer, Bitmap> imageCache ) {
		mUserId = currProfile.getUserId();

		// The avatar stays hidden unless a bitmap is cached for this user id, so a recycled row
		// never shows the previous user's image.
		mProfileImage.setVisibility( View.INVISIBLE );
		if ( currProfile.getImagePath() != null
			&& imageCache.containsKey( currProfile.getUserId() ) ) {
			mProfileImage.setVisibility( View.VISIBLE );
			mProfileImage.setImageBitmap( imageCache.get( currProfile.getUserId() ) );
		}

		mProfile = currProfile;
		// set the user name
		mTxtUserName.setText( currProfile.getFullName() );

		//set text of school field
		String school = currProfile.getSchoolName();
		// Null hides the field, but an empty string still leaves it visible and blank.
		if ( school != null ) {
			mTxtSchool.setVisibility( View.VISIBLE );
			mTxtSchool.setText( school );
		} else {
			mTxtSchool.setVisibility( View.GONE );
		}

		//set text of subjects field
		currProfile.getSubjects();
		// Null hides the line; an empty array shows an empty line.
		String[] subjectsArray = currProfile.getSubjects();
		if ( subjectsArray != null ) {
			mTxtSubjects.setVisibility( View.VISIBLE );
			mTxtSubjects.setText( ProfileCell.formatSubjects( subjectsArray ) );
		} else {
			mTxtSubjects.setVisibility( View.GONE );
		}

	}

	/**
	 * Joins with ", " between items only, so {"Math", "Art"} becomes "Math, Art".
	 */
	private static String formatSubjects( String[] subjectsArray ) {
		StringBuilder sb = new StringBuilder();
		for ( int i = 0; i < subjectsArray.length; ++i ) {
			sb.append( subjectsArray[i] );
			if ( i + 1 < subjectsArray.length ) {
				sb.append( ", " );
			}
		}
		return sb.toString();
	}

	public int getUserId() {

		return mUserId;
	}

	public Profile getProfile() {
		return mProfile;
	}
}
