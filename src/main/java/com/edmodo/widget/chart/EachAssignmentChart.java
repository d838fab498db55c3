/*
 * Shows grades as a scrolling bar chart between two date labels that follow which bars are
 * visible. populate() wraps the grades in an adapter and hands it to the BarChart. From then on
 * this view reacts only to events that BarChart posts on the EventBus: scroll and size changes
 * refresh the date labels, and bar taps open an info popup for the tapped grade. It listens only
 * while attached to a window.
 */
package com.edmodo.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.EventBus;
import com.edmodo.datastructures.grades.Grade;
import com.edmodo.util.edmodo.GradeUtil;
import com.edmodo.util.lang.DateUtil;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class EachAssignmentChart extends RelativeLayout {
    private static final int LAYOUT_ID = R.layout.each_assignment_chart;
    
    /**
     * Placeholder shown in both date labels until the first scroll or size event updates them.
     */
    private static final String DATE_LABEL_FILLER_TEXT = "XX XXX";
    
    private TextView mStartDateTextView;
    private TextView mEndDateTextView;
    
    private BarChart mBarChart;
    
    public EachAssignmentChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means events reach this view only
        // while it is in a window.
        EventBus.getInstance().register(this);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }
    
    @Subscribe
    public void onScrollEvent(BarChart.ScrollEvent scrollEvent) {
        updateDateLabels();
    }
    
    /**
     * Size changes matter because the rightmost visible point depends on the chart's width.
     */
    @Subscribe
    public void onChartSizeChangedEvent(BarChart.SizeChangedEvent 
            sizeChangedEvent) {
        updateDateLabels();
    }
    
    @Subscribe
    public void onBarClickEvent(BarChart.BarClickEvent event) {
        Object data = event.getData();
        // Taps whose data is not a Grade are ignored.
        if (data instanceof Grade) {
            showInfoPopup((Grade) data);
        }
    }
    
    public void populate(ArrayList<Grade> grades) {
        EachAssignmentChartAdapter adapter = 
                new EachAssignmentChartAdapter(grades);
        mBarChart.setAdapter(adapter);
    }
    
    private void init() {
        LayoutInflater.from(getContext()).inflate(LAYOUT_ID, this, true);
        
        mBarChart = (BarChart) findViewById(R.id.BarChart);
        
        mStartDateTextView = 
                (TextView) findViewById(R.id.TextView_startDate);
        mStartDateTextView.setText(DATE_LABEL_FILLER_TEXT);
        
        mEndDateTextView = 
                (TextView) findViewById(R.id.TextView_endDate);
        mEndDateTextView.setText(DATE_LABEL_FILLER_TEXT);
    }
    
    private void updateDateLabels() {
        // Both lookups return null only when the chart has no data points, and then both labels
        // show the current time.
        DataPoint leftmostDataPoint = 
                mBarChart.getLeftmostVisibleDataPoint();
        DataPoint rightmostDataPoint = 
                mBarChart.getRightmostVisibleDataPoint();
        if (leftmostDataPoint == null || rightmostDataPoint == null) {
            setDateField(mStartDateTextView, null);
            setDateField(mEndDateTextView, null);
        } else {
            // These casts rely on every data point coming from populate(), which stores a Grade in
            // each one.
            Grade firstVisibleGrade = (Grade) 
                    leftmostDataPoint.getData();
            Grade lastVisibleGrade = (Grade) 
                    rightmostDataPoint.getData();
            setDateField(mStartDateTextView, firstVisibleGrade);
            setDateField(mEndDateTextView, lastVisibleGrade);
        }
    }
    
    private static void setDateField(TextView dateTextView, Grade grade) {
        String dueDateFormatted = 
                DateUtil.formatDateMonth(
                        grade != null ? grade.getDueDate() * 1000L
                                : System.currentTimeMillis());
        
        dateTextView.setText(dueDateFormatted);
        dateTextView.postInvalidate();
    }
    
    private void showInfoPopup(Grade grade) {
        EachAssignmentInfoPopup popup =
                new EachAssignmentInfoPopup(getContext(), grade);
        mBarChart.showPopup(popup);
    }
    
    private static class EachAssignmentChartAdapter extends ChartAdapter {
        public EachAssignmentChartAdapter(ArrayList<Grade> grades) {
            // addFirst() reverses the order: grades A, B, C become data points C, B, A, so the
            // last grade in the list is the leftmost bar.
            for (Grade grade : grades) {
                int percent = GradeUtil.getPercent(grade);
                DataPoint dataPoint = new DataPoint(percent, grade);
                addFirst(dataPoint);
            }
        }
        
        @Override
        public int getBackgroundResId(int index) {
            Grade grade = (Grade) getDataPoint(index).getData();
            // Graded items get the normal bar background; anything without a graded date gets the
            // ungraded one.
            return grade.getGradedDate() > 0L 
                    ? R.drawable.graph_bar_bg_selector_normal 
                            : R.drawable.graph_bar_bg_selector_ungraded;
        }
    }
}
