/*
 * Hosts two swipeable tabs for one user: position 0 lists the users they follow and position 1
 * lists their followers. The pager adapter builds a UserFollowerFragment for each tab. onCreate
 * reads the user id and starting tab from arguments or saved state, and onViewCreated selects that
 * tab once the pager exists.
 */
package com.edmodo.androidlibrary.profiles;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.SwipeableTabsFragment;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;

/**
 * UserFollowerTabsFragment displays "Following" list and "Follower" list in a single layout by
 * swipeable tabs.
 */
public class UserFollowerTabsFragment extends SwipeableTabsFragment {
    /**
     * Tab positions. Position 0 is passed to UserFollowerFragment as isFollowee true, so it holds
     * the followee list.
     */
    public static final int TAB_FOLLOWINGS = 0;
    public static final int TAB_FOLLOWEES = 1;

    private long mUserId;
    private int mSubTabId;

    /**
     * Create UserFollowerTabsFragment with userId and subTabId.
     *
     * @param userId   userId of target user.
     * @param subTabId 2nd level tab id. {@value TAB_FOLLOWINGS} for "Following" and {@value
     *                 TAB_FOLLOWEES} for "Followers"
     */
    public static UserFollowerTabsFragment newInstance(long userId, int subTabId) {
        UserFollowerTabsFragment fragment = new UserFollowerTabsFragment();
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        args.putInt("sub_tab_id", subTabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mUserId = savedInstanceState.getLong("user_id", 0);
            mSubTabId = savedInstanceState.getInt("sub_tab_id", 0);
        } else if (getArguments() != null) {
            mUserId = getArguments().getLong("user_id", 0);
            mSubTabId = getArguments().getInt("sub_tab_id", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPager.setBackgroundColor(getResources().getColor(R.color.background_gray));
        // This needs mPager, which exists only after super.onViewCreated; a mSubTabId of 1 opens
        // the followers tab.
        mPager.setCurrentItem(mSubTabId);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        state.putLong("user_id", mUserId);
        state.putInt("sub_tab_id", 0);
        super.onSaveInstanceState(state);
    }

    @Override
    protected PagerAdapter createPagerAdapter() {

        return new RegisteredFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == TAB_FOLLOWINGS) {
                    return getString(R.string.following);
                } else {
                    return getString(R.string.followers);
                }
            }

            @Override
            public Fragment getItem(int position) {
                // Each page gets its own fragment for the same mUserId: position 0 gives
                // isFollowee true and position 1 gives false.
                return UserFollowerFragment.newInstance(position == TAB_FOLLOWINGS, mUserId);
            }

            @Override
            public int getCount() {
                // Fixed at two pages, matching the two titles that getPageTitle returns.
                return 2;
            }
        };
    }
}
