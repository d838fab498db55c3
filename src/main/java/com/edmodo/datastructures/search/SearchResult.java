package com.edmodo.datastructures.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;

/**
 * The base for all search results. It owns the id and type and always writes them first in the
 * parcel, so subclasses must call super before their own fields, both when reading and when
 * writing.
 */
public abstract class SearchResult implements Parcelable, IDable {

    private final int mId;
    private final String mType;


    public SearchResult(int id, String type) {
        mId = id;
        mType = type;
    }

    /**
     * Reads the id and then the type, matching writeToParcel. Subclass fields follow these in the
     * same parcel.
     */
    public SearchResult(Parcel inParcel) {
        mId = inParcel.readInt();
        mType = inParcel.readString();
    }


    //region Parcelable Interface
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses must call this before writing their own fields.
     */
    @Override
    public void writeToParcel(Parcel inDest, int inFlags){
        inDest.writeInt(mId);
        inDest.writeString(mType);
    }
    //endregion


    //region Abstract Methods
    /**
     * Interface method, get the URL of the search result to be passed to the displaying components.
     * @return String thumbnail URL.
     */
    public abstract String getSearchResultThumb();

    /**
     * Interface method, get the title of the search result displayed by the search result components.
     * result.
     *
     * @return String title.
     */
    public abstract String getSearchResultTitle();


    /**
     * Interface method, exposed to be used by the search result displaying components.
     *
     * @return String description as expected by the component
     */
    public abstract String getSearchResultDescription();


    /**
     * Interface method, gets the resource id of the default image.
     *
     * The default image is used when displaying the search results.
     *
     * @return Resource id.
     */
    public abstract int getDefaultImageResourceId();
    //endregion


    //region Common Getters
    public String getType(){
        return mType;
    }

    /**
     * Subclasses that override getId return their own copy of the id, which is set from the same
     * constructor argument.
     */
    @Override
    public int getId() {
        return mId;
    }
    //endregion
}
