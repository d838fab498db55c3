/*
 * Shows toasts from any thread, using the application instance as the context. The string-resource
 * overloads skip id 0 and resolve the text. All overloads end in showToast, which drops null or
 * empty messages and posts the toast to the main looper.
 */
package com.edmodo.app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.edmodo.app.Edmodo;

/**
 * Wrapper around Toast, removing the need to pass in a non-null context
 */
public final class ToastUtil {

    public static void showShort(@StringRes int resId) {
        // Resource id 0 means no message, and nothing is shown.
        if (resId != 0) {
            showShort(Edmodo.getStringById(resId));
        }
    }

    public static void showShort(@StringRes int resId, Object... formatArgs) {
        if (resId != 0) {
            showShort(Edmodo.getStringById(resId, formatArgs));
        }
    }

    public static void showShort(CharSequence message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(@StringRes int resId) {
        if (resId != 0) {
            showLong(Edmodo.getStringById(resId));
        }
    }

    public static void showLong(@StringRes int resId, Object... formatArgs) {
        if (resId != 0) {
            showLong(Edmodo.getStringById(resId, formatArgs));
        }
    }

    public static void showLong(CharSequence message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    private static void showToast(final CharSequence message, final int duration) {
        if (Check.isNullOrEmpty(message)) {
            return;
        }

        // Posting to the main looper lets callers on background threads show toasts; the toast
        // appears once the main thread reaches the posted task.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(Edmodo.getInstance(), message, duration).show());
    }
}
