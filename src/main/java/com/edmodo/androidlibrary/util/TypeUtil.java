package com.edmodo.androidlibrary.util;

/**
 * Conversions of user-typed text to numbers, for the grade screens: null when the text is not a
 * number of that kind.
 */
public final class TypeUtil {

    private TypeUtil() {
    }

    public static Long toLong(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Double toDouble(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
