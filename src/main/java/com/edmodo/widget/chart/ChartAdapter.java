/*
 * Ordered list of DataPoints that charts read by index, with methods to add at either end and a
 * hook that picks a background for each bar.
 */
package com.edmodo.widget.chart;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ChartAdapter implements Iterable<DataPoint> {
    private List<DataPoint> mDataPoints;
    
    public ChartAdapter() {
        mDataPoints = new LinkedList<DataPoint>();
    }
    
    public ChartAdapter(List<DataPoint> dataPoints) {
        // Keeps the given list itself, so later changes to that list show through this adapter.
        mDataPoints = dataPoints;
    }
    
    @Override
    public Iterator<DataPoint> iterator() {
        return mDataPoints.iterator();
    }
    
    public void addFirst(DataPoint dataPoint) {
        mDataPoints.add(0, dataPoint);
    }
    
    public void addLast(DataPoint dataPoint) {
        mDataPoints.add(dataPoint);
    }
    
    public int getCount() {
        return mDataPoints.size();
    }
    
    public DataPoint getDataPoint(int index) {
        return mDataPoints.get(index);
    }
    
    public int getBackgroundResId(int index) {
        // 0 means no background, since BarChart only applies ids above 0.
        return 0;
    }
}
