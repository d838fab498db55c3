package com.edmodo.usersnetwork;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.SwipeableTabsFragment;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;
import com.edmodo.communities.FollowingCommunitiesFragment;
import com.edmodo.groups.GroupsFragment;
import com.seltadex.edmodo.R;

/**
 * Shows two swipeable tabs under the groups-and-pages title: the user's groups at position 0 and
 * followed pages at position 1. The pager adapter is built on the child fragment manager, so the
 * tab fragments belong to this fragment.
 */
public class GroupsAndPagesTabsFragment extends SwipeableTabsFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.groups_and_pages);
    }

    @Override
    protected PagerAdapter createPagerAdapter() {
        return new UsersNetworkPagerAdapter(getChildFragmentManager());
    }

    /**
     * Maps tab positions to titles and fragments; getCount fixes the tab count at two.
     */
    private static class UsersNetworkPagerAdapter
            extends RegisteredFragmentPagerAdapter {
        private static final int POSITION_GROUPS = 0;
        private static final int POSITION_PAGES = 1;

        private UsersNetworkPagerAdapter(FragmentManager fm) {
            // With this behaviour only the visible tab is moved to the resumed state.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Default falls through to the pages case, so any position other than 0, say 3, gets
            // the pages title.
            switch (position) {
                case POSITION_GROUPS:
                    return BaseEdmodoContext.getStringById(R.string.my_groups);
                default:
                case POSITION_PAGES:
                    return BaseEdmodoContext.getStringById(
                            com.edmodo.androidlibrary.R.string.my_pages);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a new fragment; the same default fallthrough sends every non-zero
            // position to the pages fragment.
            switch (position) {
                case POSITION_GROUPS:
                    return new GroupsFragment();
                default:
                case POSITION_PAGES:
                    return new FollowingCommunitiesFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
