package com.edmodo.util.edmodo;

import android.text.TextUtils;

/**
 * Helpers for what a user's profile shows.
 */
public final class ProfileUtil {

    private ProfileUtil() {
    }

    /**
     * @return the parts of a location that are known, in order, joined by ", " (e.g. "Springfield,
     * Oregon, United States", or "Oregon" when only the state is known); empty when none is known
     */
    public static String createLocationString(String city, String state, String country) {
        StringBuilder location = new StringBuilder();
        for (String part : new String[] {city, state, country}) {
            if (!TextUtils.isEmpty(part)) {
                if (location.length() > 0) {
                    location.append(", ");
                }
                location.append(part);
            }
        }
        return location.toString();
    }
}
