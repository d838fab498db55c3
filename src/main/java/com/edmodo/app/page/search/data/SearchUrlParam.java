/*
 * A HashMap of string keys to string values that can be parcelled, used as the url parameters of a
 * SearchFilter. The public constructor seeds one entry and converts the value with String.valueOf,
 * so 30 becomes "30" and a null value becomes "null". Parcelling writes the whole map, and the
 * Parcel constructor reads it back into a new instance.
 */
package com.edmodo.app.page.search.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class SearchUrlParam extends HashMap<String, String> implements Parcelable {

    public SearchUrlParam(String key, Object value) {
        this.put(key, String.valueOf(value));
    }

    @Override
    public boolean equals(Object o) {
        // Uses HashMap equality, so two params are equal when they hold the same entries.
        return super.equals(o);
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
        // Fills this instance in place, using this class's loader to resolve the values.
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
