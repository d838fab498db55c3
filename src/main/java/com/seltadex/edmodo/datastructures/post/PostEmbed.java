/*
 * Holds an embedded item's title and code as fixed values and carries them through a Parcel.
 * writeToParcel writes the title and then the code, and CREATOR rebuilds the object through the
 * private constructor, which reads them back in that order.
 */
package com.seltadex.edmodo.datastructures.post;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PostEmbed represents the title and code associated with an embedded item in a post
 *
 */
public class PostEmbed implements Parcelable {
    private final String mTitle;
    private final String mCode;

    /**
     * The reads must mirror writeToParcel; swapping them would put the code into the title.
     */
    private PostEmbed(Parcel in) {
        mTitle = in.readString();
        mCode = in.readString();
    }

    public PostEmbed(String title, String code) {
        mTitle = title;
        mCode = code;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mCode);
    }

    public static final Parcelable.Creator<PostEmbed> CREATOR
            = new Parcelable.Creator<PostEmbed>() {
        public PostEmbed createFromParcel(Parcel in) {
            return new PostEmbed(in);
        }

        // Gives the framework a typed array of the requested size when unparceling several embeds.
        public PostEmbed[] newArray(int size) {
            return new PostEmbed[size];
        }
    };
}
