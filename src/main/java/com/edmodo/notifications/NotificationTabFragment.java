/*
 * Shows notifications as swipeable pages, each a NotificationsFragment created with its page
 * index. newInstance stores the page to open first under sub_tab_id, and onViewCreated applies it
 * once the pager exists. scrollToTop and refreshAds forward to whichever registered page is
 * currently visible. Students see one page and other user types see two.
 */
package com.edmodo.notifications;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SwipeableTabsFragment;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.page.notification.fragment.NotificationsFragment;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;

public class NotificationTabFragment extends SwipeableTabsFragment {
    /**
     * These page positions drive both getItem and getPageTitle, and newInstance's tabIndex is
     * meant to be one of them.
     */
    public static final int PAGE_ACTIVITY_LIST = 0;
    public static final int PAGE_REQUEST_LIST = 1;

    /**
     * Create new instance of NotificationTabFragment.
     *
     * @return An instance of NotificationTabFragment.
     */
    public static NotificationTabFragment newInstance(int tabIndex) {
        NotificationTabFragment fragment = new NotificationTabFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("sub_tab_id", tabIndex);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected PagerAdapter createPagerAdapter() {
        return new NotificationPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without the argument, the pager keeps its default page. ViewPager clamps out-of-range
        // indexes, so a student with a single page and sub_tab_id 1 stays on page 0.
        if (arguments != null && arguments.containsKey("sub_tab_id")) {
            int defaultSubTabId = arguments.getInt("sub_tab_id");
            mPager.setCurrentItem(defaultSubTabId);
        }
    }

    public void scrollToTop() {
        int position = getPager().getCurrentItem();
        // The cast relies on createPagerAdapter returning a RegisteredFragmentPagerAdapter
        // subclass. The page fragment may be null if it is not yet registered, and instanceof then
        // simply skips the call.
        RegisteredFragmentPagerAdapter adapter =
                (RegisteredFragmentPagerAdapter) getAdapter();
        Fragment fragment = adapter.getRegisteredFragment(position);

        if (fragment instanceof NotificationsFragment) {
            ((NotificationsFragment) fragment).scrollToTop();
        }
    }

    /**
     * Detach the sub-fragment pagerAdapter from
     * the viewpager.
     */
    public void removeAdapter() {
        getPager().setAdapter(null);
    }

    public void refreshAds() {
        int position = getPager().getCurrentItem();
        RegisteredFragmentPagerAdapter adapter =
                (RegisteredFragmentPagerAdapter) getAdapter();
        Fragment fragment = adapter.getRegisteredFragment(position);

        if (fragment instanceof NotificationsFragment) {
            ((NotificationsFragment) fragment).refreshAds();
        }
    }

    @Override
    public String getPath() {
        return "notifications";
    }

    private static class NotificationPagerAdapter extends RegisteredFragmentPagerAdapter {

        NotificationPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case PAGE_ACTIVITY_LIST:
                    return NotificationsFragment.newInstance(0);
                // Any position other than PAGE_ACTIVITY_LIST, including out-of-range ones, yields
                // the request-list page and its title.
                case PAGE_REQUEST_LIST:
                default:
                    return NotificationsFragment.newInstance(1);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int titleStrId;
            switch (position) {
                case PAGE_ACTIVITY_LIST:
                    titleStrId = com.seltadex.edmodo.R.string.activity;
                    break;
                case PAGE_REQUEST_LIST:
                default:
                    titleStrId = com.edmodo.androidlibrary.R.string.requests;
                    break;
            }
            return BaseEdmodoContext.getStringById(titleStrId);
        }

        /**
         * The count depends on the session user type at the moment it is queried.
         */
        @Override
        public int getCount() {
            // User type 2 only gets the activity list page.
            return Session.getCurrentUserType() == User.TYPE_STUDENT ? 1 : 2;
        }
    }
}
