/*
 * Backs the paged student timeline lists of a class. It picks the layout from the
 * planner-migration check and binds the adapter to the EdmUITableView. The adapter gets this
 * fragment as its listener, so row taps arrive in onTimelineItemClick and onVisitPlannerItemClick.
 * The group id is read in onCreate and written back in onSaveInstanceState, so subclasses can
 * build their page requests from it after the fragment is recreated.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.calendar.PlannerCalendarActivity
import com.edmodo.app.track.TrackPlannerCalendar
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.ui.uitableview.EdmUITableView

abstract class StudentClassTimelineFragment : BasePagedFragment<Parcelable, TimelineItem, StudentClassTimelineAdapter>(),
    TimelineItemViewHolder.TimelineItemViewHolderListener {
    /**
     * Stays 0 when onCreate finds no bundle, and the planner intent then receives "0".
     */
    protected var mGroupId: Long = 0
    protected val mTypes: List<String> = listOf("assignment", "quiz")

    override fun getLayoutId(): Int {
        return if (ABTestUtils.isPlannerMigration()) R.layout.fragment_student_timeline else R.layout.grouped_fragment_with_viewstates
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The variable is declared non-null, so a layout without R.id.uiTableView makes this
        // assignment throw.
        val uiTableView: EdmUITableView = view.findViewById(R.id.uiTableView)
        uiTableView.adapter = adapter
    }

    override fun createAdapter(): StudentClassTimelineAdapter {
        return StudentClassTimelineAdapter(this)
    }

    override fun getItemDecoration(): EdmodoDividerItemDecoration? {
        return EdmodoDividerItemDecoration(context, LinearLayoutManager.VERTICAL)
    }

    override fun onTimelineItemClick(timelineItem: TimelineItem, detailTitle: String?) {
        // The result is requested through the parent fragment, so the reply with request code 1800
        // goes to the parent's onActivityResult, not to this fragment.
        ActivityUtil.startActivityForResult(
            this@StudentClassTimelineFragment.getParentFragment(),
            TimelineItemDetailActivity.createIntent(timelineItem),
            1800
        )
    }

    override fun onVisitPlannerItemClick() {
        // The tracking event is sent before navigation, so it is recorded even if the planner
        // screen fails to open.
        TrackPlannerCalendar.VisitPlannerByWhatsDueList().send(null)
        ActivityUtil.startActivity(this, PlannerCalendarActivity.createIntent(mGroupId.toString(), 0, -1L))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over arguments, so a restored fragment keeps the id it
        // saved rather than the one it was created with.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            mGroupId = bundle.getLong("group_id")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("group_id", mGroupId)
        super.onSaveInstanceState(outState)
    }
}
