package com.edmodo.datastructures.oneapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;

/**
 * A badge awarded to a user: its id, title, description, image and who owns it (0 the system, 1 a
 * district, 2 a user).
 */
public class Badge implements IDable, Parcelable {

    public static final int OWNER_TYPE_SYSTEM = 0;
    public static final int OWNER_TYPE_DISTRICT = 1;
    public static final int OWNER_TYPE_USER = 2;

    private final int mId;
    private final String mTitle;
    private final String mDescription;
    private final String mImageUrl;
    private final int mOwnerType;

    public static final Parcelable.Creator<Badge> CREATOR = new Parcelable.Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel in) {
            return new Badge(in);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };

    public Badge(int id, String title, String description, String imageUrl, int ownerType) {
        mId = id;
        mTitle = title;
        mDescription = description;
        mImageUrl = imageUrl;
        mOwnerType = ownerType;
    }

    private Badge(Parcel in) {
        mId = in.readInt();
        mTitle = in.readString();
        mDescription = in.readString();
        mImageUrl = in.readString();
        mOwnerType = in.readInt();
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public int getOwnerType() {
        return mOwnerType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeString(mTitle);
        out.writeString(mDescription);
        out.writeString(mImageUrl);
        out.writeInt(mOwnerType);
    }
}
