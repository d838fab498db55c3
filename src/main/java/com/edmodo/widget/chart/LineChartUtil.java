/*
 * Static helpers that LineChartCanvas calls to build its drawing objects. Colors and sizes come
 * from app and platform resources, and each call returns a new Paint or Path. The canvas uses the
 * paint and size getters once in its init, and uses the path builders when it is populated: the
 * single-point pair for one data point and the list-based pair for two or more. Every size getter
 * reads a dimension resource with getDimensionPixelSize, so each value is already a whole number
 * of pixels.
 */
package com.edmodo.widget.chart;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.seltadex.edmodo.R;

import java.util.ArrayList;

/**
 * Utility methods for use by wrapper chart library classes.
 */
public class LineChartUtil {

	/*
	 * Create paints
	 */

	protected static Paint createFillPaint(Context c) {
		Paint fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		int fillColor = c.getResources().getColor(R.color.blue2_transparent);
		fillPaint.setColor(fillColor);

		return fillPaint;
	}

	protected static Paint createLinePaint(Context c) {
		Paint linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		int lineColor = c.getResources().getColor(R.color.blue2);
		linePaint.setColor(lineColor);
		// The pressed-point ring at 381 reads this same dimension resource, so the chart line and
		// the ring around a pressed point always have the same thickness.
		int lineWidth = c.getResources().getDimensionPixelSize(
				R.dimen.line_chart_line_width);
		linePaint.setStrokeWidth(lineWidth);
		linePaint.setAntiAlias(true);

		return linePaint;
	}

	protected static Paint createPointPaint(Context c) {
		Paint pointPaint = new Paint();
		pointPaint.setStyle(Paint.Style.FILL);
		int pointColor = c.getResources().getColor(R.color.blue2);
		pointPaint.setColor(pointColor);
		pointPaint.setAntiAlias(true);

		return pointPaint;
	}

	protected static Paint createPressedPointFillPaint(Context c) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		// LineChartCanvas draws this white disc first and then draws the stroke paint at the same
		// radius on top, so a pressed point appears as a white dot inside a ring.
		int pointColor = c.getResources().getColor(android.R.color.white);
		paint.setColor(pointColor);

		return paint;
	}

	protected static Paint createPressedPointStrokePaint(Context c) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		int strokeWidth = c.getResources().getDimensionPixelSize(
				R.dimen.line_chart_line_width);
		paint.setStrokeWidth(strokeWidth);
		int pointColor = c.getResources().getColor(R.color.blue2);
		paint.setColor(pointColor);
		paint.setAntiAlias(true);

		return paint;
	}

	/*
	 * Create paths
	 */

	protected static Path createSinglePointFillPath(Point point, int graphWidth,
			int graphHeight) {

		// Rectangle across the full width from the point's height down to the bottom; e.g. width
		// 300, height 200 and point.y 50 give corners (0,50), (300,50), (300,200) and (0,200).
		Path path = new Path();

		// Bottom-left
		path.moveTo(0, graphHeight);

		// Top-left
		path.lineTo(0, point.y);

		// Top-right
		path.lineTo(graphWidth, point.y);

		// Bottom-right
		path.lineTo(graphWidth, graphHeight);

		return path;
	}

	protected static Path createFillPath(ArrayList<Point> points,
			int graphHeight) {

		// Needs a non-empty list, because get(size - 1) below throws on an empty one. The contour
		// is left open, and filling closes it back to the start: points (0,40) and (100,10) with
		// height 200 trace (0,200), (0,40), (100,10), (100,200).
		Path path = new Path();

		// Bottom-left
		path.moveTo(0, graphHeight);

		for (Point p : points) {
			path.lineTo(p.x, p.y);
		}

		// Get last point
		Point lastPoint = points.get(points.size() - 1);

		// Bottom right
		Point xAxisPoint = new Point(lastPoint.x, graphHeight);
		path.lineTo(xAxisPoint.x, xAxisPoint.y);

		return path;
	}

	protected static Path createSinglePointLinePath(Point point, int graphWidth) {
		Path path = new Path();

		// Left end
		path.moveTo(0, point.y);

		// Right end
		path.lineTo(graphWidth, point.y);

		return path;
	}

	protected static Path createLinePath(ArrayList<Point> points) {
		Path path = new Path();

		// First Point
		Point firstPoint = points.get(0);
		// The list must be non-empty. The loop's first lineTo goes back to this same start point,
		// which adds a zero-length segment.
		path.moveTo(firstPoint.x, firstPoint.y);

		for (Point p : points) {
			path.lineTo(p.x, p.y);
		}

		return path;
	}

	/*
	 * Misc.
	 */

	protected static int getChartHeight(Context context) {
		// LineChartCanvas uses this as its measured height and as the 100% scale for point
		// heights.
		int height = context.getResources().getDimensionPixelSize(
				R.dimen.profile_graph_height);

		return height;
	}

	protected static int getDefaultPointSpacing(Context context) {
		int spacing = context.getResources().getDimensionPixelSize(
				R.dimen.line_chart_point_spacing);

		return spacing;
	}

	protected static int getPointRadius(Context context) {
		int radius = context.getResources().getDimensionPixelSize(
				R.dimen.line_chart_point_radius);

		return radius;
	}

	protected static int getPressedPointRadius(Context context) {
		int radius = context.getResources().getDimensionPixelSize(
				R.dimen.line_chart_pressed_point_radius);

		return radius;
	}

	/**
	 * Half the side of the square touch hit box and of the region redrawn on press, separate from
	 * both drawn radii.
	 */
	protected static int getPressedRadius(Context context) {
		int radius = context.getResources().getDimensionPixelSize(
				R.dimen.line_chart_press_radius);

		return radius;
	}

}
