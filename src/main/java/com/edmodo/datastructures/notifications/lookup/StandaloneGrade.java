/*
 * An immutable, parcelable standalone grade holding an integer id and a title. UserStandaloneGrade
 * nests one of these as a child parcelable and reads its title from it.
 */
package com.edmodo.datastructures.notifications.lookup;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;

public class StandaloneGrade implements IDable, Parcelable {
    private int mId;
    private String mTitle;

    public static final Creator<StandaloneGrade> CREATOR
            = new Creator <StandaloneGrade>() {
        public StandaloneGrade createFromParcel(Parcel in) {
            return new StandaloneGrade(in);
        }

        public StandaloneGrade[] newArray(int size) {
            return new StandaloneGrade[size];
        }
    };

    /**
     * Fields are read in the order writeToParcel writes them, id then title. Both methods must
     * change together.
     */
    private StandaloneGrade(Parcel in) {
        mId = in.readInt();
        mTitle = in.readString();
    }

    public StandaloneGrade(int id, String title) {
        mId = id;
        mTitle = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mTitle);
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }
}
