/*
 * Shows one timeline item passed in the "timeline_item" argument, using TimelineDetailContent, and
 * loads nothing from the network. onCreate prefers saved state over arguments, and
 * onSaveInstanceState writes the item back under the same key, so it survives recreation. Views
 * are filled in onViewCreated through initDefaultContent, which subclasses can override.
 */
package com.edmodo.androidlibrary.todo.detail;

import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;

public class TimelineEventDetailFragment extends BaseFragment
{
    protected TimelineItem mTimelineItem;

    public static TimelineEventDetailFragment newInstance(TimelineItem timelineItem)
    {
        TimelineEventDetailFragment fragment = new TimelineEventDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("timeline_item", timelineItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mTimelineItem = savedInstanceState.getParcelable("timeline_item");
        } else if (getArguments() != null) {
            mTimelineItem = getArguments().getParcelable("timeline_item");
        }
    }

    @Override
    protected int getLayoutId()
    {
        return com.edmodo.androidlibrary.R.layout.fragment_event_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initDefaultContent(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putParcelable("timeline_item", mTimelineItem);
        super.onSaveInstanceState(outState);
    }

    protected void initDefaultContent(View view)
    {
        // A null item makes setItem hide the content container and log an error.
        new TimelineDetailContent(view).setItem(mTimelineItem);
    }
}
