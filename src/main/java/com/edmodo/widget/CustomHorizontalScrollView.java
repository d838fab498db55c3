package com.edmodo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that tells its listener the new horizontal scroll position each time it
 * scrolls (the charts move their fixed axis with it).
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    private OnScrollListener mOnScrollListener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l);
        }
    }

    public interface OnScrollListener {
        void onScroll(int x);
    }
}
