/*
 * Describes one search tab: its title, result-type string, filter-dialog title, page constant and
 * a list of SearchFilter. The filter list is created on the first addFilter call. Parcelling
 * writes the strings, then the filters, then the page as its enum name, and the Parcel constructor
 * reads them back in the same order. Equality compares all five fields, including the filter lists
 * element by element and in order.
 */
package com.edmodo.app.page.search.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public class SearchTabParam implements Parcelable {
    private String mTabTitle;
    private String mTabResultType;
    /**
     * Stays null until the first addFilter call, so a tab built with no filters returns null from
     * getFilters. A null list is also restored as null after parcelling.
     */
    private ArrayList<SearchFilter> mFilters;
    private String mFilterDialogTitle;
    private SearchPages mSearchPage;

    public SearchTabParam(String title, String resultType, String filterDialogTitle,
                          SearchPages searchPage, SearchFilter ...filters) {
        this.mTabTitle = title;
        this.mTabResultType = resultType;
        this.mFilterDialogTitle = filterDialogTitle;
        this.mSearchPage = searchPage;
        // The varargs array is empty when no filters are passed, and null only when a caller
        // passes an explicit null array.
        if (filters != null) {
            for (SearchFilter filter : filters) {
                addFilter(filter);
            }
        }
    }

    /**
     * Duplicate filters and null filters are appended as given.
     */
    public void addFilter(SearchFilter filter) {
        if (mFilters == null) {
            mFilters = new ArrayList<>();
        }
        mFilters.add(filter);
    }

    public String getTabTitle() {
        return mTabTitle;
    }

    public void setTabResultType(String tabResultType) {
        this.mTabResultType = tabResultType;
    }

    public String getTabResultType() {
        return mTabResultType;
    }

    public String getFilterDialogTitle() {
        return mFilterDialogTitle;
    }

    public SearchPages getSearchPage() {
        return mSearchPage;
    }

    public ArrayList<SearchFilter> getFilters() {
        return mFilters;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof SearchTabParam)) {
            return false;
        }

        SearchTabParam other = (SearchTabParam) obj;
        // List equality calls SearchFilter.equals pairwise, so the same filters in a different
        // order make the tabs unequal.
        return (Objects.equals(this.mTabTitle, other.mTabTitle)
                && Objects.equals(this.mTabResultType, other.mTabResultType)
                && Objects.equals(this.mFilterDialogTitle, other.mFilterDialogTitle)
                && Objects.equals(this.mFilters, other.mFilters)
                && Objects.equals(this.mSearchPage, other.mSearchPage));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTabTitle);
        dest.writeString(mTabResultType);
        dest.writeString(mFilterDialogTitle);
        dest.writeTypedList(mFilters);
        // Requires a non-null page, because name() on null throws NullPointerException.
        dest.writeString(mSearchPage.name());
    }

    protected SearchTabParam(Parcel in) {
        this.mTabTitle = in.readString();
        this.mTabResultType = in.readString();
        this.mFilterDialogTitle = in.readString();
        this.mFilters = in.createTypedArrayList(SearchFilter.CREATOR);
        // The stored name must match a current constant, or valueOf throws
        // IllegalArgumentException.
        this.mSearchPage = SearchPages.valueOf(in.readString());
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
