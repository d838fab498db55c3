/*
 * Builds the teacher's swipeable recipient tabs: groups, people and, when the show-communities
 * argument is set, communities. newInstance packs the two flags into the arguments, and
 * createPagerAdapter reads them back, defaulting to false when arguments are absent.
 * createPagerAdapter also keeps the adapter so refreshAdapter can later make each page's list
 * rebind its rows. The pager adapter tracks the live page fragments from both getItem and
 * instantiateItem, and refreshFragments notifies those fragments after the host activity changes
 * the selection.
 */
package com.edmodo.newpost.recipients;

import android.os.Bundle;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.edmodo.SwipeableTabsFragment;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

/**
 * Tab interface with "Groups," "People," and sometimes "Communities" tabs shown to a teacher user.
 */
public class TabbedTeacherRecipientsFragment extends SwipeableTabsFragment {

    private static final String EXTRA_SHOW_COMMUNITIES = "extra_show_communities";

    public static TabbedTeacherRecipientsFragment newInstance(boolean hasCommunities,
                                                              boolean isNotAdvisoryGroup) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_SHOW_COMMUNITIES, hasCommunities);
        // This is the same key GroupRecipientsFragment reads from its own arguments; the pager
        // adapter forwards the value to it.
        args.putBoolean("owned_groups_only", isNotAdvisoryGroup);
        TabbedTeacherRecipientsFragment fragment = new TabbedTeacherRecipientsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private RecipientsPagerAdapter mAdapter;

    /**
     * The CheckedTextViews should be updated when the selected recipients are changed.
     */
    public void refreshAdapter() {
        // Depends on createPagerAdapter having run first, since mAdapter is only assigned there.
        mAdapter.refreshFragments();
    }

    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        boolean showCommunities = getArguments() == null
                ? false
                : getArguments().getBoolean(EXTRA_SHOW_COMMUNITIES);
        
        boolean ownedGroupsOnly = getArguments() != null
                && getArguments().getBoolean("owned_groups_only");

        mAdapter = new RecipientsPagerAdapter(getChildFragmentManager(), showCommunities, ownedGroupsOnly);
        return mAdapter;
    }

    private static final class RecipientsPagerAdapter extends FragmentPagerAdapter {

        private static final String GROUPS_TITLE = Edmodo.getStringById(R.string.groups);
        private static final String PEOPLE_TITLE = Edmodo.getStringById(R.string.people);
        private static final String COMMUNITIES_TITLE = Edmodo.getStringById(R.string.communities);

        private boolean mShowCommunities;
        private UserRecipientsFragment mUserRecipientsFragment;
        private GroupRecipientsFragment mGroupRecipientsFragment;
        private CommunityRecipientsFragment mCommunityRecipientsFragment;
        private boolean mOwnedGroupsOnly;

        RecipientsPagerAdapter(FragmentManager fm, boolean shouldShowCommunities,
                               boolean isNotAdvisoryGroup) {
            super(fm);
            mShowCommunities = shouldShowCommunities;
            mOwnedGroupsOnly = isNotAdvisoryGroup;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Creates a fresh fragment on each call; the owned-groups flag picks owner and
                // co-teacher groups over group and parent-group.
                mGroupRecipientsFragment = GroupRecipientsFragment.newInstance(mOwnedGroupsOnly);
                return mGroupRecipientsFragment;
            } else if (position == 1)  {
                mUserRecipientsFragment = new UserRecipientsFragment();
                
                // Replaces the fragment's default "user" type with this comma-separated list
                // before the fragment requests its first page.
                final String recipients = "student_user,co_teacher_user,owner_user";
                mUserRecipientsFragment.setRecipientType(recipients);
                return mUserRecipientsFragment;
            } else {
                // With communities hidden, getCount is 2, so the pager does not ask for this
                // position. The field then stays null, which refreshFragments checks for.
                mCommunityRecipientsFragment =
                        (mShowCommunities) ? new CommunityRecipientsFragment() : null;
                return mCommunityRecipientsFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored fragments skip getItem, so keep the fields in step with the pager here.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                mGroupRecipientsFragment = (GroupRecipientsFragment) fragment;
            } else if (position == 1) {
                mUserRecipientsFragment = (UserRecipientsFragment) fragment;
            } else {
                mCommunityRecipientsFragment = (CommunityRecipientsFragment) fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (position == 0) ? GROUPS_TITLE :
                    (position == 1) ? PEOPLE_TITLE : COMMUNITIES_TITLE;
        }

        @Override
        public int getCount() {
            // Three pages with communities and two without; positions map 0 to groups, 1 to people
            // and 2 to communities, matching getItem and getPageTitle.
            return (mShowCommunities) ? 3 : 2;
        }

        public void refreshFragments() {
            // notifyDataSetChanged makes each list rebind its visible rows, so bindView re-reads
            // the activity's selected list and updates the check marks. The user and group fields
            // are expected to be set by then.
            mUserRecipientsFragment.getAdapter().notifyDataSetChanged();
            mGroupRecipientsFragment.getAdapter().notifyDataSetChanged();
            if (mCommunityRecipientsFragment != null) {
                mCommunityRecipientsFragment.getAdapter().notifyDataSetChanged();
            }
        }

    }

}
