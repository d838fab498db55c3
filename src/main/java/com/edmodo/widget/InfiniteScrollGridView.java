/*
 * Grid that calls a listener whenever a scroll event finds the last item visible. Every
 * constructor registers the view as its own scroll listener, so calling setOnScrollListener from
 * outside would replace it and stop end detection.
 */
package com.edmodo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * GridView that allows the user to continually load more content as he/she has
 * scrolled to the end of the GridView.
 *
 */
public class InfiniteScrollGridView extends GridView
implements AbsListView.OnScrollListener
{
    private OnInfiniteScrollListener mListener;

    public InfiniteScrollGridView(Context context)
    {
        super(context);
        setOnScrollListener(this);
    }

    public InfiniteScrollGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public InfiniteScrollGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Ignore
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount)
    {
        // Example: first 10, visible 6, total 16 gives 16 == 16, so the listener fires; this can
        // repeat on each scroll callback while the end stays visible.
        if(firstVisibleItem + visibleItemCount == totalItemCount && mListener != null)
        {
            mListener.onScrollToEnd();
        }
    }

    public void setOnInfiniteScrollListener(OnInfiniteScrollListener listener)
    {
        mListener = listener;
    }

    public interface OnInfiniteScrollListener
    {
        public void onScrollToEnd();
    }
}
