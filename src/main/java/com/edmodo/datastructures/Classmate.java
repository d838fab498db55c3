/*
 * Holds a classmate's user id, first name, surname and image path, plus a bitmap set once the
 * image is loaded. The id and the three strings survive parcelling; the bitmap does not.
 */
package com.edmodo.datastructures;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class Classmate implements Parcelable {
    
    public static final Parcelable.Creator<Classmate> CREATOR 
            = new Parcelable.Creator<Classmate>() {
        
        @Override
        public Classmate createFromParcel(final Parcel in) {
            return new Classmate(in);
        }

        @Override
        public Classmate[] newArray(final int size) {
            return new Classmate[size];
        }
    };

	private int mUserId;
	private String mFirstName;
	private String mSurname;
	private String mImagePath;
	
	/**
	 * Set only through setImage and left out of writeToParcel, so it is null right after
	 * construction and after unparcelling.
	 */
	private Bitmap mImage;
	
    private Classmate(final Parcel in) {
        this.readFromParcel(in);
    }

   /**
    * 
    * @param id User Id.
    * @param firstName Firstname.
    * @param surname Surname.
    * @param imagePath Image path.
    */
	public Classmate(final int id, final String firstName, final String surname, final String imagePath) {
		mUserId = id;
		mFirstName = firstName;
		mSurname = surname;
		mImagePath = imagePath;
	}
	
	public int getUserId() {
		return mUserId;
	}
	
	public String getFirstName() {
		return mFirstName;
	}
	
	public String getSurname() {
	    return mSurname;
	}
	
	public String getImagePath() {
		return mImagePath;
	}
	
	/**
	 * Returns the same field as getImagePath; both methods read mImagePath.
	 */
	public String getPath() {
	    return mImagePath;
	}
	
	public Bitmap getImage() {
		return mImage;
	}
	
	public void setImage(final Bitmap image) {
		mImage = image;
	}
	
	 @Override
	    public int describeContents() {
	        return 0;
	    }

	    @Override
	    public void writeToParcel(final Parcel dest, final int flags) {
	        // The field order here must match readFromParcel, which reads the id and then the
	        // three strings.
	        dest.writeInt(mUserId);
	        dest.writeString(mFirstName);
	        dest.writeString(mSurname);
	        dest.writeString(mImagePath);
	    }
	    
	    private void readFromParcel(final Parcel in) {
	        mUserId = in.readInt();
	        mFirstName = in.readString();
	        mSurname = in.readString();
	        mImagePath = in.readString();
	    }
}
