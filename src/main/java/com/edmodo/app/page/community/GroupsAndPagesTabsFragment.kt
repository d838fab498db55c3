/*
 * Builds a two-tab screen titled with the groups-and-pages string, with groups in the first tab
 * and followed communities in the second. The base tabs fragment gets its adapter from
 * createPagerAdapter, and the adapter maps each position to a title and a new fragment.
 */
package com.edmodo.app.page.community

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.page.community.fragment.FollowingCommunitiesFragment
import com.edmodo.app.page.group.GroupListFragment
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter

class GroupsAndPagesTabsFragment : SwipeableTabsFragment<GroupsAndPagesTabsFragment.UsersNetworkPagerAdapter>() {
    override fun getTitle(): String {
        return getString(R.string.groups_and_pages)
    }

    /**
     * childFragmentManager makes this fragment, not the activity, the owner of the tab fragments.
     */
    override fun createPagerAdapter() = UsersNetworkPagerAdapter(childFragmentManager)

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible tab's fragment to resumed.
     */
    class UsersNetworkPagerAdapter(fm: FragmentManager) : RegisteredFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getPageTitle(position: Int): CharSequence? {
            // Any position other than 0 falls to the pages title, so else behaves like
            // POSITION_PAGES.
            return when (position) {
                POSITION_GROUPS -> Edmodo.getStringById(R.string.my_groups)
                POSITION_PAGES -> Edmodo.getStringById(R.string.my_pages)
                else -> Edmodo.getStringById(R.string.my_pages)
            }
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                POSITION_GROUPS -> GroupListFragment()
                POSITION_PAGES -> FollowingCommunitiesFragment()
                else -> FollowingCommunitiesFragment()
            }
        }

        override fun getCount(): Int {
            // Must match the POSITION constants, since the pager only asks for positions below
            // this count.
            return 2
        }

        companion object {
            private const val POSITION_GROUPS = 0

            private const val POSITION_PAGES = 1
        }
    }
}
