package com.edmodo.datastructures.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltadex.edmodo.R;

/**
 * An app result. The base class carries the id and type, and this class adds the app details.
 */
public class AppSearchResult extends SearchResult {


    // Edmodo Studio Properties
    private final int mId;
    private final String mName;
    private final String mAppIcon;
    private final String mLongDescription;
    private final String mSlug;
    private final String mTopics;




    //region SearchResult Inherited Methods

    /**
     * Interface method, get the Id of the search result.
     * The Id is the resource id.
     *
     * @return Integer id of the app
     */
    @Override
    public int getId() {
        return mId;
    }

    /**
     * Interface method, get the URL of the search result to be passed to the displaying components.
     *
     * @return String thumbnail URL.
     */
    @Override
    public String getSearchResultThumb() {
        // The thumbnail comes from the app icon field.
        return getThumb();
    }

    /**
     * Interface method, get the title of the search result displayed by the search result components.
     * result.
     *
     * @return String title.
     */
    @Override
    public String getSearchResultTitle() {
        return getName();
    }

    /**
     * Interface method, exposed to be used by the search result displaying components.
     *
     * @return String description as expected by the component
     */
    @Override
    public String getSearchResultDescription() {
        // The description shown is the name, not mLongDescription.
        return getName();
    }

    @Override
    public int getDefaultImageResourceId() {
        return R.drawable.search_link_resource;
    }
    //endregion


    //region Edmodo Studio Getters
    public String getName() {
        return mName;
    }

    public String getThumb() {
        return mAppIcon;
    }

    public String getLongDescription() {
        return mLongDescription;
    }

    public String getSlug() {
        return mSlug;
    }

    public String getTopics() {
        return mTopics;
    }
    //endregion


    //region Parcelable Implementation.
    public static final Parcelable.Creator<AppSearchResult> CREATOR = new Parcelable.Creator<AppSearchResult>() {

        @Override
        public AppSearchResult createFromParcel(Parcel inParcel) {
            return new AppSearchResult(inParcel);
        }

        @Override
        public AppSearchResult[] newArray(int inSize) {
            return new AppSearchResult[inSize];
        }
    };

    /**
     * The same id is passed to the base class and stored locally, so both getId paths agree.
     */
    public AppSearchResult(int id, String type, String name, String thumb, String longDescription, String slug, String topics) {
        super(id, type);
        mId = id;
        mName = name;
        mAppIcon = thumb;
        mLongDescription = longDescription;
        mSlug = slug;
        mTopics = topics;
    }

    /**
     * super(inParcel) must run first because the base class wrote its id and type ahead of these
     * fields.
     */
    public AppSearchResult(Parcel inParcel) {
        super(inParcel);
        mId = inParcel.readInt();
        mName = inParcel.readString();
        mAppIcon = inParcel.readString();
        mLongDescription = inParcel.readString();
        mSlug = inParcel.readString();
        mTopics = inParcel.readString();
    }

    /**
     * The base fields are written first. After them come id, name, icon, long description, slug
     * and topics, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel inDest, int inFlags) {
        super.writeToParcel(inDest, inFlags);
        inDest.writeInt(mId);
        inDest.writeString(mName);
        inDest.writeString(mAppIcon);
        inDest.writeString(mLongDescription);
        inDest.writeString(mSlug);
        inDest.writeString(mTopics);
    }
    //endregion
}
