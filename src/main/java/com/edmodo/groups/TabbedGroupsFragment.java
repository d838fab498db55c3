/*
 * Builds a two-page swipeable tab container for group lists. The SwipeableTabsFragment base gets
 * its pages from createPagerAdapter, which returns a GroupsPagerAdapter over this fragment's child
 * fragment manager. The adapter creates both list fragments once, in its constructor. It serves
 * MyGroupsListFragment at position 0 and JoinedGroupsListFragment at every other position. Each
 * tab title is a string resource, upper-cased in the device's default locale.
 */
package com.edmodo.groups;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.edmodo.SwipeableTabsFragment;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Locale;

/**
 * Fragment container for swiping between "My Groups" and "Joined Groups".
 */
public class TabbedGroupsFragment extends SwipeableTabsFragment {
    
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Opts this fragment into options-menu callbacks.
        setHasOptionsMenu(true);
    }
    
    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment rather than added to the activity.
        return new GroupsPagerAdapter(getChildFragmentManager());
    }
    
    private static class GroupsPagerAdapter extends FragmentPagerAdapter {
        
        private final MyGroupsListFragment mMyGroupsListFragment;
        private final JoinedGroupsListFragment mJoinedGroupsListFragment;
        
        public GroupsPagerAdapter (FragmentManager fm) {
            super(fm);
            mMyGroupsListFragment = new MyGroupsListFragment();
            mJoinedGroupsListFragment = new JoinedGroupsListFragment();
        }
        
        @Override
        public Fragment getItem (int position) {
            // Any position other than 0 gets the joined list, so only 0 and 1 are meaningful;
            // getCount keeps the pager to those two.
            return (position == 0)
                    ? mMyGroupsListFragment
                    : mJoinedGroupsListFragment;
        }
        
        @Override
        public CharSequence getPageTitle (int position) {
            int titleResId = (position == 0)
                    ? R.string.my_groups
                    : R.string.joined_groups;
            // Upper-casing uses Locale.getDefault(), so the case rules follow the device locale.
            // For example, under a Turkish locale a lower-case i becomes a dotted capital.
            return Edmodo.getStringById(titleResId).toUpperCase(Locale.getDefault());
        }
        
        @Override
        public int getCount () {
            return 2;
        }
    }
}
