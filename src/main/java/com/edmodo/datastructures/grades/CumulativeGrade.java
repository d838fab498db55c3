/*
 * Pairs a whole-number percent with a timestamp. toString renders them as, for example, "[85%,
 * date-time]", and passes the timestamp to java.util.Date, which takes milliseconds.
 */
package com.edmodo.datastructures.grades;

import com.edmodo.Percentage;
import com.edmodo.app.util.DateUtil;

public class CumulativeGrade implements Percentage {
    private int mPercent = 0;
    private long mTimestamp = 0;

    public CumulativeGrade(int percent, long timestamp) {
        mPercent = percent;
        mTimestamp = timestamp;
    }

    public String toString() {
        return "[" + mPercent + "%, " + DateUtil.getDateTimeString(new java.util.Date(mTimestamp)) + "]";
    }

    public int getPercent() {
        return mPercent;
    }

    public long getTimestamp() {
        return mTimestamp;
    }
}
