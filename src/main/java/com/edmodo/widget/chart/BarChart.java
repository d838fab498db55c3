/*
 * Lays out one fixed-size bar View per adapter entry inside a horizontally scrolling row, and
 * reports chart activity over EventBus instead of to direct listeners. init() runs in the
 * constructor: it inflates the layout, registers this chart with the scroll view and reads the bar
 * dimensions, so every Bar built later in setAdapter() sees those sizes. Scroll offsets arrive
 * through onScroll() and are stored for the position lookups in Chart, which use mBarTotalWidth as
 * the width of one slot. Size changes, scroll changes and bar taps are each posted as an event
 * object for subscribers to act on.
 */
package com.edmodo.widget.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.edmodo.EventBus;
import com.edmodo.animation.AnimationUtil;
import com.edmodo.widget.CustomHorizontalScrollView;
import com.seltadex.edmodo.R;

public class BarChart extends Chart implements CustomHorizontalScrollView.OnScrollListener {
    public static class SizeChangedEvent {
    }
    public static class ScrollEvent {
    }
    /**
     * Carries the DataPoint data object of the tapped bar, so subscribers get back whatever object
     * the adapter supplied.
     */
    public static class BarClickEvent {
        private Object mData;
        public BarClickEvent(Object data) {
            mData = data;
        }
        public Object getData() {
            return mData;
        }
    }
    
    private static final int LAYOUT_ID = R.layout.bar_chart;
    
    private static final long POPUP_DISPLAY_MS = 1200;
    private static final long POPUP_FADE_MS = 300;
    
    private LinearLayout mLinearLayout;
    
    private ChartAdapter mAdapter;
    
    private int mBarGutterWidth;
    private int mBarVisibleWidth;
    /**
     * Width of one bar plus the gutter on both sides; Chart divides scroll positions by this to
     * find a bar index.
     */
    private int mBarTotalWidth;
    /**
     * Pixel height of a bar at 100 percent.
     */
    private int mHeight;
    
    /**
     * Last horizontal offset reported by the scroll view; it stays 0 until the first scroll.
     */
    private int mCurrentScrollPosition;
    
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    @Override 
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        EventBus.post(new SizeChangedEvent());
    }
    
    @Override
    public void onScroll(int x) {
        // Only a real change in offset is stored and posted, so repeated callbacks at the same
        // offset produce no extra ScrollEvent.
        if (x != mCurrentScrollPosition) {
            mCurrentScrollPosition = x;
            EventBus.post(new ScrollEvent());
        }
    }
    
    @Override
    public void setAdapter(ChartAdapter adapter) {
        mAdapter = adapter;
        
        Context context = getContext();
        int numPoints = mAdapter.getCount();
        
        // Bars are added in adapter order, so child position i lines up with adapter index i,
        // which Chart's index lookups rely on.
        for (int i = 0; i < numPoints; i++) {
            DataPoint dataPoint = mAdapter.getDataPoint(i);
            int percentValue = dataPoint.getPercentValue();
            Object data = dataPoint.getData();
            // A result of 0 or less leaves the bar with no background; the base ChartAdapter
            // always returns 0.
            int backgroundResId = mAdapter.getBackgroundResId(i);
            Bar bar = new Bar(context, percentValue, data, backgroundResId);
            mLinearLayout.addView(bar);
        }
    }
    
    @Override
    protected int getCurrentScrollPos() {
        return mCurrentScrollPosition;
    }
    
    @Override
    protected int getDataPointWidth() {
        return mBarTotalWidth;
    }
    
    @Override
    protected DataPoint getDataPointAtIndex(int index) {
        return mAdapter.getDataPoint(index);
    }
    
    @Override
    protected int getDataPointCount() {
        return mAdapter.getCount();
    }
    
    @Override
    public void showPopup(final View popup) {
        RelativeLayout.LayoutParams layoutParams = 
                createPopupLayoutParams(getContext());
        // The popup is added on top of the chart, centered horizontally below a top margin; the
        // listener removes it from this layout once its animation ends, so shown popups do not
        // pile up as children.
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
    
    @SuppressLint("ViewConstructor")
    public class Bar extends View {
        public Bar(Context context, int percent, 
                final Object data, final int backgroundResId) {
            super(context);
            init(percent, data, backgroundResId);
        }
    
        private void init(int percent, final Object data,
                final int backgroundResId) {
            int w = mBarVisibleWidth;
            // Multiplies before dividing so integer division does not round small percents to
            // zero; with mHeight 200 and percent 45 this gives 200 * 45 / 100 = 90 pixels.
            int h = mHeight * percent / 100;
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(w, h);
            // The gutter goes on both sides, which is why mBarTotalWidth adds it twice.
            layoutParams.setMargins(mBarGutterWidth, 0, mBarGutterWidth, 0);
            setLayoutParams(layoutParams);
            
            setClickable(true);
            if (backgroundResId > 0) {
                setBackgroundResource(backgroundResId);
            }
            
            // The click posts only the data object, not the bar or its index, so subscribers
            // identify the bar through that object.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.post(new BarClickEvent(data));
                }
            });
        }
    }
    
    private void init() {
        LayoutInflater.from(getContext()).inflate(LAYOUT_ID, this, true);
        
        CustomHorizontalScrollView customScrollView = 
                (CustomHorizontalScrollView) findViewById(
                        R.id.CustomHorizontalScrollView);
        customScrollView.setOnScrollListener(this);
        
        mLinearLayout = (LinearLayout) findViewById(R.id.LinearLayout_barChart);
        
        Resources res = getContext().getResources();
        mHeight = res.getDimensionPixelSize(R.dimen.profile_graph_height);
        mBarVisibleWidth = 
                res.getDimensionPixelSize(
                        R.dimen.profile_graph_bar_width);
        mBarGutterWidth = 
                res.getDimensionPixelSize(
                        R.dimen.profile_graph_bar_gutter);
        // For example a 20 px bar with a 4 px gutter gives 4 + 20 + 4 = 28 px per slot.
        mBarTotalWidth = mBarVisibleWidth + mBarGutterWidth * 2;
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
