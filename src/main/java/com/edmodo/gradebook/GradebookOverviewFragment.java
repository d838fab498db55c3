/*
 * Two-tab swipeable screen with the assignments overview at position 0 and the students overview
 * at position 1. The tab titles are shown in upper case using the default locale. The fragment
 * reports itself as not retained, and its pager adapter uses the child fragment manager.
 */
package com.edmodo.gradebook;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.edmodo.SwipeableTabsFragment;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Locale;

/**
 * A fragment to hold both the AssignmentsOverviewFragment and the
 * StudentsOverviewFragment.
 * 
 * Default is AssignmentsOverviewFragment.
 */
public class GradebookOverviewFragment extends SwipeableTabsFragment {

    @Override
    protected boolean isRetained() {
        return false;
    }
    
    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        return new GradebookPagerAdapter(getChildFragmentManager());
    }
    
    /**
     * Creates both tab fragments once in its constructor and returns the same instances on every
     * getItem call.
     */
    private static class GradebookPagerAdapter extends FragmentPagerAdapter {

        private final AssignmentsOverviewFragment mAssignmentsFragment;
        private final StudentsOverviewFragment mStudentsFragment;

        /**
         * Both titles are resolved and upper-cased once, when the adapter class is initialised,
         * not on each getPageTitle call.
         */
        private static final String ASSIGNMENTS_TITLE =
                Edmodo.getStringById(R.string.tab_grades_assignments_title).toUpperCase(Locale.getDefault());
        private static final String STUDENTS_TITLE =
                Edmodo.getStringById(R.string.tab_grades_groups_title).toUpperCase(Locale.getDefault());

        public GradebookPagerAdapter(FragmentManager fm) {
            super(fm);
            
            mAssignmentsFragment = new AssignmentsOverviewFragment();
            mStudentsFragment = new StudentsOverviewFragment();
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 maps to the students tab, for both the fragment and the
            // title.
            return position == 0 ?
                    mAssignmentsFragment :
                        mStudentsFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ?
                    ASSIGNMENTS_TITLE :
                        STUDENTS_TITLE;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

}
