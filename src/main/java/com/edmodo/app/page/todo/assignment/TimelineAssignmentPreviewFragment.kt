/*
 * Shows one timeline item's assignment as two swipeable tabs, submission details and comments,
 * through a ViewPager tied to a TabLayout. onCreate reads the item from saved state, or else from
 * the arguments. On save the item is written back under the same key, so it survives recreation.
 * onViewCreated then builds the pager adapter from it, and the nested adapter turns the item into
 * one fragment per tab.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.google.android.material.tabs.TabLayout

class TimelineAssignmentPreviewFragment : BaseFragment() {

    /**
     * This is null when neither saved state nor the arguments held an item. In that case the title
     * falls back to the generic label and the tabs get a null assignment.
     */
    private var mTimelineItem: TimelineItem? = null
    private var mAdapter: TimelineAssignmentDetailPagerAdapter? = null

    override fun getLayoutId(): Int = R.layout.old_fragment_teacher_assignment_detail

    /**
     * The assignment title is used only when the content is an Assignment with a non-null title;
     * otherwise the generic assignment label is shown.
     */
    override fun getTitle(): String = (mTimelineItem?.content as? Assignment)?.title ?: getString(R.string.assignment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This depends on onCreate having already set mTimelineItem, because the adapter captures
        // the item once, here.
        mAdapter = createAdapter()
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.viewPager)?.adapter = mAdapter
        requireView().findViewById<TabLayout>(R.id.tabLayout)
            ?.setupWithViewPager(requireView().findViewById<FlexibleSwipeableViewPager>(R.id.viewPager))
    }

    private fun createAdapter(): TimelineAssignmentDetailPagerAdapter {
        // The child fragment manager keeps the tab fragments nested under this fragment.
        return TimelineAssignmentDetailPagerAdapter(
            childFragmentManager,
            mTimelineItem
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            mTimelineItem = it.getParcelable("timeline_item")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("timeline_item", mTimelineItem)

        super.onSaveInstanceState(outState)
    }

    class TimelineAssignmentDetailPagerAdapter(
        fm: FragmentManager,
        private val timelineItem: TimelineItem?,
        private val mAssignment: Assignment? = timelineItem?.content as? Assignment
    ) : RegisteredFragmentPagerAdapter(fm) {
        private val titles: Array<String> = Edmodo.getStringArray(R.array.new_assignment_detail_titles)

        override fun getItem(position: Int): Fragment {
            return when (position) {
                TAB_SUBMISSION -> SubmissionDetailFragment.newInstance(mAssignment)
                TAB_COMMENTS -> {
                    // A missing assignment or id becomes 0L.
                    val aAssignmentId = mAssignment?.id ?: 0L
                    // A parent gets the comments for the submission's user, taken from
                    // submissionUserId (0L if missing). Every other user type gets their own
                    // current user id.
                    val aUserId =
                        if (Session.getCurrentUserType() == User.TYPE_PARENT) {
                            mAssignment?.submissionUserId ?: 0L
                        } else {
                            Session.getCurrentUserId()
                        }
                    CommentsDetailFragment.newInstance(aAssignmentId, aUserId)
                }
                else -> UnknownDetailFragment.newInstance()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // getOrNull returns null instead of throwing when the titles array has fewer entries
            // than there are tabs.
            return titles.getOrNull(position)
        }

        override fun getCount(): Int {
            // The count is fixed at two, matching TAB_SUBMISSION and TAB_COMMENTS.
            return 2
        }

        companion object {
            const val TAB_SUBMISSION = 0
            const val TAB_COMMENTS = 1
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?): TimelineAssignmentPreviewFragment =
            TimelineAssignmentPreviewFragment().applyArguments {
                // This is the same key that onCreate reads and onSaveInstanceState writes.
                putParcelable("timeline_item", timelineItem)
            }
    }
}
