/*
 * Base for horizontally scrolling charts that maps pixel positions to data points. Subclasses
 * report the scroll offset, the width of one data point slot and the data, and this class turns
 * them into the leftmost and rightmost visible points. It also shows a temporary popup over the
 * chart and removes it when its animation ends.
 */
package com.edmodo.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.edmodo.animation.AnimationUtil;
import com.seltadex.edmodo.R;

public abstract class Chart extends RelativeLayout {
    private static final long POPUP_DISPLAY_MS = 1200;
    private static final long POPUP_FADE_MS = 300;
    
    protected abstract int getCurrentScrollPos();
    protected abstract int getDataPointWidth();
    protected abstract DataPoint getDataPointAtIndex(int index);
    protected abstract int getDataPointCount();
    
    public abstract void setAdapter(ChartAdapter adapter);
    
    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void showPopup(final View popup) {
        RelativeLayout.LayoutParams layoutParams = 
                createPopupLayoutParams(getContext());
        addView(popup, layoutParams);
        
        AnimationUtil.displayAndFadeOut(getContext(), popup, 
                POPUP_DISPLAY_MS, POPUP_FADE_MS, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) { }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        removeView(popup);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });
    }
    
    /**
     * The scroll offset is the chart x at the viewport's left edge, so it maps straight to the
     * first visible slot.
     */
    protected DataPoint getLeftmostVisibleDataPoint() {
        int currentScrollPos = getCurrentScrollPos();
        return getDataPointAtPos(currentScrollPos);
    }
    
    protected DataPoint getRightmostVisibleDataPoint() {
        int currentScrollPos = getCurrentScrollPos();
        int viewportWidth = getWidth();
        // The right edge is the offset plus this view's width; with offset 50 and width 300 the
        // lookup is at 350, which with 28 px slots is index 12.
        return getDataPointAtPos(currentScrollPos + viewportWidth);
    }
    
    protected DataPoint getDataPointAtPos(int xPos) {
        int numDataPoints = getDataPointCount();
        // With no data points there is nothing to map, so callers get null and must handle it.
        if (numDataPoints <= 0) {
            return null;
        } else {
            int index = getDataPointIndex(xPos);
            // Positions past the last slot, such as the right edge of a short chart, are clamped
            // to the last data point instead of indexing past the end.
            if (index > (numDataPoints - 1)) {
                index = numDataPoints - 1;
            }
            return getDataPointAtIndex(index);
        }
    }
    
    protected int getDataPointIndex(int xPos) {
        // Integer division picks the slot containing the position: xPos 100 with 28 px slots gives
        // index 3; a slot width of 0 throws ArithmeticException.
        return xPos / getDataPointWidth();
    }
    
    private static RelativeLayout.LayoutParams createPopupLayoutParams(
            Context context) {
        RelativeLayout.LayoutParams layoutParams = 
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int topMargin = context.getResources().getDimensionPixelSize(
                R.dimen.profile_spacing_large);
        layoutParams.setMargins(0, topMargin, 0, 0);
        return layoutParams;
    }
}
