/*
 * Shows one timeline item's detail: newInstance stores the item in the arguments, onCreate reads
 * it into mTimelineItem, and onViewCreated binds it into a TimelineDetailContent built on the
 * view.
 */
package com.edmodo.app.page.todo

import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.library.core.kotlin.applyArguments

/**
 * 时间线事件详情 Fragment
 */
class TimelineEventDetailFragment : BaseFragment() {

    private var mTimelineItem: TimelineItem? = null

    override fun getLayoutId() = R.layout.fragment_timeline_event_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TimelineDetailContent(view).setItem(mTimelineItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments so the item survives recreation; onCreate runs before
        // onViewCreated, so the field is set before binding.
        val bundle = savedInstanceState ?: arguments

        bundle?.let {
            mTimelineItem = it.getParcelable("timeline_item")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the arguments key, so onCreate reads either Bundle the same way.
        outState.putParcelable("timeline_item", mTimelineItem)
        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?): TimelineEventDetailFragment = TimelineEventDetailFragment().applyArguments {
            putParcelable("timeline_item", timelineItem)
        }
    }
}
