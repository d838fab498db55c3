/*
 * Holds one search tab's title, server result type, filter dialog title and optional filter list,
 * and can be compared and passed through a Parcel. The filter list stays null until a filter is
 * added, so a tab built without filters returns null from getFilters() rather than an empty list.
 */
package com.edmodo.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.stream.SearchFilter;

import java.util.ArrayList;
import java.util.Objects;

public class SearchTabParam implements Parcelable {
    private String mTabTitle;
    private String mTabResultType;
    private String mFilterDialogTitle;
    private ArrayList<SearchFilter> mFilters;

    /**
     * Each varargs element is added in order, null elements included. A null array, as the
     * fragment passes when no filters are selected, leaves the list null.
     */
    SearchTabParam(String tabTitle, String tabResultType, String filterDialogTitle, SearchFilter... filters) {
        mTabTitle = tabTitle;
        mTabResultType = tabResultType;
        mFilterDialogTitle = filterDialogTitle;
        if (filters != null) {
            for (SearchFilter filter : filters) {
                addFilter(filter);
            }
        }

    }

    public void addFilter(SearchFilter filter) {
        if (mFilters == null) {
            mFilters = new ArrayList<>();
        }
        mFilters.add(filter);
    }

    public String getTabTitle() {
        return mTabTitle;
    }

    public String getTabResultType() {
        return mTabResultType;
    }

    public String getFilterDialogTitle() {
        return mFilterDialogTitle;
    }

    public ArrayList<SearchFilter> getFilters() {
        return mFilters;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof SearchTabParam)) {
            return false;
        }

        SearchTabParam param = (SearchTabParam) other;

        // All four fields are compared null-safely, and the filter lists must hold equal elements
        // in the same order.
        return !(!Objects.equals(mTabTitle, param.mTabTitle)
                || !Objects.equals(mTabResultType, param.mTabResultType)
                || !Objects.equals(mFilterDialogTitle, param.mFilterDialogTitle)
                || !Objects.equals(mFilters, param.mFilters));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor below, since
        // Parcel values are read back by position.
        dest.writeString(this.mTabTitle);
        dest.writeString(this.mTabResultType);
        dest.writeString(this.mFilterDialogTitle);
        // A null list is written as null, and createTypedArrayList turns it back into null, so the
        // no-filters state survives the round trip.
        dest.writeTypedList(this.mFilters);
    }

    protected SearchTabParam(Parcel in) {
        this.mTabTitle = in.readString();
        this.mTabResultType = in.readString();
        this.mFilterDialogTitle = in.readString();
        this.mFilters = in.createTypedArrayList(SearchFilter.CREATOR);
    }

    public static final Creator<SearchTabParam> CREATOR = new Creator<SearchTabParam>() {
        @Override
        public SearchTabParam createFromParcel(Parcel source) {
            return new SearchTabParam(source);
        }

        @Override
        public SearchTabParam[] newArray(int size) {
            return new SearchTabParam[size];
        }
    };
}
