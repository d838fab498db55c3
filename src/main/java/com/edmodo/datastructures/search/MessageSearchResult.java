package com.edmodo.datastructures.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.R;

/**
 * A message result whose content serves as both title and description.
 */
public class MessageSearchResult extends SearchResult {

    // Message Properties
    private final int mId;
    private final String mContent;
    private final String mPostType;
    private final String mThumb;
    /**
     * The creation date and creator id are kept as strings exactly as supplied; nothing here
     * parses them.
     */
    private final String mCreationDate;
    private final String mCreatorId;


    //region SearchResult Inherited Methods

    /**
     * Interface method, get the Id of the search result.
     * The Id is the resource id.
     *
     * @return Integer id of the message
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
        return getContent();
    }

    /**
     * Interface method, exposed to be used by the search result displaying components.
     *
     * @return String description as expected by the component
     */
    @Override
    public String getSearchResultDescription() {
        return getContent();
    }

    /**
     * Uses the library module's R rather than the app module's R.
     */
    @Override
    public int getDefaultImageResourceId() {
        return R.drawable.default_profile_pic;
    }
    //endregion


    //region Message Getters
    public String getPostType() {
        return mPostType;
    }

    public String getThumb() {
        return mThumb;
    }

    public String getCreationDate() {
        return mCreationDate;
    }

    public String getCreatorId() {
        return mCreatorId;
    }

    public String getContent() {
        return mContent;
    }
    //endregion


    //region Parcelable Implementation.
    public static final Parcelable.Creator<MessageSearchResult> CREATOR = new Parcelable.Creator<MessageSearchResult>() {

        @Override
        public MessageSearchResult createFromParcel(Parcel inParcel) {
            return new MessageSearchResult(inParcel);
        }

        @Override
        public MessageSearchResult[] newArray(int inSize) {
            return new MessageSearchResult[inSize];
        }
    };

    /**
     * Stores content, post type, thumb, creation date and creator id after the base id and type.
     */
    public MessageSearchResult(int id, String type, String content, String postType, String thumb, String creationDate, String creatorId) {
        super(id, type);
        mId = id;
        mContent = content;
        mPostType = postType;
        mThumb = thumb;
        mCreationDate = creationDate;
        mCreatorId = creatorId;
    }

    /**
     * The read order is base id and type, then id, content, post type, thumb, creation date and
     * creator id. This must match writeToParcel.
     */
    public MessageSearchResult(Parcel inParcel) {
        super(inParcel);
        mId = inParcel.readInt();
        mContent = inParcel.readString();
        mPostType = inParcel.readString();
        mThumb = inParcel.readString();
        mCreationDate = inParcel.readString();
        mCreatorId = inParcel.readString();
    }

    /**
     * Calls super first so the base fields lead the parcel, where the Parcel constructor expects
     * them.
     */
    @Override
    public void writeToParcel(Parcel inDest, int inFlags) {
        super.writeToParcel(inDest, inFlags);
        inDest.writeInt(mId);
        inDest.writeString(mContent);
        inDest.writeString(mPostType);
        inDest.writeString(mThumb);
        inDest.writeString(mCreationDate);
        inDest.writeString(mCreatorId);
    }
    //endregion
}
