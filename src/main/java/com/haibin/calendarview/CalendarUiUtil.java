/*
 * Reports whether the default locale's layout direction is right to left.
 */
package com.haibin.calendarview;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

class CalendarUiUtil {
    static boolean isRtl() {
        return (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())) == View.LAYOUT_DIRECTION_RTL;
    }
}
