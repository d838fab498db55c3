package com.edmodo.datastructures.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltadex.edmodo.R;

/**
 * A group result that shows its name as both title and description, with the group thumbnail.
 */
public class GroupSearchResult extends SearchResult {

    // Group Properties
    private final int mId;
    private final String mName;
    private final String mThumb;


    //region SearchResult Inherited Methods

    /**
     * Interface method, get the Id of the search result.
     * The Id is the resource id.
     *
     * @return Integer id of the group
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
        return getName();
    }

    /**
     * Uses a drawable from the app module's R, unlike the message and user results, which use the
     * library's R.
     */
    @Override
    public int getDefaultImageResourceId() {
        return R.drawable.search_filter_groups;
    }
    //endregion


    //region Group Getters
    public String getName() {
        return mName;
    }

    public String getThumb() {
        return mThumb;
    }
    //endregion


    //region Parcelable Implementation.
    public static final Parcelable.Creator<GroupSearchResult> CREATOR = new Parcelable.Creator<GroupSearchResult>() {

        @Override
        public GroupSearchResult createFromParcel(Parcel inParcel) {
            return new GroupSearchResult(inParcel);
        }

        @Override
        public GroupSearchResult[] newArray(int inSize) {
            return new GroupSearchResult[inSize];
        }
    };

    public GroupSearchResult(int id, String type, String name, String thumb) {
        super(id, type);
        mId = id;
        mName = name;
        mThumb = thumb;
    }

    /**
     * The base class reads id and type first. Then come this class's id, name and thumb, matching
     * writeToParcel.
     */
    public GroupSearchResult(Parcel inParcel) {
        super(inParcel);
        mId = inParcel.readInt();
        mName = inParcel.readString();
        mThumb = inParcel.readString();
    }

    /**
     * The order must stay base fields, then id, name and thumb, or reading shifts every later
     * value.
     */
    @Override
    public void writeToParcel(Parcel inDest, int inFlags) {
        super.writeToParcel(inDest, inFlags);
        inDest.writeInt(mId);
        inDest.writeString(mName);
        inDest.writeString(mThumb);
    }
    //endregion
}
