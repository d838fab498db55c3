package com.edmodo.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.edmodo.EventBus;

import java.util.ArrayList;

/**
 * Canvas for the line chart.
 * 
 * Doesn't do anything on its own. Assumes everything has been initialized and
 * populate()'d by its parent container.
 */
public class LineChartCanvas extends View {

    private ArrayList<Point> mPoints;

    private int             mCanvasWidth;
    private int             mChartHeight;
    private int             mDefaultSpacing;
    private int             mPointSpacing;
    private int             mPointRadius;
    private int             mPressedPointRadius;
    private int             mPressRadius;
    private Paint           mFillPaint;
    private Paint           mLinePaint;
    private Paint           mPointPaint;
    private Paint           mPressedPointFillPaint;
    private Paint           mPressedPointStrokePaint;
    private Path            mFillPath;
    private Path            mLinePath;

    private ChartAdapter    mAdapter;

    private int             mContainerWidth;

    private Point           mPressedPoint;
    private int             mPressedPointIndex = -1;

    /*
     * Methods inherited from View
     */

    public LineChartCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures to the size computed by populate(); before populate() the width is 0 and the
        // height is the dimension-resource chart height, so the parent's measure specs are
        // ignored.
        setMeasuredDimension(mCanvasWidth, mChartHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paths and points are only built once populate() has been given at least one data
        // point; until then nothing is drawn.
        if (mFillPath == null || mLinePath == null || mPoints == null) return;
        
        canvas.drawPath(mFillPath, mFillPaint);
        canvas.drawPath(mLinePath, mLinePaint);

        for (Point p : mPoints) {
            // Point.equals compares coordinates, so any point sharing x and y with the pressed
            // point also gets the pressed style.
            if (p.equals(mPressedPoint)) {
                canvas.drawCircle(p.x, p.y, mPressedPointRadius, mPressedPointFillPaint);
                canvas.drawCircle(p.x, p.y, mPressedPointRadius, mPressedPointStrokePaint);
            } else {
                canvas.drawCircle(p.x, p.y, mPointRadius, mPointPaint);
            }
        }
    }

    /**
     * Determine if a user has clicked on a point, and, if so, which point they
     * clicked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view always returns true, so it receives the rest of every gesture, including the
        // ACTION_UP that clears the pressed state.
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            mPressedPointIndex = getPressedPointIndex(event.getX(), event.getY());

            // If the user clicked a point, draw it and notify listeners
            if (mPressedPointIndex >= 0) onPointPressDown(mPressedPointIndex);

        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mPressedPointIndex >= 0) {

            // ACTION_CANCEL is handled like ACTION_UP so the highlight is cleared when a parent
            // takes over the gesture.
            onPointPressUp(mPressedPointIndex);
            mPressedPointIndex = -1;
        }

        return true;
    }

    /*
     * Methods for consumers
     */

