package com.edmodo.datastructures.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltadex.edmodo.R;

/**
 * A link resource result. It does not override getId, so the id comes from the base class. The
 * local mId is still written to and read from the parcel.
 */
public class ResourceSearchResult extends SearchResult {

    // Link Resource Properties
    private final int mId;
    private final String mTitle;
    private final String mDescription;
    private final String mSource;
    private final String mContent;
    private final String mTopics;
    private final String mGrades;
    private final String mUrl;
    private final String mThumbNail;
    /**
     * Popularity and grades are opaque strings; no parsing happens here.
     */
    private final String mPopularity;


    //region SearchResult Inherited Methods

    /**
     * Interface method, get the URL of the search result to be passed to the displaying components.
     *
     * @return String thumbnail URL.
     */
    @Override
    public String getSearchResultThumb() {
        // The thumbnail comes from mThumbNail.
        return getThumbNail();
    }

    /**
     * Interface method, get the title of the search result displayed by the search result components.
     * result.
     *
     * @return String title.
     */
    @Override
    public String getSearchResultTitle() {
        return getTitle();
    }

    /**
     * Interface method, exposed to be used by the search result displaying components.
     *
     * @return String description as expected by the component
     */
    @Override
    public String getSearchResultDescription() {
        return getDescription();
    }

    @Override
    public int getDefaultImageResourceId() {
        return R.drawable.search_link_resource;
    }
    //endregion


    //region Link Resource Getters
    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getSource() {
        return mSource;
    }

    public String getContent() {
        return mContent;
    }

    public String getTopics() {
        return mTopics;
    }

    public String getGrades() {
        return mGrades;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getThumbNail() {
        return mThumbNail;
    }

    public String getPopularity() {
        return mPopularity;
    }
    //endregion


    //region Parcelable Implementation.
    public static final Parcelable.Creator<ResourceSearchResult> CREATOR = new Parcelable.Creator<ResourceSearchResult>() {

        @Override
        public ResourceSearchResult createFromParcel(Parcel inParcel) {
            return new ResourceSearchResult(inParcel);
        }

        @Override
        public ResourceSearchResult[] newArray(int inSize) {
            return new ResourceSearchResult[inSize];
        }
    };

    /**
     * Takes eleven arguments. The id and type go to the base class, and the rest are assigned in
     * the order of the parameter list.
     */
    public ResourceSearchResult(int id, String type, String title, String description, String source,
                                String content, String topics, String grades, String url, String thumbNail, String popularity) {
        super(id, type);
        mId = id;
        mTitle = title;
        mDescription = description;
        mSource = source;
        mContent = content;
        mTopics = topics;
        mGrades = grades;
        mUrl = url;
        mThumbNail = thumbNail;
        mPopularity = popularity;
    }

    /**
     * After the base fields, the reads follow one fixed sequence: id, title, description, source,
     * content, topics, grades, url, thumbnail and popularity.
     */
    public ResourceSearchResult(Parcel inParcel) {
        super(inParcel);
        mId = inParcel.readInt();
        mTitle = inParcel.readString();
        mDescription = inParcel.readString();
        mSource = inParcel.readString();
        mContent = inParcel.readString();
        mTopics = inParcel.readString();
        mGrades = inParcel.readString();
        mUrl = inParcel.readString();
        mThumbNail = inParcel.readString();
        mPopularity = inParcel.readString();
    }

    /**
     * Every write here pairs with a read in the Parcel constructor, in the same position.
     */
    @Override
    public void writeToParcel(Parcel inDest, int inFlags) {
        super.writeToParcel(inDest, inFlags);
        inDest.writeInt(mId);
        inDest.writeString(mTitle);
        inDest.writeString(mDescription);
        inDest.writeString(mSource);
        inDest.writeString(mContent);
        inDest.writeString(mTopics);
        inDest.writeString(mGrades);
        inDest.writeString(mUrl);
        inDest.writeString(mThumbNail);
        inDest.writeString(mPopularity);
    }
    //endregion
}
