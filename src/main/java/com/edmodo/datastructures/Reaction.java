/*
 * Holds an immutable reaction record with an id, display texts, a weight, a count and two image
 * URLs, carried between Android components through a parcel. Every field is final and set once,
 * either by the public constructor or from a parcel.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

public class Reaction implements IDable, Parcelable {
    private final int mId;
    private final String mClassText;
    private final String mTextKey;
    private final int mWeight;
    private final String mDisplayText;
    private final int mCount;
    private final String mImageUrl;
    private final String mLargeImageUrl;

    public Reaction(int id, String classText, String textKey, int weight, String displayText,
                    int count, String imageUrl, String largeImageUrl) {
        mId = id;
        mClassText = classText;
        mTextKey = textKey;
        mWeight = weight;
        mDisplayText = displayText;
        mCount = count;
        mImageUrl = imageUrl;
        mLargeImageUrl = largeImageUrl;
    }

    /**
     * Reads in the exact order writeToParcel writes: id, class text, text key, weight, display
     * text, count, image URL, large image URL. Ints and strings are interleaved, so reordering
     * either side shifts values into the wrong fields.
     */
    private Reaction(Parcel in) {
        mId = in.readInt();
        mClassText = in.readString();
        mTextKey = in.readString();
        mWeight = in.readInt();
        mDisplayText = in.readString();
        mCount = in.readInt();
        mImageUrl = in.readString();
        mLargeImageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeString(mClassText);
        out.writeString(mTextKey);
        out.writeInt(mWeight);
        out.writeString(mDisplayText);
        out.writeInt(mCount);
        out.writeString(mImageUrl);
        out.writeString(mLargeImageUrl);
    }

    /**
     * Android uses this to rebuild a Reaction from a parcel and to create typed arrays of it.
     */
    public static final Creator<Reaction> CREATOR = new Creator<Reaction>() {
        public Reaction createFromParcel(Parcel parcel){
            return new Reaction(parcel);
        }

        public Reaction[] newArray(int size){
            return new Reaction[size];
        }
    };

    @Override
    public int getId() {
        return mId;
    }

    public String getClassText() {
        return mClassText;
    }

    public String getTextKey() {
        return mTextKey;
    }

    public int getWeight() {
        return mWeight;
    }

    public String getDisplayText() {
        return mDisplayText;
    }

    public int getCount() {
        return mCount;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getLargeImageUrl() {
        return mLargeImageUrl;
    }
}