    /**
     * Initialize the canvas with the data it needs to do its job.
     * 
     * @param adapter
     * @param containerWidth Width of the Canvas Container
     */
    public void populate(ChartAdapter adapter, int containerWidth) {
        mAdapter = adapter;
        mContainerWidth = containerWidth;

        // With zero data points any earlier points and paths are cleared, so nothing is drawn.
        if (adapter.getCount() == 1) {
            initSinglePoint();
            
        } else if (adapter.getCount() > 1) {
            initGeneralCase();
        } else {
            mPoints = new ArrayList<Point>();
            mFillPath = null;
            mLinePath = null;
            mPressedPoint = null;
            mPressedPointIndex = -1;
            invalidate();
        }

        // Structure has been modified; request a layout pass
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * Get the spacing between points in the chart (in pixels).
     * 
     * @return Point spacing
     */
    public int getPointSpacing() {
        return mPointSpacing;
    }
    
    /*
     * Internal helper methods
     */

    private void init() {
        Context c = getContext();
        
        mChartHeight = LineChartUtil.getChartHeight(c);
        mDefaultSpacing = LineChartUtil.getDefaultPointSpacing(c);
        mPointSpacing = mDefaultSpacing;
        mPointRadius = LineChartUtil.getPointRadius(c);
        mPressedPointRadius = LineChartUtil.getPressedPointRadius(c);
        mPressRadius = LineChartUtil.getPressedRadius(c);
        mFillPaint = LineChartUtil.createFillPaint(c);
        mLinePaint = LineChartUtil.createLinePaint(c);
        mPointPaint = LineChartUtil.createPointPaint(c);
        mPressedPointFillPaint = LineChartUtil.createPressedPointFillPaint(c);
        mPressedPointStrokePaint = LineChartUtil.createPressedPointStrokePaint(c);
    }

    /**
     * Initialize the chart for the case with only one DataPoint provided.
     */
    private void initSinglePoint() {
        // A single point is centred in the container, so the spacing equals the full container
        // width.
        mPointSpacing = mContainerWidth;
        mCanvasWidth = mContainerWidth;

        mPoints = generateLineSinglePoint(mAdapter, mContainerWidth, mChartHeight);

        Point point = mPoints.get(0);

        mFillPath = LineChartUtil.createSinglePointFillPath(point, mContainerWidth, mChartHeight);
        mLinePath = LineChartUtil.createSinglePointLinePath(point, mContainerWidth);
    }

    /**
     * Initialize the chart for the general case (2+ DataPoints provided).
     */
    private void initGeneralCase() {
        int numPoints = mAdapter.getCount();

        // Determine point spacing
        mPointSpacing = calculateOptimalSpacing(numPoints, mContainerWidth, mDefaultSpacing);

        // The canvas can be wider than the container, for example in a scrolling parent; with 10
        // points at a spacing of 50 it is 9 * 50 = 450.
        mCanvasWidth = calculateCanvasWidth(numPoints, mPointSpacing, mContainerWidth);
        mPoints = generateLinePoints(mAdapter, mChartHeight, mPointSpacing);
        mFillPath = LineChartUtil.createFillPath(mPoints, mChartHeight);
        mLinePath = LineChartUtil.createLinePath(mPoints);
    }

    private void onPointPressDown(int index) {
        mPressedPoint = mPoints.get(index);
        // Only the square around the point, sized by the touch radius, is redrawn; this covers the
        // pressed circle as long as the pressed point radius is no larger than the touch radius.
        invalidate(mPressedPoint, mPressRadius);

        DataPoint pressedDataPoint = mAdapter.getDataPoint(index);
        // Listeners receive the adapter's DataPoint rather than the screen Point, which relies on
        // the adapter and mPoints having the same order and indices.
        EventBus.post(new PointClickEvent(pressedDataPoint));
    }

    private void onPointPressUp(int index) {
        mPressedPoint = null;

        // The point is looked up by index, because mPressedPoint has already been cleared.
        Point pressedPoint = mPoints.get(index);
        invalidate(pressedPoint, mPressRadius);
    }

    private void invalidate(Point point, int radius) {
        invalidate(point.x - radius, point.y - radius, point.x + radius, point.y + radius);
    }

    /**
     * Determine if the given coordinates hit a point; if so, return that
     * point's index.
     */
    private int getPressedPointIndex(float x, float y) {
        // The hit test uses a square of half-width mPressRadius, not a circle. When hit areas
        // overlap, the earliest index wins.
        final int numPoints = mPoints.size();

        for (int i = 0; i < numPoints; i++) {
            Point p = mPoints.get(i);

            if (x < p.x - mPressRadius) continue;
            if (x > p.x + mPressRadius) continue;
            if (y < p.y - mPressRadius) continue;
            if (y > p.y + mPressRadius) continue;

            return i;
        }

        return -1; // Invalid point
    }

    /**
     * Generate a single point based on the given parameters.
     */
    private static ArrayList<Point> generateLineSinglePoint(ChartAdapter adapter, int graphWidth,
            int graphHeight) {
        ArrayList<Point> result = new ArrayList<Point>();

        final int x = graphWidth / 2;
        DataPoint dataPoint = adapter.getDataPoint(0);
        // The percent is scaled before dividing to keep precision in integer maths; with 75
        // percent and a height of 200 the point height is 150, so y is 50. The y axis grows
        // downward, so a higher percent gives a smaller y.
        int pointHeight = (dataPoint.getPercentValue() * graphHeight) / 100;
        final int y = graphHeight - pointHeight;

        Point point = new Point(x, y);
        result.add(point);

        return result;
    }

    /**
     * Generate an array of points to be used in a line graph.
     */
    private static ArrayList<Point> generateLinePoints(ChartAdapter adapter, int graphHeight,
            int pointSpacing) {

        ArrayList<Point> result = new ArrayList<Point>();
        // The first point sits at x = 0 and the last at (n - 1) * spacing, which matches the width
        // from calculateCanvasWidth.
        int x = 0;

        for (DataPoint dataPoint : adapter) {
            int pointHeight = (dataPoint.getPercentValue() * graphHeight) / 100;
            int y = graphHeight - pointHeight;
            Point point = new Point(x, y);
            result.add(point);

            x += pointSpacing;
        }

        return result;
    }

    /**
     * Calculate canvas width based on number of points, spacing, and minimum
     * canvas width.
     */
    private static int calculateCanvasWidth(int numPoints, int pointSpacing, int containerWidth) {
        int result = containerWidth;

        // The result can be narrower than the container: with 3 points, a width of 100 and a
        // spacing of 40, it is 80.
        if (numPoints > 1) result = (numPoints - 1) * pointSpacing;

        return result;
    }

    /**
     * Calculate the optimal point spacing for the given data set. The result can
     * be stretched to the edges of the container.
     */
    private static int calculateOptimalSpacing(int numPoints, int containerWidth,
            int defaultSpacing) {
        // The spacing spreads the points across the container but never drops below the default.
        // With a width of 300 and 4 points it is 100; with 100 points the default is used and the
        // chart grows wider than the container.
        int calculatedSpacing = numPoints > 1 ? containerWidth / (numPoints - 1) : 0;
        return Math.max(calculatedSpacing, defaultSpacing);
    }

    /**
     * Posted on the EventBus when a point is pressed; it carries the adapter's DataPoint.
     */
    public static class PointClickEvent {

        private DataPoint mDataPoint;

        public PointClickEvent(DataPoint dataPoint) {
            mDataPoint = dataPoint;
        }

        public DataPoint getDataPoint() {
            return mDataPoint;
        }
    }
}
