/*
 * A parcelable record of one user's score on a standalone grade, which wraps the StandaloneGrade
 * it belongs to. Its id is a string; Lookup's two-int overload looks it up under a
 * "standaloneGradeId::userId" key. The title is not stored here: getTitle reads it from the
 * wrapped StandaloneGrade.
 */
package com.edmodo.datastructures.notifications.lookup;

import android.os.Parcel;
import android.os.Parcelable;

public class UserStandaloneGrade implements Parcelable {
    private String mId;
    private String mScore;
    private String mTotal;
    private StandaloneGrade mStandaloneGrade;

    public static final Creator<UserStandaloneGrade> CREATOR
            = new Creator <UserStandaloneGrade>() {
        public UserStandaloneGrade createFromParcel(Parcel in) {
            return new UserStandaloneGrade(in);
        }

        public UserStandaloneGrade[] newArray(int size) {
            return new UserStandaloneGrade[size];
        }
    };

    /**
     * The three strings are read in the order writeToParcel writes them, and the nested grade
     * comes last.
     */
    private UserStandaloneGrade(Parcel in) {
        mId = in.readString();
        mScore = in.readString();
        mTotal = in.readString();

        // readParcelable needs a class loader that can find StandaloneGrade's CREATOR, so the
        // loader that loaded StandaloneGrade itself is passed in.
        ClassLoader classLoader = StandaloneGrade.class.getClassLoader();
        mStandaloneGrade = in.readParcelable(classLoader);
    }

    public UserStandaloneGrade(String id, String score, String total,
                               StandaloneGrade standaloneGrade) {
        mId = id;
        mScore = score;
        mTotal = total;
        mStandaloneGrade = standaloneGrade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mScore);
        dest.writeString(mTotal);
        // Writes the nested grade together with its class information so readParcelable can
        // rebuild it, and passes the caller's flags through to it.
        dest.writeParcelable(mStandaloneGrade, flags);
    }

    public String getId() {
        return mId;
    }

    public String getScore() {
        return mScore;
    }

    public String getTotal() {
        return mTotal;
    }

    /**
     * Calls through to the nested grade directly, so the instance must carry a non-null
     * StandaloneGrade. Otherwise this call throws NullPointerException.
     */
    public String getTitle() {
        return mStandaloneGrade.getTitle();
    }
}
