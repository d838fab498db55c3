/*
 * Holds search URL parameters as a string map, created with one entry and parceled as a whole map.
 * Equality uses the plain map comparison of its entries.
 */
package com.edmodo.androidlibrary.stream;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class SearchUrlParam extends HashMap<String, String> implements Parcelable {

    public SearchUrlParam(String key, Object value) {
        // The value is stored as text, so 42 becomes "42" and a null value becomes "null".
        put(key, String.valueOf(value));
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this);
    }

    protected SearchUrlParam(Parcel in) {
        // Fills this map with the entries that writeToParcel wrote.
        in.readMap(this, getClass().getClassLoader());
    }

    public static final Parcelable.Creator<SearchUrlParam> CREATOR = new Parcelable.Creator<SearchUrlParam>() {
        @Override
        public SearchUrlParam createFromParcel(Parcel source) {
            return new SearchUrlParam(source);
        }

        @Override
        public SearchUrlParam[] newArray(int size) {
            return new SearchUrlParam[size];
        }
    };
}
