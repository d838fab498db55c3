package com.edmodo.datastructures.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.R;

/**
 * A user result showing the name as title and the user type as description.
 */
public class UserSearchResult extends SearchResult {


    // User Properties
    private final int mId;
    private final String mName;
    private final String mUserName;
    private final String mThumb;
    private final String mTitle;
    /**
     * The district and school ids are strings, not numbers; they are stored as supplied.
     */
    private final String mDistrictId;
    private final String mSchoolId;
    private final String mSchoolName;
    private final String mUserType;


    //region SearchResult Inherited Methods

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
        // The description shown is the user type string, not the title or school.
        return getUserType();
    }

    @Override
    public int getDefaultImageResourceId() {
        return R.drawable.default_profile_pic;
    }
    //endregion


    //region User Getters
    public String getName() {
        return mName;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getThumb() {
        return mThumb;
    }

    public String getUserType() {
        return mUserType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDistrictId() {
        return mDistrictId;
    }

    public String getSchoolId() {
        return mSchoolId;
    }

    public String getSchoolName() {
        return mSchoolName;
    }
    //endregion


    //region Parcelable Implementation.
    public static final Parcelable.Creator<UserSearchResult> CREATOR = new Parcelable.Creator<UserSearchResult>() {

        @Override
        public UserSearchResult createFromParcel(Parcel inParcel) {
            return new UserSearchResult(inParcel);
        }

        @Override
        public UserSearchResult[] newArray(int inSize) {
            return new UserSearchResult[inSize];
        }
    };

    /**
     * Note the parameter order: username comes after name, and userType comes last. Swapping
     * string arguments here compiles without error.
     */
    public UserSearchResult(int id, String type, String name, String username, String thumb, String title,
                            String districtId, String schoolId, String schoolName, String userType) {
        super(id, type);
        mId = id;
        mName = name;
        mUserName = username;
        mThumb = thumb;
        mTitle = title;
        mDistrictId = districtId;
        mSchoolId = schoolId;
        mSchoolName = schoolName;
        mUserType = userType;
    }

    /**
     * After the base fields, the reads go: id, name, username, thumb, title, district id, school
     * id, school name and user type.
     */
    public UserSearchResult(Parcel inParcel) {
        super(inParcel);
        mId = inParcel.readInt();
        mName = inParcel.readString();
        mUserName = inParcel.readString();
        mThumb = inParcel.readString();
        mTitle = inParcel.readString();
        mDistrictId = inParcel.readString();
        mSchoolId = inParcel.readString();
        mSchoolName = inParcel.readString();
        mUserType = inParcel.readString();
    }

    /**
     * The base fields are written first, then this class's fields in the constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel inDest, int inFlags) {
        super.writeToParcel(inDest, inFlags);
        inDest.writeInt(mId);
        inDest.writeString(mName);
        inDest.writeString(mUserName);
        inDest.writeString(mThumb);
        inDest.writeString(mTitle);
        inDest.writeString(mDistrictId);
        inDest.writeString(mSchoolId);
        inDest.writeString(mSchoolName);
        inDest.writeString(mUserType);
    }
    //endregion
}
