/*
 * Shows one group as swipeable tabs, with the activity title set to the group's name. The
 * membership comes from the arguments in onCreate. The pager then hands it to each tab it builds,
 * and at present the pager holds a single assignments tab.
 */
package com.edmodo.progress;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.edmodo.SwipeableTabsFragment;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Locale;

public class GroupFragment extends SwipeableTabsFragment {

    public static GroupFragment newInstance(final GroupMembership groupMembership) {
        final GroupFragment fragment = new GroupFragment();
        final Bundle args = new Bundle();
        args.putParcelable(GROUP_MEMBERSHIP, groupMembership);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The membership is read here, before onResume and the pager need it; a fragment not built
        // through newInstance would leave it null.
        mGroupMembership = getArguments().getParcelable(GROUP_MEMBERSHIP);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            // The title is set on every resume, so it is restored after the activity title changes
            // elsewhere.
            getActivity().setTitle(mGroupMembership.getGroup().getName());
        }
    }

    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        return new GroupPagerAdapter(getChildFragmentManager());
    }

    private static final String GROUP_MEMBERSHIP = "group_membership";

    /**
     * The only tab index; getItem and getPageTitle both switch on it, and getCount returns 1 to
     * match.
     */
    private static final int PAGE_ASSIGNMENTS = 0;

    private GroupMembership mGroupMembership;

    /**
     * Declared as an inner class, not a static one, because getItem reads the enclosing fragment's
     * mGroupMembership.
     */
    private class GroupPagerAdapter extends FragmentPagerAdapter {

        GroupPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            final Fragment fragment;

            switch (position) {
                case PAGE_ASSIGNMENTS:
                    // Passes the membership so the list runs in single-group mode and never pages
                    // through all groups.
                    fragment = AssignmentsListFragment.newInstance(mGroupMembership);
                    break;
                default:
                    // Any position other than PAGE_ASSIGNMENTS is rejected, since getCount allows
                    // only position 0.
                    throw new IllegalArgumentException(Edmodo.getStringById(R.string.unknown_position));
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            final int resId;

            switch (position) {
                case PAGE_ASSIGNMENTS:
                    resId = R.string.assignments;
                    break;
                default:
                    throw new IllegalArgumentException(Edmodo.getStringById(R.string.unknown_position));
            }

            // The localized title is uppercased with the default locale, so "Assignments" becomes
            // "ASSIGNMENTS".
            return Edmodo.getStringById(resId).toUpperCase(Locale.getDefault());
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
