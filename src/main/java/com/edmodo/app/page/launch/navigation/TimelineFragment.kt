/*
 * A parent planner screen with an Upcoming tab (0) and a Completed tab (1). The adapter creates
 * each list fragment and sets this fragment as its footer listener. A footer click in either list
 * therefore reaches onFooterClicked, which switches the pager to the requested tab. Page selection
 * sends a tracking event per tab, and refreshData forwards to each registered page that is a
 * BaseFragment.
 */
package com.edmodo.app.page.launch.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.page.todo.assignment.DueSectionFooterViewHolder.PlannerTopSectionFooterListener
import com.edmodo.app.track.TrackParents
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter

class TimelineFragment : SwipeableTabsFragment<TimelineFragment.PlannerPagerAdapter>(), PlannerTopSectionFooterListener {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The listener is assigned in onActivityCreated. Positions other than the two pages send
        // no event.
        pageChangeListener = object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {
                when (position) {
                    PAGE_UPCOMING -> TrackParents.TrackDueUpcomingDisplay().send()
                    PAGE_COMPLETED -> TrackParents.TrackDueCompletedDisplay().send()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        }
    }

    override fun createPagerAdapter(): PlannerPagerAdapter {
        return PlannerPagerAdapter(childFragmentManager, this)
    }

    override fun onFooterClicked(upcomingOrCompleted: Int) {
        when (upcomingOrCompleted) {
            // Only the two page indexes reach switchTab; any other value is ignored.
            PAGE_UPCOMING, PAGE_COMPLETED -> {
                switchTab(upcomingOrCompleted)
            }
        }
    }

    override fun refreshData() {
        // Iterates over every position. Pages not registered yet come back null and fail the type
        // check, as do pages that are not BaseFragment, so they are skipped.
        for (i in 0 until adapter.count) {
            val fragment: Fragment? = adapter.getRegisteredFragment(i)
            if (fragment is BaseFragment) {
                fragment.refreshData()
            }
        }
    }

    class PlannerPagerAdapter(
        fm: FragmentManager,
        private val listener: PlannerTopSectionFooterListener
    ) : RegisteredFragmentPagerAdapter(fm) {
        /**
         * Each new page gets the stored listener, so footer clicks from either list return to this
         * fragment.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                PAGE_UPCOMING -> {
                    val upcomingFragment = TimelineUpcomingFragment()
                    upcomingFragment.setFooterListener(listener)
                    upcomingFragment
                }
                PAGE_COMPLETED -> {
                    val completedFragment = TimelineCompletedFragment()
                    completedFragment.setFooterListener(listener)
                    completedFragment
                }
                else -> {
                    // Unknown positions are logged instead of thrown, and a placeholder fragment
                    // is returned so the pager still receives a page.
                    ExceptionLogUtil.log(IllegalArgumentException("Unknown position."))
                    UnknownDetailFragment()
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                PAGE_UPCOMING -> Edmodo.getStringById(R.string.upcoming)
                PAGE_COMPLETED -> Edmodo.getStringById(R.string.completed)
                else -> {
                    // After logging, the title is null for any position outside the two pages.
                    ExceptionLogUtil.log(IllegalArgumentException("Unknown position."))
                    null
                }
            }
        }

        override fun getCount(): Int {
            // With a count of 2, the pager only requests positions 0 and 1, so the logged
            // fallbacks stay unused unless this changes.
            return 2
        }
    }

    companion object {
        /**
         * Public, because the values serve both as pager positions and as footer argument values
         * checked in onFooterClicked.
         */
        const val PAGE_UPCOMING = 0
        const val PAGE_COMPLETED = 1
    }
}
