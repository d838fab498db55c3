package com.edmodo.util.lang;

import android.content.Context;
import android.util.TypedValue;

import com.edmodo.androidlibrary.BaseEdmodoContext;

/**
 * Conversions between the types the older code reads and writes: booleans kept as integers (in
 * SQL rows, JSON flags and parcels: 0 is false, anything else true), dp to pixels, and dimension
 * resources to pixels.
 */
public final class TypeUtil {

    private TypeUtil() {
    }

    public static int convertToSqlBoolean(boolean value) {
        return com.edmodo.app.util.TypeUtil.convertToSqlBoolean(value);
    }

    public static boolean convertFromSqlBoolean(int value) {
        return com.edmodo.app.util.TypeUtil.convertFromSqlBoolean(value);
    }

    public static boolean toBoolean(int value) {
        return convertFromSqlBoolean(value);
    }

    public static int toInt(boolean value) {
        return convertToSqlBoolean(value);
    }

    /**
     * @return the pixels that the given dp make on the context's display
     */
    public static float dpiToPixels(int dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * @return the pixel size of a dimension resource, from the application's resources
     */
    public static int getDimensionPixelSize(int dimenResId) {
        return BaseEdmodoContext.getInstance().getResources().getDimensionPixelSize(dimenResId);
    }
}
