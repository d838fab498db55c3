package com.edmodo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.edmodo.app.model.datastructure.Dimension;
import com.edmodo.util.system.DeviceUtil;

/**
 * Abstract class for dialog activities to auto close the activity when the user hits the back button on the action bar
 * and to set the dialog or dialog-like activity size when loaded.
 */
public abstract class DialogActivity extends BaseActivity {

    /**
     * Each Dimension holds width then height, as percentages of the screen's width and height. The
     * landscape values swap the portrait ones, so large screens get 80% by 55% in portrait and 55%
     * by 80% in landscape.
     */
    private static final Dimension LARGE_PORTRAIT_DIMEN_PERCENT = new Dimension(80, 55);
    private static final Dimension LARGE_LANDSCAPE_DIMEN_PERCENT = new Dimension(55, 80);
    private static final Dimension XLARGE_PORTRAIT_DIMEN_PERCENT = new Dimension(72, 45);
    private static final Dimension XLARGE_LANDSCAPE_DIMEN_PERCENT = new Dimension(45, 72);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is sized only once, here in onCreate, from the orientation of the screen at
        // that moment.
        setWindowSize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This is a dialog, so return false to show no menu items
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            // Nothing may hold focus, so the keyboard is hidden only when there is a focused view
            // to hide it from.
            View focusedView = getCurrentFocus();
            if (focusedView != null) {
                DeviceUtil.hideVirtualKeyboard(this, focusedView);
            }

            // The action bar's home button counts as a cancel, so the caller gets RESULT_CANCELED
            // rather than a result.
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Sets the window/dialog width and height of the {@link Activity} in portrait orientation on large screen size
     * devices. By default, returns the width and height for the dialog window as a percentage of width and
     * height of the device's screen.
     * 
     * @return the percentage width and height of the dialog window on large screen size devices.
     */
    protected Dimension getLargePortraitWidthHeightPercent() {
        return LARGE_PORTRAIT_DIMEN_PERCENT;
    }

    /**
     * Sets the window/dialog width and height of the {@link Activity} in landscape orientation on large screen size
     * devices. By default, returns the width and height for the dialog window as a percentage of width and
     * height of the device's screen.
     * 
     * @return the percentage width and height of the dialog window on large screen size devices.
     */
    protected Dimension getLargeLandscapeWidthHeightPercent() {
        return LARGE_LANDSCAPE_DIMEN_PERCENT;
    }

    /**
     * Sets the window/dialog width and height of the {@link Activity} in portrait orientation on extra large screen size
     * devices. By default, returns the width and height for the dialog window as a percentage of width and
     * height of the device's screen.
     * 
     * @return the percentage width and height of the dialog window on extra large screen size devices.
     */
    protected Dimension getXLargePortraitWidthHeightPercent() {
        return XLARGE_PORTRAIT_DIMEN_PERCENT;
    }

    /**
     * Sets the window/dialog width and height of the {@link Activity} in landscape orientation on extra large screen
     * size devices. By default, returns the width and height for the dialog window as a percentage of width and
     * height of the device's screen.
     * 
     * @return the percentage width and height of the dialog window on extra large screen size devices.
     */
    protected Dimension getXLargeLandscapeWidthHeightPercent() {
        return XLARGE_LANDSCAPE_DIMEN_PERCENT;
    }

    private void setWindowSize() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // A square screen counts as landscape.
        boolean isPortrait = screenHeight > screenWidth;

        Dimension dimenPercent = getWidthHeightPercent(isPortrait);
        // Null means the screen is neither large nor xlarge, or a subclass returned null, so the
        // window keeps its size from the theme.
        if (dimenPercent != null) {
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            // Multiplying before dividing keeps precision in integer math: 1199 * 80 / 100 = 959,
            // while 1199 / 100 * 80 = 880.
            layout.width = screenWidth * dimenPercent.getWidth() / 100;
            layout.height = screenHeight * dimenPercent.getHeight() / 100;
            getWindow().setAttributes(layout);
        }
    }

    private Dimension getWidthHeightPercent(boolean isPortrait) {
        Dimension dimenPercent = null;

        // Large is checked first, so if both checks were true the large percentages would win.
        if (DeviceUtil.isScreenSizeLarge()) {
            if (isPortrait) {
                dimenPercent = getLargePortraitWidthHeightPercent();
            } else {
                dimenPercent = getLargeLandscapeWidthHeightPercent();
            }
        } else if (DeviceUtil.isScreenSizeXLarge()) {
            if (isPortrait) {
                dimenPercent = getXLargePortraitWidthHeightPercent();
            } else {
                dimenPercent = getXLargeLandscapeWidthHeightPercent();
            }
        }
        return dimenPercent;
    }

}
