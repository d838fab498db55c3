package com.edmodo.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Detects the soft keyboard by comparing the window's visible height with the root view's height
 * on each global layout pass. Construct only after setContentView, because the child of
 * android.R.id.content is read once in the constructor and stays null if the layout is not yet
 * set.
 */
public final class KeyboardStateObserver {
    // The child of R.id.content in the Activity's layout.
    private View mChildView;
    /**
     * Starts at 0, so the first layout pass always differs and fires either the show or the hide
     * callback once.
     */
    private int mPreviousUsableHeight;

    /**
     * Held in a field so that unregister removes the same listener instance that register added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    private OnKeyboardShowListener mKeyboardShowListener;
    private OnKeyboardHideListener mKeyboardHideListener;

    /**
     * @param activity
     *            Activity containing the layout which contains the soft
     *            keyboard that you wish to listen on.
     */
    private KeyboardStateObserver(Activity activity) {
        // First, get R.id.content's view.
        FrameLayout contentLayout =
                activity.findViewById(android.R.id.content);

        // Then, get R.id.content's child view.
        mChildView = contentLayout.getChildAt(0);

        mLayoutListener = this::possiblyResizeChildOfContent;
    }

    /**
     * Factory method for returning a KeyboardStateObserver for an
     * Activity.
     */
    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    /**
     * Adds a listener on the keyboard's visibility.
     */
    public void registerOnKeyboardVisibilityChangedListener(
            OnKeyboardShowListener keyboardShowListener,
            OnKeyboardHideListener keyboardHideListener) {
        this.mKeyboardShowListener = keyboardShowListener;
        this.mKeyboardHideListener = keyboardHideListener;
        if (mChildView != null) {
            ViewTreeObserver viewTreeObserver =
                    mChildView.getViewTreeObserver();
            // Calling register twice adds the same listener twice, so each layout change then
            // notifies twice; the listener fields are replaced, not added to.
            viewTreeObserver.addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    /**
     * Removes the listener on the keyboard's visibility.
     */
    public void unregisterOnKeyboardVisibilityChangedListener() {
        this.mKeyboardShowListener = null;
        this.mKeyboardHideListener = null;
        if (mChildView != null) {
            ViewTreeObserver viewTreeObserver =
                    mChildView.getViewTreeObserver();
            viewTreeObserver.removeOnGlobalLayoutListener(mLayoutListener);
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != mPreviousUsableHeight) {
            if (mChildView != null) {
                View rootView = mChildView.getRootView();
                int usableHeightSansKeyboard = rootView.getHeight();
                int heightDifference =
                        usableHeightSansKeyboard - usableHeightNow;
                // The keyboard counts as shown when it covers more than a quarter of the root
                // height. Example: with a root height of 2000 and a visible height of 1200, the
                // difference is 800, which is above 500, so the show callback fires.
                if (heightDifference > (usableHeightSansKeyboard / 4)) {
                    // The keyboard is showing.
                    if (mKeyboardShowListener != null) {
                        mKeyboardShowListener.onKeyboardShow();
                    }
                } else {
                    // The keyboard is hidden.
                    if (mKeyboardHideListener != null) {
                        mKeyboardHideListener.onKeyboardHide();
                    }
                }
                // Updated only after a callback fires, so layout passes that leave the visible
                // height the same are ignored.
                mPreviousUsableHeight = usableHeightNow;
            }
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        if (mChildView != null) {
            mChildView.getWindowVisibleDisplayFrame(r);
        }
        // Returns 0 when there is no child view, because the Rect is then left empty.
        return (r.bottom - r.top);
    }

    public interface OnKeyboardShowListener {
        /**
         * Callback to tell that the keyboard has been shown.
         */
        void onKeyboardShow();
    }

    public interface OnKeyboardHideListener {
        /**
         * Callback to tell that the keyboard has been hidden.
         */
        void onKeyboardHide();
    }
}
