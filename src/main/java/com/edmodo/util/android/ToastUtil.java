/*
 * Shows centered toasts from a string, a string resource, or a resource with format arguments. The
 * application instance is always the context, so no activity is needed. Resource overloads resolve
 * text through Edmodo.getStringById and funnel into showToast with the short or long duration.
 */
package com.edmodo.util.android;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.seltadex.edmodo.Edmodo;

public final class ToastUtil {

    public static void showShort(int stringResId) {
        showShort(Edmodo.getStringById(stringResId));
    }

    public static void showShort(int stringResId, Object... formatArgs) {
        showShort(Edmodo.getStringById(stringResId, formatArgs));
    }

    public static void showShort(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(int stringResId) {
        showLong(Edmodo.getStringById(stringResId));
    }

    public static void showLong(int stringResId, Object... formatArgs) {
        showLong(Edmodo.getStringById(stringResId, formatArgs));
    }

    public static void showLong(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    private static void showToast(String message, int duration) {
        Context context = Edmodo.getInstance();
        Toast toast = Toast.makeText(context, message, duration);
        // Gravity.CENTER with zero offsets places the toast in the middle of the screen instead of
        // its default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
