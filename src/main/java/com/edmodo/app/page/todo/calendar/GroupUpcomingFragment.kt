/*
 * Shows a paged list of a group's upcoming timeline items. Pages of ten come from the
 * assignment-center request for teachers and from the to-do request for everyone else, both keyed
 * by the group held in mGroup. The group is read from the arguments on first creation or from
 * saved state after that, and it is written back on save so later page requests use the same id.
 * Tapping an item opens its detail screen, and view-all opens the assignment center. The detail
 * screen and the assignment composer are both started for a result, and onActivityResult reloads
 * the list when either one reports a change.
 */
package com.edmodo.app.page.todo.calendar

import android.os.Parcelable
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.get.GetAssignmentCenterListRequest
import com.edmodo.app.model.network.get.GetTodoListRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.assignment.AssignmentCenterActivity
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.page.todo.assignment.TimelineItemViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu

/**
 * Paged list of the upcoming timeline items of a group. When the floating action menu is shown,
 * a new assignment for the group can be created from it.
 */
class GroupUpcomingFragment : BasePagedFragment<Parcelable, TimelineItem, GroupUpcomingAdapter>(),
        GroupUpcomingAdapter.ViewAllUpcomingItemsClickListener,
        TimelineItemViewHolder.TimelineItemViewHolderListener {

    private var mGroup : Group? = null

    /**
     * Falls back to 0 when no group was passed, so requests then go out with id 0.
     */
    private val groupId get() = mGroup?.id ?: 0L

    override fun getLayoutId() = R.layout.fragment_group_upcoming

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the teacher user type gets a working menu; for everyone else the menu is hidden,
        // not left without a click handler.
        if (shouldShowFloatingActionMenu()) {
            initFloatingActionMenu()
        } else {
            requireView().findViewById<FloatingActionMenu>(R.id.floating_action_menu).visibility = View.GONE
        }
    }

    override fun createAdapter() = GroupUpcomingAdapter(this, this)

    /**
     * The page number comes from the base class; each request asks for 10 items and passes null as
     * its last argument.
     */
    override suspend fun getPageResult(page: Int) = if (Session.isTeacher()) {
        GetAssignmentCenterListRequest.getGroupUpcomingTimelineList(groupId, page, 10, null).requestPageResult()
    } else {
        GetTodoListRequest.getGroupUpcomingTimelineList(groupId, page, 10, null).requestPageResult()
    }

    override suspend fun onDataAvailable(data: List<TimelineItem>, preData: List<TimelineItem>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        if (data.isNotEmpty()) {
            // Only non-cached data sets the count header from totalCount; a cached page still
            // hides the empty state but leaves the header as it was.
            if (!isCache) adapter.showUpcomingCountHeader(totalCount)
            adapter.hideEmptyState()
        } else if (page == 1) {
            adapter.showEmptyState()
        }
    }

    /**
     * Replaces the base class's no-data view with the normal list, so the adapter's own empty
     * state set in onDataAvailable is what appears.
     */
    override fun showNoDataView() = showNormalView()

    override fun onTimelineItemClick(timelineItem: TimelineItem, detailTitle: String?) {
        // Request code 1800 is matched in onActivityResult; detailTitle is not used here.
        ActivityUtil.startActivityForResult(this, TimelineItemDetailActivity.createIntent(timelineItem), 1800)
    }

    override fun onViewAllClick() {
        ActivityUtil.startActivity(this, AssignmentCenterActivity.createIntent(mGroup));
    }

    private fun initFloatingActionMenu() {
        requireView().findViewById<FloatingActionMenu>(R.id.floating_action_menu)?.setClosedOnTouchOutside(true)
        requireView().findViewById<FloatingActionButton>(R.id.fab_new_assignment)?.setOnClickListener {
            // Closes the menu with animation before opening the composer.
            requireView().findViewById<FloatingActionMenu>(R.id.floating_action_menu)?.close(true)
            createAnAssignment()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1800 reloads only on result code 900 from the detail screen, 1801 reloads on RESULT_OK
        // from the composer, and any other code goes to the base class.
        when(requestCode) {
            // timeline item detail
            1800 -> if (resultCode == 900) {
                refreshData()
            }
            // new assignment
            1801 -> {
                if (resultCode == Activity.RESULT_OK) {
                    refreshData()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun createAnAssignment() {
        // listOfNotNull turns a missing group into an empty list, so the composer then opens with
        // no group passed.
        ActivityUtil.startActivityForResult(this, AssignmentComposerActivity.createIntent(listOfNotNull(mGroup), null), 1801)
    }

    private fun shouldShowFloatingActionMenu() = Session.getCurrentUserType() == User.TYPE_TEACHER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.run {
            mGroup = getParcelable("group")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group", mGroup)
        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun newInstance(group: Group?) = GroupUpcomingFragment().applyArguments {
            putParcelable("group", group)
        }
    }

}
