package com.edmodo.util.android;

import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicInteger;

public final class ViewUtil {

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Generates a value suitable for use in {@link View#setId(int)}.
     *
     * @return a generated ID value.
     */
    public static int generateViewId() {
        // Compare-and-set loop: if another thread advanced the counter between the get and the
        // set, retry with the new value.
        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // Values run 1 to 0x00FFFFFF (16,777,215). The call that returns 16,777,215 resets the
            // counter, so the next call returns 1.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Sets background resource of the view while keeping the padding.
     *
     * <p>When the view's background resource is set, Android resets the padding
     * of the view. This function overrides the default behavior and keeps
     * the padding of the view.</p>
     */
    public static void setBackgroundResourceWithRetainedPadding(View view,
        int resid) {
        // Padding is read before the background is set, because setting it replaces the padding.
        int paddingBottom = view.getPaddingBottom();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingLeft = view.getPaddingLeft();

        view.setBackgroundResource(resid);

        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * direction is one of the View.FOCUS_* constants. Nothing happens if no view can take focus in
     * that direction.
     */
    public static void focusOnNextView(View anchorView, int direction) {
        View nextView = anchorView.focusSearch(direction);
        if (nextView != null) {
            nextView.requestFocus();
        }
    }

    /**
     * Tells if the given View is the first child of the given ViewGroup.
     */
    public static boolean isFirstChild(ViewGroup viewGroup, View child) {
        boolean result = false;
        if (viewGroup == null) {
            result = false;
        }
        else {
            // An empty group has no child at index 0, so the result is false.
            View firstChild = viewGroup.getChildAt(0);
            if (firstChild != null) {
                result = firstChild.equals(child);
            }
        }
        return result;
    }
}
