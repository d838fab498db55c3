package com.edmodo.app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.edmodo.androidlibrary.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static view helpers. The class is final and not meant to be subclassed.
 */
public final class ViewUtil {

    /*
     * Constant variable that our generateViewId() function uses internally. In order to ensure that we don't
     * generate duplicate View IDs, this should ideally be declared in the root of your Application, and shared
     * across all Modules, Activities and Views.
     */
    private static final AtomicInteger NEXT_GENERATED_ID = new AtomicInteger(1);

    public static View inflateView(int layoutResId, ViewGroup parent) {
        Context context = parent.getContext();
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the view. The caller has to add it.
        return LayoutInflater.from(context).inflate(layoutResId, parent, false);
    }

    public static View inflateView(Context context, int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutResId, parent, false);
    }

    /**
     * Lock-free ID allocator. The compare-and-set loop retries whenever another thread moved the
     * counter in between, so no two concurrent callers get the same value. IDs repeat after
     * wrapping.
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = NEXT_GENERATED_ID.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                // 0 is never returned because it is not a usable view ID.
                newValue = 1; // Roll over to 1, not 0.
            }
            if (NEXT_GENERATED_ID.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static void setSwipeRefreshLayoutColorScheme(SwipeRefreshLayout swipeRefreshLayout) {
        // Transparent entries between the primary color make the spinner alternate with gaps.
        swipeRefreshLayout.setColorScheme(
                R.color.colorPrimary,
                android.R.color.transparent,
                R.color.colorPrimary,
                android.R.color.transparent);
    }

    public static void setFocusAndShowKeyboard(Context context, EditText editText) {
        if (context == null) {
            return;
        }
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is closed explicitly. Because this is a
        // toggle, it hides the keyboard if it is already shown.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.SHOW_IMPLICIT);
    }

    public static void setDrawableColorFilter(Drawable drawable, String colorStr) {
        if (colorStr != null) {
            try {
                int color = Color.parseColor(colorStr);
                // mutate() keeps the tint from spreading to other drawables that share the same
                // constant state.
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } catch (IllegalArgumentException e) {
                // A bad color string is logged and the drawable is left unchanged, so callers
                // don't need to check the string first.
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid hex color string " + colorStr));
            }
        }
    }

}
