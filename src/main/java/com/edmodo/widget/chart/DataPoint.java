/*
 * Pairs a bar height in percent with any object, which is handed back on taps and label lookups;
 * neither field changes after construction.
 */
package com.edmodo.widget.chart;

public class DataPoint {
    private int mPercentValue;
    private Object mData;
    
    public DataPoint(int percentValue, Object data) {
        mPercentValue = percentValue;
        mData = data;
    }
    
    public int getPercentValue() {
        return mPercentValue;
    }
    
    public Object getData() {
        return mData;
    }
}
