package com.edmodo.datastructures.snapshot.reports;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The filters a Snapshot report can be narrowed by, as the filters screen shows them: the groups
 * (the entry for all groups first), each group's grade levels and each level's subjects. Built
 * from the filter groups that the reports filters request reads.
 */
public class Filters implements Parcelable {

    public static final Parcelable.Creator<Filters> CREATOR = new Parcelable.Creator<Filters>() {
        @Override
        public Filters createFromParcel(Parcel in) {
            return new Filters(in);
        }

        @Override
        public Filters[] newArray(int size) {
            return new Filters[size];
        }
    };

    private final List<FilterGroup> mFilterGroups;
    private final List<Group> mGroups;

    public Filters(List<FilterGroup> filterGroups) {
        mFilterGroups = filterGroups == null
                ? Collections.<FilterGroup>emptyList() : filterGroups;
        mGroups = new ArrayList<>(mFilterGroups.size());
        for (FilterGroup filterGroup : mFilterGroups) {
            mGroups.add(filterGroup == null ? null : new Group(filterGroup));
        }
    }

    private Filters(Parcel in) {
        this(in.createTypedArrayList(FilterGroup.CREATOR));
    }

    public List<Group> getGroups() {
        return mGroups;
    }

    public boolean isEmpty() {
        return mGroups.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(mFilterGroups);
    }

    /**
     * A group (or the entry for all groups): its id and its grade levels; shown by its title.
     */
    public static class Group {
        private final FilterGroup mFilterGroup;
        private final List<Level> mLevels;

        Group(FilterGroup filterGroup) {
            mFilterGroup = filterGroup;
            List<FilterLevel> filterLevels = filterGroup.getLevels();
            mLevels = new ArrayList<>();
            if (filterLevels != null) {
                for (FilterLevel filterLevel : filterLevels) {
                    mLevels.add(filterLevel == null ? null : new Level(filterLevel));
                }
            }
        }

        public String getId() {
            return mFilterGroup.getId();
        }

        public List<Level> getLevels() {
            return mLevels;
        }

        @Override
        public String toString() {
            return mFilterGroup.toString();
        }
    }

    /**
     * A grade level: its code and its subjects; shown by its name.
     */
    public static class Level {
        private final FilterLevel mFilterLevel;

        Level(FilterLevel filterLevel) {
            mFilterLevel = filterLevel;
        }

        public String getCode() {
            return mFilterLevel.getLevelCode();
        }

        public List<String> getSubjects() {
            return mFilterLevel.getSubjects();
        }

        @Override
        public String toString() {
            return mFilterLevel.toString();
        }
    }
}
