package com.edmodo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.seltadex.edmodo.R;

public class InfiniteScrollListView extends ListView implements AbsListView.OnScrollListener
{
    private OnInfiniteScrollListener mListener;
    // Whether or not data will be loaded (optimization for multiple scroll events)
    private boolean                  mDataWillBeLoaded = false;
    
    // Whether or not there's no point in checking for more data
    private boolean  mEndHasBeenReached = false; 

    // View displayed at the end of the ListView that indicates that new
    // data is being loaded
    private View                     mLoadingFooterView;

    public InfiniteScrollListView(Context context)
    {
        super(context);
        init();
    }

    public InfiniteScrollListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public InfiniteScrollListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        setOnScrollListener(this);

        // Initialize the loading indicator at the bottom of the scroll view
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A null parent is passed because the footer is attached through addFooterView rather than
        // inflated into the list.
        mLoadingFooterView = inflater.inflate(R.layout.loading_indicator, null);
        // The footer is added before any adapter is set, because older ListView versions reject
        // footers added after the adapter.
        addFooterView(mLoadingFooterView);
    }

    public void endHasBeenReached(boolean arrivedAtEndOfQuery)
    {
        mEndHasBeenReached = arrivedAtEndOfQuery;
        // Remove the loading footer view if we know for sure we won't need it
        // to show
        if (mEndHasBeenReached && getFooterViewsCount() != 0)
        {
            removeFooterView(mLoadingFooterView);
        }
    }

    public void setOnInfiniteScrollListener(OnInfiniteScrollListener listener)
    {
        mListener = listener;
    }

    public void didLoadMoreData()
    {
        // Make it so that the current list of items can change
        mDataWillBeLoaded = false;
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
        // If "data will be loaded" is true, then won't call the listener
        // again (since the data is being modified)
        if (firstVisibleItem + visibleItemCount == totalItemCount && mListener != null
                && !mDataWillBeLoaded && !mEndHasBeenReached)
        {
            // The listener decides whether a load actually starts; on false the list keeps asking
            // on later scrolls.
            mDataWillBeLoaded = mListener.shouldLoadMoreData();

            if (mDataWillBeLoaded)
            {
                // The footer count checks assume this loading view is the only footer.
                if (getFooterViewsCount() == 0) 
                {
                    // Only try adding this view if it's not already in the list 
                    // of footer views.
                    addFooterView(mLoadingFooterView);
                }
            }
            else
            {
                if (getFooterViewsCount() != 0) 
                {
                    // Only try removing this view if it's in the list 
                    // of footer views.
                    removeFooterView(mLoadingFooterView);
                }
            }
        }
    }
    
    public static interface OnInfiniteScrollListener
    {
        public boolean shouldLoadMoreData();
    }
}
