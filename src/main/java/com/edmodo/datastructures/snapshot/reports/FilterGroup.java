package com.edmodo.datastructures.snapshot.reports;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A group a Snapshot report can be filtered by (or the entry for all groups): its id, its title
 * and the grade levels it has results for.
 */
public class FilterGroup implements Parcelable {

    public static final Parcelable.Creator<FilterGroup> CREATOR =
            new Parcelable.Creator<FilterGroup>() {
        @Override
        public FilterGroup createFromParcel(Parcel in) {
            return new FilterGroup(in);
        }

        @Override
        public FilterGroup[] newArray(int size) {
            return new FilterGroup[size];
        }
    };

    private final String mId;
    private final String mTitle;
    private final List<FilterLevel> mLevels;

    public FilterGroup(String id, String title, List<FilterLevel> levels) {
        mId = id;
        mTitle = title;
        mLevels = levels;
    }

    private FilterGroup(Parcel in) {
        mId = in.readString();
        mTitle = in.readString();
        mLevels = new ArrayList<>();
        in.readTypedList(mLevels, FilterLevel.CREATOR);
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<FilterLevel> getLevels() {
        return mLevels;
    }

    /**
     * The title, as a list of groups shows it.
     */
    @Override
    public String toString() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mTitle);
        out.writeTypedList(mLevels);
    }
}
