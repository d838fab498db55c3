package com.edmodo.parents;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.stream.Event;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.parents.library.DateUtil;

/**
 * Activity for event details: the event's description as title, its card (creator, date,
 * attachments, class) and the time it runs.
 */
public class EventDetailActivity extends BaseTimelineItemDetailActivity {

    @Override
    protected void initDetailView(TimelineItem timelineItem) {
        Event event = (Event) timelineItem.getContent();
        if (event == null) {
            return;
        }

        // The header comes first: it holds the status view the line below updates.
        addDetailView(initHeaderView(event.getDescription()));

        addDetailView(initItemOrSubmissionViews(
                R.layout.detail_item_layout,
                timelineItem.getCreator(),
                DateUtil.getDateString(timelineItem.getCreatedAt()),
                event.getDescription(),
                timelineItem.getAttachments(),
                false,
                null,
                null));

        updateItemExtraStatusTextView(event.getEndsAt() != null
                ? DateUtil.getDurationDateString(event.getStartsAt(), event.getEndsAt())
                : DateUtil.getDateString(event.getStartsAt()));
    }
}
