package com.edmodo.androidlibrary.util;

import android.util.Log;

/**
 * The library's log helper as the older screens call it: a tag (a class or a string), a message or
 * a format with its arguments, and an optional error whose stack trace is logged with the message.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void d(Object tag, String format, Object... params) {
        Log.d(toTag(tag), format(format, params));
    }

    public static void w(Object tag, String format, Object... params) {
        Log.w(toTag(tag), format(format, params));
    }

    public static void e(Object tag, String format, Object... params) {
        Log.e(toTag(tag), format(format, params));
    }

    public static void e(Object tag, String message, Throwable error) {
        Log.e(toTag(tag), String.valueOf(message), error);
    }

    private static String toTag(Object tag) {
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return String.valueOf(tag);
    }

    private static String format(String format, Object... params) {
        if (format == null || params == null || params.length == 0) {
            return String.valueOf(format);
        }
        return String.format(format, params);
    }
}
