/*
 * Turns a date into a short label: today, yesterday and tomorrow become localized words and any
 * other date gets the full US date string, while a range joins two such labels with a dash.
 */
package com.edmodo.parents.library;

import android.text.format.DateUtils;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;

import java.util.Date;

public class DateUtil {

    public static String getDateString(Date date) {
        if(date == null) {
            return "";
        }

        // Shifting the time by a day before isToday tests yesterday (plus a day) and tomorrow
        // (minus a day), e.g. yesterday 9:00 plus 24h falls today.
        if(DateUtils.isToday(date.getTime())) {
            return BaseEdmodoContext.getInstance().getString(R.string.today);
        }
        else if (DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS)) {
            return BaseEdmodoContext.getInstance().getString(R.string.yesterday);
        }
        else if (DateUtils.isToday(date.getTime() - DateUtils.DAY_IN_MILLIS)) {
            return BaseEdmodoContext.getInstance().getString(R.string.tomorrow);
        }
        else {
            return com.edmodo.app.util.DateUtil.getFullUsDateString(date);
        }
    }

    public static String getDurationDateString(Date startDate, Date endDate) {
        return getDateString(startDate) + " - " + getDateString(endDate);
    }
}
