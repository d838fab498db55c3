/*
 * Serves as an abstract base for parent-facing timeline lists, which take their stream source from
 * the hosting activity. A refresh is held in the loading state until that source exists. Each data
 * delivery shows or hides the connect-other-student view according to the source type before the
 * base class handles the items. Clicking an item opens TimelineDetailActivity over the full detail
 * list.
 */
package com.edmodo.app.page.launch.navigation

import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.launch.navigation.spinner.StreamSourceSelector
import com.edmodo.app.page.launch.navigation.view.ParentTimelineListAdapter
import com.edmodo.app.page.parents.AddChildActivity
import com.edmodo.app.page.stream.ParentStreamBannerClickListener
import com.edmodo.app.page.todo.TimelineDetailActivity
import com.edmodo.app.page.todo.calendar.TimelineAssignmentCenterFragment
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.ui.uitableview.EdmUITableView

abstract class ParentsTimelineListFragment : TimelineAssignmentCenterFragment<ParentTimelineListAdapter>(),
    ParentStreamBannerClickListener {

    /**
     * Recomputed on every access. It is null when the activity is not a StreamSourceSelector or
     * has nothing selected.
     */
    protected val streamSource: ParentStreamSource?
        get() {
            val streamSourceSelector = activity as? StreamSourceSelector
            return streamSourceSelector?.selectedStreamSource
        }

    override fun getLayoutId(): Int {
        return R.layout.grouped_fragment_with_viewstates
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds the inherited adapter to the table view, so the list shows whatever the base class
        // loads into it.
        requireView().findViewById<EdmUITableView>(R.id.uiTableView)
            .apply {
                adapter = this@ParentsTimelineListFragment.adapter
            }
    }

    override fun refreshData() {
        // Without a source, super.refreshData is not called, so nothing is fetched until
        // refreshData runs again once a source is set.
        if (streamSource == null) {
            showLoadingView()
        } else {
            super.refreshData()
        }
    }

    override suspend fun getOtherListItems(): Any? {
        return null
    }

    override suspend fun onDataAvailable(
        data: List<TimelineItem>,
        preData: List<TimelineItem>,
        isCache: Boolean,
        page: Int
    ) {
        // With a null source the view is left as it was. A "group" source shows the view, and any
        // other type hides it.
        if (streamSource != null) {
            if ("group" == streamSource?.streamSourceType) {
                adapter.showConnectOtherStudentView()
            } else {
                adapter.hideConnectOtherStudentView()
            }
        }
        super.onDataAvailable(data, preData, isCache, page)
    }

    override fun onTimelineItemClick(timelineItem: TimelineItem, detailTitle: String?) {
        // The index is looked up in the same list that is passed on. An item that is not in that
        // list yields -1.
        val streamItems = timelineItemsForDetail
        ActivityUtil.startActivityForResult(
            this,
            TimelineDetailActivity.createIntent(
                streamItems,
                streamItems.indexOf(timelineItem),
                detailTitle,
                streamSource,
            ),
            1800
        )
    }

    override fun onConnectStudentClicked() {
        ActivityUtil.startActivity(this, AddChildActivity.createIntent(false))
    }
}
