package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A web link attached to a post, an assignment or a turned-in assignment (written from its
 * callers: the parsers build it from a URL, a title and a thumbnail URL; the requests send its URL
 * and title; the post and grade screens show it as an {@link EdmodoItem}).
 */
public class Link implements Parcelable, EdmodoItem {

    private final String mUrl;
    private final String mTitle;
    private final String mThumbUrl;

    public Link(String url, String title, String thumbUrl) {
        mUrl = url;
        mTitle = title;
        mThumbUrl = thumbUrl;
    }

    private Link(Parcel source) {
        // Read in the order writeToParcel writes: URL, title, thumbnail URL.
        mUrl = source.readString();
        mTitle = source.readString();
        mThumbUrl = source.readString();
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    @Override
    public EdmodoItemType getEdmodoItemType() {
        return EdmodoItemType.LINK;
    }

    @Override
    public String getEdmodoItemUrl() {
        return mUrl;
    }

    @Override
    public String getEdmodoItemTitle() {
        return mTitle;
    }

    @Override
    public String getEdmodoItemEmbedCode() {
        return null;
    }

    @Override
    public String getEdmodoItemThumbUrl() {
        return mThumbUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mTitle);
        dest.writeString(mThumbUrl);
    }

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel source) {
            return new Link(source);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
}
