/*
 * Holds a career category with its id, title, image path and an optional loaded bitmap, and lets
 * it pass through a Parcel without the bitmap.
 */
package com.edmodo.datastructures;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class CareerCategory implements Parcelable, IDable {

    public static final Parcelable.Creator<CareerCategory> CREATOR = new Parcelable.Creator<CareerCategory>() {

        public CareerCategory createFromParcel(Parcel in) {
            return new CareerCategory(in);
        }

        public CareerCategory[] newArray(int size) {
            return new CareerCategory[size];
        }
    };

    private int mId;
    private String mTitle;
    private String mImagePath;
    /**
     * Filled only by setImage and never parcelled, so a copy rebuilt from a Parcel returns null
     * from getImage until the image is set again.
     */
    private Bitmap mBitmap;
    
    private CareerCategory(Parcel in) {
    	readFromParcel(in);
    }

    public CareerCategory(int id, String title, String imagePath) {
    	mId = id;
        mTitle = title;
        mImagePath = imagePath;
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImage(Bitmap bitmap) {
    	mBitmap = bitmap;
    }
    
    public Bitmap getImage() {
        return mBitmap;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
 
    	// Only id, title and path are written, in the order readFromParcel reads them back.
    	dest.writeInt(mId);
    	dest.writeString(mTitle);
    	dest.writeString(mImagePath);
    }
    
    private void readFromParcel(Parcel in) {
    	
    	mId = in.readInt();
    	mTitle = in.readString();
    	mImagePath = in.readString();
    }
}
