/*
 * Describes one search filter as a group name, a display name and the URL parameters it adds to a
 * search. Equality compares all three fields, and any of them may be null. Parceling writes the
 * fields in a fixed order that the Parcel constructor reads back in the same order.
 */
package com.edmodo.androidlibrary.stream;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Contains the main filter used when performing search.
 */
public class SearchFilter implements Parcelable {
    public static final String RESULT_TYPE_MESSAGE = "message";
    public static final String RESULT_TYPES_POST = "note";
    public static final String RESULT_TYPES_TEACHERS = "teacher";
    public static final String RESULT_TYPES_STUDENTS = "student";
    public static final String RESULT_TYPES_RESOURCES = "discover";
    public static final String RESULT_TYPES_PEOPLE = "user";
    public static final String RESULT_TYPES_PAGE = "brand_page";
    /**
     * Joins three of the result types with commas, giving "message,user,discover".
     */
    public static final String RESULT_TYPES_ALL =
            RESULT_TYPE_MESSAGE + ","
                    + RESULT_TYPES_PEOPLE + ","
                    + RESULT_TYPES_RESOURCES;

    public static final String DATE_CREATED_PAST_MONTH = "past_month";
    public static final String DATE_CREATED_PAST_YEAR = "past_year";

    public static final String KEY_CREATOR_ID = "creator_id";
    public static final String KEY_DATE_CREATED = "date_created";
    public static final String KEY_RESULT_TYPES = "result_types";

    private String mGroupName;
    private String mFilterName;
    private SearchUrlParam mUrlParam;

    public SearchFilter(String groupName, String filterName, SearchUrlParam urlParam) {
        mGroupName = groupName;
        mFilterName = filterName;
        mUrlParam = urlParam;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getFilterName() {
        return mFilterName;
    }

    public SearchUrlParam getSearchUrlParam() {
        return mUrlParam;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof SearchFilter)) {
            return false;
        }

        SearchFilter other = ((SearchFilter) obj);
        // Objects.equals treats two null fields as equal, so filters built with missing names
        // still compare by value.
        return Objects.equals(mGroupName, other.mGroupName)
                && Objects.equals(mFilterName, other.mFilterName)
                && Objects.equals(mUrlParam, other.mUrlParam);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (group, filter, params) must stay identical to the read order in
        // the Parcel constructor, or the fields will swap on restore.
        dest.writeString(this.mGroupName);
        dest.writeString(this.mFilterName);
        dest.writeParcelable(this.mUrlParam, flags);
    }

    protected SearchFilter(Parcel in) {
        this.mGroupName = in.readString();
        this.mFilterName = in.readString();
        // The class loader of SearchUrlParam is passed so the nested Parcelable can be rebuilt.
        this.mUrlParam =
                in.readParcelable(SearchUrlParam.class.getClassLoader());
    }

    public static final Parcelable.Creator<SearchFilter> CREATOR = new Parcelable.Creator<SearchFilter>() {
        @Override
        public SearchFilter createFromParcel(Parcel source) {
            return new SearchFilter(source);
        }

        @Override
        public SearchFilter[] newArray(int size) {
            return new SearchFilter[size];
        }
    };
}
