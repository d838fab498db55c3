/*
 * Scrolling chart that draws its points through a LineChartCanvas and uses the canvas's point
 * spacing for position lookups. The canvas needs both the adapter and the view's width, so
 * populate runs from whichever arrives last: setAdapter() when the view is already laid out,
 * otherwise onSizeChanged() once a width exists. Scroll changes and size changes are posted as
 * this class's own event types on the EventBus.
 */
package com.edmodo.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.edmodo.EventBus;
import com.edmodo.widget.CustomHorizontalScrollView;
import com.seltadex.edmodo.R;

public class LineChart extends Chart implements CustomHorizontalScrollView.OnScrollListener {
    public static class SizeChangedEvent {
    }
    public static class ScrollEvent {
    }
    
    private static final int LAYOUT_ID = R.layout.line_chart;
    
    private LineChartCanvas mLineChartCanvas;
    
    private ChartAdapter mAdapter;
    
    private int mCurrentScrollPosition;
    
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    @Override 
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // Locked on this, like setAdapter(), so the two populate paths cannot run at the same
        // time.
        synchronized (this) {
            // Before setAdapter() there is nothing to draw, so only the size event is posted.
            if (mAdapter != null) {
                mLineChartCanvas.populate(mAdapter, w);
            }
        }
        
        EventBus.post(new SizeChangedEvent());
    }
    
    @Override
    public void onScroll(int x) {
        if (x != mCurrentScrollPosition) {
            mCurrentScrollPosition = x;
            EventBus.post(new ScrollEvent());
        }
    }
    
    @Override
    public void setAdapter(ChartAdapter adapter) {
        mAdapter = adapter;
        
        synchronized (this) {
            // Populate right away if the view has already been laid out
            if (getWidth() > 0) {
                mLineChartCanvas.populate(mAdapter, getWidth());
            }
        }
    }
    
    @Override
    protected int getCurrentScrollPos() {
        return mCurrentScrollPosition;
    }
    
    @Override
    protected int getDataPointWidth() {
        // Chart divides scroll positions by this spacing, so point lookups follow the canvas
        // layout.
        return mLineChartCanvas.getPointSpacing();
    }
    
    @Override
    protected DataPoint getDataPointAtIndex(int index) {
        return mAdapter.getDataPoint(index);
    }
    
    @Override
    protected int getDataPointCount() {
        return mAdapter.getCount();
    }
    
    private void init() {
        LayoutInflater.from(getContext()).inflate(LAYOUT_ID, this, true);
        
        CustomHorizontalScrollView customScrollView = 
                (CustomHorizontalScrollView) findViewById(
                        R.id.CustomHorizontalScrollView);
        customScrollView.setOnScrollListener(this);
        
        mLineChartCanvas = 
                (LineChartCanvas) findViewById(R.id.LineChartCanvas);
    }
}
