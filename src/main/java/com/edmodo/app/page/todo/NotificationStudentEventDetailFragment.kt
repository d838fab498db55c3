/*
 * Shows a timeline item as an event screen titled with the event string, filled in through
 * TimelineItemSharedContent. The item is restored from saved state when present and otherwise read
 * from the arguments. It is written back in onSaveInstanceState under the same key, so it survives
 * recreation.
 */
package com.edmodo.app.page.todo

import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.library.core.kotlin.applyArguments

class NotificationStudentEventDetailFragment : BaseFragment() {

    private var mTimelineItem: TimelineItem? = null

    override fun getLayoutId(): Int = R.layout.fragment_event_detail_from_notification

    override fun getTitle(): String = getString(R.string.event)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val timelineItemSharedContent = TimelineItemSharedContent(view)
        // With a null item the shared content is created but never given an item.
        mTimelineItem?.let {
            timelineItemSharedContent.setTimelineItem(it)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments. Both use the "timeline_item" key, so either
        // bundle supplies the same field.
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            mTimelineItem = it.getParcelable("timeline_item")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same key that onCreate reads first on recreation.
        outState.putParcelable("timeline_item", mTimelineItem)
        super.onSaveInstanceState(outState)
    }

    companion object {

        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?): NotificationStudentEventDetailFragment
                = NotificationStudentEventDetailFragment().applyArguments {
            putParcelable("timeline_item", timelineItem)
        }
    }
}
