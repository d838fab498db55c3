/*
 * Status record for one standard id, made of the id, a one-letter status code and a section. The
 * status is compared with the four constants to answer the is-checks and to choose a drawable
 * selector. The object is parcelled as an int and two strings.
 */
package com.edmodo.datastructures.snapshot.reports;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltadex.edmodo.R;

public class Performance implements Parcelable {

    public static final String STATUS_BORDERLINE = "b";
    public static final String STATUS_FAILING = "f";
    public static final String STATUS_PASSING = "p";
    public static final String STATUS_INCOMPLETE = "i";

    public static final Creator<Performance> CREATOR = new Creator<Performance>() {

        @Override
        public Performance createFromParcel(Parcel in) {
            return new Performance(in);
        }

        @Override
        public Performance[] newArray(int size) {
            return new Performance[size];
        }
    };

    private final int mStandardId;
    private final String mStatus;
    private final String mSection;

    public Performance(int standardId, String status, String section) {
        mStandardId = standardId;
        mStatus = status;
        mSection = section;
    }

    public Performance(Parcel in) {
        mStandardId = in.readInt();
        mStatus = in.readString();
        mSection = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mStandardId);
        out.writeString(mStatus);
        out.writeString(mSection);
    }

    /**
     * True for every status except the passing constant. That includes borderline, failing,
     * incomplete, an unknown code and null.
     */
    public boolean doesNotMeet() {
        return !STATUS_PASSING.equals(mStatus);
    }

    public int getStandardId() {
        return mStandardId;
    }

    public String getSection() {
        return mSection;
    }

    public boolean isPassing() {
        return STATUS_PASSING.equals(mStatus);
    }

    public boolean isBorderline() {
        return STATUS_BORDERLINE.equals(mStatus);
    }

    public boolean isFailing() {
        return STATUS_FAILING.equals(mStatus);
    }

    public boolean isIncomplete() {
        return STATUS_INCOMPLETE.equals(mStatus);
    }

    /**
     * Checks passing, then borderline, then failing. Any other value, including the incomplete
     * code, an unknown code or null, falls through to the incomplete selector. Calling equals on
     * the constant means a null status does not throw.
     */
    public int getBackgroundResourceId() {
        return STATUS_PASSING.equals(mStatus) ?
                R.drawable.snapshot_reports_performance_meets_selector :
                STATUS_BORDERLINE.equals(mStatus) ?
                        R.drawable.snapshot_reports_performance_borderline_selector :
                        STATUS_FAILING.equals(mStatus) ?
                                R.drawable.snapshot_reports_performance_fail_selector :
                                R.drawable.snapshot_reports_performance_incomplete_selector;
    }
}
