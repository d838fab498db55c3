/*
 * Models a user loaded from one database row. The constructor reads the id, image URL, names and
 * role code, decrypts the formal name and surname, and takes a cached profile bitmap when one
 * exists. Role checks compare the stored code with the Type constants, and convertContext maps
 * role strings to those codes. The display name is the decrypted formal name.
 */
package com.seltadex.edmodo.datastructures;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.seltadex.edmodo.util.CryptoUtil;
import com.seltadex.edmodo.util.FileUtil;

public class User {
	
	
	private String mProfileImageUrl;
	private Bitmap mProfileImage;
	
	private String mFormalName;
	private String mGivenName;
	private String mSurname;
	
	private Context mContext;
	
	private int mUserContext;
	
	private int mId;
	
	public static final int IMAGE_STATE_NOT_DOWNLAODED = 0;
	public static final int IMAGE_STATE_DOWNLOAD_PROGRESS = 1;
	public static final int IMAGE_STATE_DOWNLOAD_COMPLETE = 2;
	
	/**
	 * Static, so one state is shared by every User. getProileImageState returns it, and nothing in
	 * this class changes it.
	 */
	private static int mImageState = IMAGE_STATE_NOT_DOWNLAODED;
	
	public static final int INVALID_ID = -1;
	
	public static final class Type {
		
		public static final int STUDENT_CONTEXT = 0; 
		public static final int TEACHER_CONTEXT = 1; 
		public static final int PARENT_CONTEXT = 2; 
		public static final int PUBLISHER_CONTEXT = 3;
	}
	
	public User(Cursor c, Context context) {
		
		mContext = context;
		mId = c.getInt( c.getColumnIndex("_id") );
		
		/* decoding formal name*/
		String encodedFormalName = c.getString( c.getColumnIndex("formal_name") );
		mFormalName = CryptoUtil.decryptString(encodedFormalName);
		
		mProfileImageUrl = c.getString( c.getColumnIndex("image_url") );
		
		/* checking if the image is already in the image cache */
		Bitmap bmp = FileUtil.getProfileImage(mId, mContext);
		// With no cached image, mProfileImage stays null, so callers must handle a missing bitmap.
		if (bmp != null) {
			mProfileImage = bmp;
		}
		
		/* given name is not encoded */
		mGivenName = c.getString( c.getColumnIndex("given_name") );
		
		/* decoding surname*/
		String encodedSurname = c.getString( c.getColumnIndex("surname") );
		mSurname = CryptoUtil.decryptString( encodedSurname );
	
		mUserContext = c.getInt( c.getColumnIndex("context") );
	
	}
	
	/**
	 * Any string other than t, p or pub, for example an empty or unknown code, yields
	 * STUDENT_CONTEXT. A null argument throws NullPointerException.
	 */
	public static int convertContext(String contextString) {
		
		if (contextString.equals("t")) {
			return Type.TEACHER_CONTEXT;
		} else if (contextString.equals("p")) {
			return Type.PARENT_CONTEXT;
		} else if (contextString.equals("pub")) {
			return Type.PUBLISHER_CONTEXT;
		}
		
		return Type.STUDENT_CONTEXT;
	}
	
	public String getProfileImageURL() {
		
		return mProfileImageUrl;
	}
	
	public void setProfileImageURL(String url) {
		
		mProfileImageUrl = url;
	}
	
	public Bitmap getProfileImage() {
		
		return mProfileImage;
	}
	
	public int getProileImageState() {
		
		return mImageState;
	}
	
	public void setProfileImage(Bitmap bmp) {
		
		mProfileImage = bmp;
	}
	
	public String getDisplayName() {
		
		return mFormalName;
	}
	
	public boolean isStudent() {
		
		return mUserContext == Type.STUDENT_CONTEXT;
	}
	
	public boolean isTeacher() {
		
		return mUserContext == Type.TEACHER_CONTEXT;
	}
	
	public boolean isParent() {
		
		return mUserContext == Type.PARENT_CONTEXT;
	}
	
	public boolean isPublisher() {
		
		return mUserContext == Type.PUBLISHER_CONTEXT;
	}
	
	public int getId() {
		
		return mId;
	}
	
	public String getGivenName() {
		
		return mGivenName;
	}
	
	public String getSurname() {
		
		return mSurname;
	}
	
	/**
	 * Users are equal when their ids match. The argument must be a User, or the cast throws.
	 */
	@Override
	public boolean equals(Object o) {
		
		User in = (User) o;
		return in.getId() == mId;
	}
	
}
