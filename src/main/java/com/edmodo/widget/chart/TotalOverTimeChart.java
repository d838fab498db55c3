/*
 * Compound view that inflates a layout with a LineChart and two date labels. populate turns grades
 * into cumulative grades and wraps each one in a DataPoint inside a ChartAdapter. While the view
 * is attached it listens on the event bus. Scroll and size-change events reset the labels from the
 * leftmost and rightmost visible points, and point clicks open an info popup for that grade.
 */
package com.edmodo.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.EventBus;
import com.edmodo.datastructures.grades.CumulativeGrade;
import com.edmodo.datastructures.grades.Grade;
import com.edmodo.util.edmodo.GradeUtil;
import com.edmodo.util.lang.DateUtil;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * View that displays and manages the Total Over Time graph.
 */
public class TotalOverTimeChart extends RelativeLayout {

    private static final int    LAYOUT_ID              = R.layout.total_over_time_chart;

    /**
     * Placeholder label text that stays in place until the first scroll or size event calls
     * updateDateLabels.
     */
    private static final String DATE_LABEL_FILLER_TEXT = "XX XXX";

    private TextView            mStartDateTextView;
    private TextView            mEndDateTextView;

    private LineChart           mLineChart;

    /*
     * Methods inherited from View
     */

    public TotalOverTimeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach pairs the subscriptions with the window
        // lifecycle, so events posted while the view is detached are not delivered to it.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }

    /*
     * Methods for consumers
     */

    @Subscribe
    public void onScrollEvent(LineChart.ScrollEvent event) {
        updateDateLabels();
    }

    @Subscribe
    public void onChartSizeChangedEvent(LineChart.SizeChangedEvent event) {
        updateDateLabels();
    }

    @Subscribe
    public void onPointClickEvent(LineChartCanvas.PointClickEvent event) {
        DataPoint dataPoint = event.getDataPoint();
        Object data = dataPoint.getData();

        // Only points that carry a CumulativeGrade open a popup; clicks on any other data are
        // ignored.
        if (data instanceof CumulativeGrade) {
            showInfoPopup((CumulativeGrade) data);
        }
    }

    /**
     * Initialize the chart with the data it needs to do its job.
     * 
     * @param grades
     */
    public void populate(ArrayList<Grade> grades) {
        ChartAdapter adapter = new ChartAdapter();
        ArrayList<CumulativeGrade> cumulativeGrades = GradeUtil
                .getGradesOverTime(grades);

        for (CumulativeGrade cumulativeGrade : cumulativeGrades) {
            // Each grade is kept as the point's data so that the click handler and the label
            // updater can cast it back.
            DataPoint dataPoint = new DataPoint(
                    cumulativeGrade.getPercent(), cumulativeGrade);
            adapter.addLast(dataPoint);
        }

        mLineChart.setAdapter(adapter);
    }

    /*
     * Internal helper methods
     */

    private void init() {
        LayoutInflater
                .from(getContext())
                .inflate(LAYOUT_ID, this, true);

        mLineChart = (LineChart) findViewById(R.id.LineChart);

        mStartDateTextView = (TextView) findViewById(R.id.TextView_startDate);
        mStartDateTextView.setText(DATE_LABEL_FILLER_TEXT);

        mEndDateTextView = (TextView) findViewById(R.id.TextView_endDate);
        mEndDateTextView.setText(DATE_LABEL_FILLER_TEXT);
    }

    private void updateDateLabels() {
        DataPoint leftmostDataPoint = mLineChart
                .getLeftmostVisibleDataPoint();
        DataPoint rightmostDataPoint = mLineChart
                .getRightmostVisibleDataPoint();

        // If either end is missing, both labels show the current date instead of grade dates.
        if (leftmostDataPoint == null || rightmostDataPoint == null) {
            setDateField(mStartDateTextView, null);
            setDateField(mEndDateTextView, null);

        } else {
            // The casts depend on every point's data being a CumulativeGrade, which populate
            // ensures; data of any other type would throw ClassCastException here.
            CumulativeGrade firstCumulativeGrade = (CumulativeGrade) leftmostDataPoint
                    .getData();
            CumulativeGrade lastCumulativeGrade = (CumulativeGrade) rightmostDataPoint
                    .getData();

            setDateField(mStartDateTextView, firstCumulativeGrade);
            setDateField(mEndDateTextView, lastCumulativeGrade);
        }
    }

    private void showInfoPopup(CumulativeGrade grade) {
        // A new popup is built on every click, holding that grade's values at click time.
        TotalOverTimeInfoPopup popup = new TotalOverTimeInfoPopup(getContext(), grade);
        mLineChart.showPopup(popup);
    }

    private static void setDateField(TextView dateTextView,
            CumulativeGrade grade) {

        // The grade timestamp is multiplied by 1000 to turn seconds into milliseconds (e.g.
        // 1,500,000,000 becomes 1,500,000,000,000); a null grade falls back to the current time.
        String dueDateFormatted = DateUtil.formatDateMonth(grade == null ? System
                .currentTimeMillis() : grade.getTimestamp() * 1000L);

        dateTextView.setText(dueDateFormatted);
    }

}
