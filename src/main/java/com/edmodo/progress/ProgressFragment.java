/*
 * Shows the progress area as two swipeable tabs: the user's groups and the assignments of every
 * group. The pager adapter builds each tab from its position, and the two page constants tie
 * getItem, getPageTitle and getCount together.
 */
package com.edmodo.progress;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.edmodo.SwipeableTabsFragment;
import com.edmodo.ViewStateFragment;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Locale;

public class ProgressFragment extends SwipeableTabsFragment {

    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        return new ProgressPagerAdapter(getChildFragmentManager());
    }

    /**
     * Tab indexes; they must stay 0 and 1 so that they match getCount returning 2.
     */
    private static final int PAGE_GROUPS_LIST = 0;

    private static final int PAGE_ASSIGNMENTS_LIST = 1;

    private static class ProgressPagerAdapter extends FragmentPagerAdapter {

        ProgressPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            final ViewStateFragment fragment;

            switch (position) {
                case PAGE_GROUPS_LIST:
                    fragment = new ProgressGroupsListFragment();
                    break;
                case PAGE_ASSIGNMENTS_LIST:
                    // The no-argument factory leaves out the membership, so this tab lists
                    // assignments across all of the user's groups.
                    fragment = AssignmentsListFragment.newInstance();
                    break;
                default:
                    // Positions outside 0 and 1 are rejected with a localized message.
                    throw new IllegalArgumentException(Edmodo.getStringById(R.string.unknown_position));
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            final int resId;

            switch (position) {
                case PAGE_GROUPS_LIST:
                    resId = R.string.groups;
                    break;
                case PAGE_ASSIGNMENTS_LIST:
                    resId = R.string.assignments;
                    break;
                default:
                    throw new IllegalArgumentException(Edmodo.getStringById(R.string.unknown_position));
            }

            // Titles are uppercased with the default locale, for example "Groups" becomes
            // "GROUPS".
            return Edmodo.getStringById(resId).toUpperCase(Locale.getDefault());
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
