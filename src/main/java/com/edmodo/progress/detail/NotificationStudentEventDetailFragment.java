/*
 * Shows the detail of an event opened from a notification by reusing TimelineEventDetailFragment
 * and supplying its own layout, title and default content. The factory stores the item under
 * "timeline_item", and initDefaultContent fills the shared header from the inherited mTimelineItem
 * after converting it to the app model. When that field is null, the header is left unfilled.
 */
package com.edmodo.progress.detail;

import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.app.page.todo.TimelineItemSharedContent;
import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.todo.detail.TimelineEventDetailFragment;
import com.seltadex.edmodo.R;

public class NotificationStudentEventDetailFragment extends TimelineEventDetailFragment {

    public static NotificationStudentEventDetailFragment newInstance(TimelineItem timelineItem) {
        
        NotificationStudentEventDetailFragment fragment = new NotificationStudentEventDetailFragment();
        
        Bundle arguments = new Bundle();
        arguments.putParcelable("timeline_item", timelineItem);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only delegates to the parent, so any view setup comes from TimelineEventDetailFragment.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initDefaultContent(View view) {
        TimelineItemSharedContent timelineItemSharedContent = new TimelineItemSharedContent(view);
        if (mTimelineItem != null) {
            timelineItemSharedContent.setTimelineItem(ModelBridge.convert(mTimelineItem,
                com.edmodo.app.model.datastructure.stream.TimelineItem.class));
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_detail_from_notification;
    }
}
