package com.edmodo.androidlibrary.util;

import com.edmodo.app.util.ExceptionLogUtil;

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
 * This util class deals with view-related items.
 */
public final class ViewUtil {
    
    // Keep unique ids for views, avoiding collision with aapt-generated ids
    private static final AtomicInteger NEXT_GENERATED_ID = new AtomicInteger(1);
    
    /**
     * Inflates without attaching, so the caller adds the view to the parent.
     */
    public static View inflateView(int resId, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(resId, parent, false);
    }
    
    /**
     * Lock-free id generator. The compare-and-set retry keeps two threads from getting the same
     * id.
     */
    public static int generateViewId() {
        for (;;) {
            final int result = NEXT_GENERATED_ID.get();

            // Aapt-generated IDs have the high byte nonzero; roll over before reaching them
            int newValue = result + 1;
            // Wraps from 0x00FFFFFF back to 1, so ids stay below the range whose high byte is set
            // and never reach 0.
            if (newValue > 0x00FFFFFF) newValue = 1;

            if (NEXT_GENERATED_ID.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
    
    /**
     * Sets the color scheme of the progress animation of the {@link SwipeRefreshLayout}.
     * 
     * @param swipeLayout The refreshing layout to change the color scheme of.
     */
    public static void setSwipeRefreshLayoutColorScheme(SwipeRefreshLayout swipeLayout) {
        // Primary and transparent alternate, so the spinner blinks between the primary color and
        // nothing.
        swipeLayout.setColorScheme(
                R.color.colorPrimary,
                android.R.color.transparent,
                R.color.colorPrimary,
                android.R.color.transparent);
    }
    
    /**
     * Force opens the soft keyboard and focuses on an EditText.
     * 
     * @param context The context.
     * @param editText The field that will focus and show a keyboard.
     */
    public static void setFocusAndShowKeyboard(Context context, EditText editText) {
        // Only a null context is tolerated; a null editText still throws.
        if (context == null)
            return;

        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager mgr =
            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forced show toggles the keyboard, so calling it while the keyboard is already up can
        // hide it.
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    
    public static void setDrawableColorFilter(Drawable drawable, String rgb) {
        if( rgb != null ) {
            try {
                final int color = Color.parseColor(rgb);
                // mutate keeps the tint from spreading to other drawables that share the same
                // state.
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } catch( IllegalArgumentException e ) {
                final String error = "Invalid hex color string " + rgb;
                ExceptionLogUtil.log(new IllegalArgumentException(error));
            }
        }
    }
}
