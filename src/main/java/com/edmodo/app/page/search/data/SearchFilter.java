/*
 * Holds one selectable search filter made of a group label, a display name and a SearchUrlParam of
 * key/value pairs. The string constants name result types and parameter keys, and SearchPages maps
 * several of the result-type constants to result model classes. Equality and hashing both use the
 * same three fields. Parcelling writes the group name, then the filter name, then the url param,
 * and the Parcel constructor reads them back in that same order.
 */
package com.edmodo.app.page.search.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class SearchFilter implements Parcelable {
    /** Result types */
    public static final String RESULT_TYPES_POST = "note";
    public static final String RESULT_TYPE_MESSAGE = "message";
    /**
     * Unlike the other result types this is a comma-joined list of three types, so
     * SearchPages.getResultClass has no case for it and returns null.
     */
    public static final String RESULT_TYPES_ALL = "message,user,discover";
    public static final String RESULT_TYPES_TEACHERS = "teacher";
    public static final String RESULT_TYPES_STUDENTS = "student";
    public static final String RESULT_TYPES_PEOPLE = "user";
    public static final String RESULT_TYPES_RESOURCES = "discover";
    public static final String RESULT_TYPES_PRIVATE_DISCOVER = "private_discover";
    public static final String RESULT_TYPES_PAGE = "brand_page";
    public static final String KEY_CREATOR_ID = "creator_id";

    private String mGroupName;
    private String mFilterName;
    private SearchUrlParam mUrlParam;

    public SearchFilter(String groupName, String filterName, SearchUrlParam urlParam) {
        this.mGroupName = groupName;
        this.mFilterName = filterName;
        this.mUrlParam = urlParam;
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

        SearchFilter other = (SearchFilter) obj;
        // hashCode uses the same three fields, so equal filters hash alike in
        // hash-based collections.
        return (Objects.equals(this.mGroupName, other.mGroupName)
                && Objects.equals(this.mFilterName, other.mFilterName)
                && Objects.equals(this.mUrlParam, other.mUrlParam));
    }

    @Override
    public int hashCode() {
        return Objects.hash(mGroupName, mFilterName, mUrlParam);
    }

    /** Key */
    public static final String KEY_DATE_CREATED = "date_created";
    public static final String KEY_RESULT_TYPES = "result_types";
    public static final String DATE_CREATED_PAST_MONTH = "past_month";
    public static final String DATE_CREATED_PAST_YEAR = "past_year";

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled fields carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or fields
        // would be read into the wrong slots.
        dest.writeString(mGroupName);
        dest.writeString(mFilterName);
        dest.writeParcelable(mUrlParam, flags);
    }

    protected SearchFilter(Parcel in) {
        this.mGroupName = in.readString();
        this.mFilterName = in.readString();
        // The SearchUrlParam class loader is passed so the nested parcelable can be found when the
        // parcel is read.
        this.mUrlParam = in.readParcelable(SearchUrlParam.class.getClassLoader());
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
