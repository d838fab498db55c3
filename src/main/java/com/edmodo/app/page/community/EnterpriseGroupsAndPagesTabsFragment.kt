/*
 * Hosts three swipeable tabs: enterprise groups, finding groups, and followed pages. The private
 * adapter maps each position to a title and a new fragment, with a fixed count of three. Any
 * position outside 0..2 falls back to the pages tab for both the title and the fragment.
 */
package com.edmodo.app.page.community

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.page.community.fragment.FollowingCommunitiesFragment
import com.edmodo.app.page.group.EnterpriseFindGroupFragment
import com.edmodo.app.page.group.EnterpriseGroupListFragment
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter

class EnterpriseGroupsAndPagesTabsFragment : SwipeableTabsFragment<PagerAdapter>() {

    override fun getTitle(): String {
        return getString(R.string.groups_and_pages)
    }

    override fun createPagerAdapter(): PagerAdapter {
        // Uses the child fragment manager, so the tab fragments are children of this fragment
        // rather than of the host's manager.
        return GroupsAndPagesPagerAdapter(childFragmentManager)
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab reaches the resumed state;
     * the other tabs stay at started.
     */
    private class GroupsAndPagesPagerAdapter(
            fm: FragmentManager
    ) : RegisteredFragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        companion object {
            /**
             * Positions must stay within the range set by getCount, and their order here is the
             * left-to-right order of the tabs.
             */
            private const val POSITION_GROUPS = 0
            private const val POSITION_FIND_GROUP = 1
            private const val POSITION_PAGES = 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                POSITION_GROUPS -> Edmodo.getStringById(R.string.groups)
                POSITION_FIND_GROUP -> Edmodo.getStringById(R.string.find_groups)
                POSITION_PAGES -> Edmodo.getStringById(R.string.filter_type_page)
                else -> Edmodo.getStringById(R.string.filter_type_page)
            }
        }

        /**
         * Builds a new fragment on each call, and it must match the title for the same position in
         * getPageTitle.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                POSITION_GROUPS -> EnterpriseGroupListFragment()
                POSITION_FIND_GROUP -> EnterpriseFindGroupFragment()
                POSITION_PAGES -> FollowingCommunitiesFragment()
                else -> FollowingCommunitiesFragment()
            }
        }

        /**
         * Must equal the number of POSITION_ constants; a larger value would add extra tabs that
         * repeat the pages fragment through the else branches.
         */
        override fun getCount() = 3
    }
}
