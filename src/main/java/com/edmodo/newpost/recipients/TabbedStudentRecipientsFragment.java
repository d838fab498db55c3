/*
 * Shows a two-page swipeable tab set for students, with groups on the first page and people on the
 * second. The pager adapter builds one GroupRecipientsFragment and one UserRecipientsFragment up
 * front and returns those same instances whenever the pager asks. Neither fragment gets arguments,
 * so the group page uses the group and parent-group filter and the user page uses the plain "user"
 * type.
 */
package com.edmodo.newpost.recipients;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.SwipeableTabsFragment;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

/**
 * Tab interface with "Groups" and "People" tabs that is shown to student users for selecting
 * a recipient group/person.
 */
public class TabbedStudentRecipientsFragment extends SwipeableTabsFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        return new RecipientsPagerAdapter(getChildFragmentManager());
    }

    private static final class RecipientsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles are resolved once, when the nested class is first loaded, through the app-wide
         * string lookup.
         */
        private static final String GROUPS_TITLE = Edmodo.getStringById(R.string.groups);
        private static final String PEOPLE_TITLE = Edmodo.getStringById(R.string.people);

        private GroupRecipientsFragment mGroupsFragment;
        private UserRecipientsFragment mUsersFragment;

        RecipientsPagerAdapter(FragmentManager fm) {
            super(fm);
            mGroupsFragment = new GroupRecipientsFragment();
            mUsersFragment = new UserRecipientsFragment();
        }

        @Override
        public Fragment getItem(int position) {
            // getCount limits positions to 0 and 1, so anything but 0 is the people page.
            return (position == 0) ? mGroupsFragment : mUsersFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (position == 0) ? GROUPS_TITLE : PEOPLE_TITLE;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

}
