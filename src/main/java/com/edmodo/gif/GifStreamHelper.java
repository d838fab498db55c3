/*
 * Decides whether the GIF picker may be offered: only on the home or group page, and only while
 * the A/B flag read through ABTestUtils is on.
 */
package com.edmodo.gif;

import androidx.annotation.StringDef;

import com.edmodo.androidlibrary.util.ABTestUtils;

public class GifStreamHelper {

    @StringDef({FROM_PAGE_HOME,FROM_PAGE_GROUP, FROM_PAGE_OTHERS})
    public @interface FromPage {}

    static private final String FROM_PAGE_HOME = "home_page";
    static private final String FROM_PAGE_GROUP= "group_page";
    static public final String FROM_PAGE_OTHERS= "";

    /**
     *
     * @param fromPage : home_page, group_page
     */
    public static boolean isGifAttachable(@FromPage String fromPage) {
        // FROM_PAGE_OTHERS ("") or null gives false even with the flag on, because equals is
        // called on the constants.
        if ((FROM_PAGE_HOME.equals(fromPage) || FROM_PAGE_GROUP.equals(fromPage)) && ABTestUtils.isGifPickerEnable()) {
            return true;
        }
        return false;
    }

    public static boolean isGifABEnable() {
        return ABTestUtils.isGifPickerEnable();
    }
}
