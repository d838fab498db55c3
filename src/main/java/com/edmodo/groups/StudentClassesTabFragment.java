/*
 * Hosts two swipeable tabs for students: page 0 is the main stream and page 1 is the classes and
 * groups list. The pager adapter keeps the fragments it has created, so other code can reach the
 * live page to refresh its ads or get the stream fragment. Selecting a page and displaying the tab
 * bar each send a tracking event chosen by the current page. The notifications menu item opens the
 * notifications screen.
 */
package com.edmodo.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.androidlibrary.SwipeableTabsFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.track.TrackAction;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;
import com.edmodo.app.page.notification.NotificationsActivity;
import com.edmodo.app.page.stream.list.MainStreamFragment;
import com.edmodo.app.page.stream.list.StreamFragment;
import com.edmodo.stream.list.StreamFragmentJava;
import com.seltadex.edmodo.R;

/**
 * Tabs for students: a "Latest Activity" page and a "My Classes" page.
 */
public class StudentClassesTabFragment extends SwipeableTabsFragment {

    /**
     * Pager positions; they must match the cases in the adapter's getItem and getPageTitle.
     */
    private static final int PAGE_LATEST_ACTIVITY = 0;
    private static final int PAGE_MY_CLASSES = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives this fragment's menu items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setIndicatorOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the two known positions send events; the scroll callbacks are left empty.
                switch (position) {
                    case PAGE_LATEST_ACTIVITY:
                        new TrackAction.ActionStream().send();
                        break;
                    case PAGE_MY_CLASSES:
                        new TrackAction.ActionClassList().send();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Any other item is passed to the superclass.
        if (itemId == com.edmodo.androidlibrary.R.id.action_notifications) {
            ActivityUtil.startActivity(this,
                    new Intent(getContext(), NotificationsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void refreshAds() {
        int page = getPager().getCurrentItem();
        // The cast relies on createPagerAdapter's adapter; a page whose fragment is not registered
        // gives null and nothing is refreshed.
        Fragment fragment = ((RegisteredFragmentPagerAdapter) getAdapter()).getRegisteredFragment(page);
        if (fragment != null) {
            // StreamFragmentJava is checked before StreamFragment; a fragment of any other type is
            // skipped.
            if (fragment instanceof ClassesAndGroupsFragment) {
                ((ClassesAndGroupsFragment) fragment).refreshAds();
            } else if (fragment instanceof StreamFragmentJava) {
                ((StreamFragmentJava) fragment).refreshBannerAd();
            } else if (fragment instanceof StreamFragment) {
                ((StreamFragment) fragment).refreshBannerAd();
            }
        }
    }

    public void trackPageDisplayAction() {
        int page = getPager().getCurrentItem();
        // Positions other than 0 and 1 send nothing.
        switch (page) {
            case PAGE_LATEST_ACTIVITY:
                new TrackAction.ActionStreamNavbarDisplay().send();
                return;
            case PAGE_MY_CLASSES:
                new TrackAction.ActionClassListNavbarDisplay().send();
                return;
        }
    }

    public MainStreamFragment getMainStreamFragment() {
        // Page 0 is always built as a MainStreamFragment by getItem, so the cast holds; the result
        // is null before that page is registered.
        return (MainStreamFragment)
                ((StudentStreamAndClassesAdapter) mAdapter).getRegisteredFragment(PAGE_LATEST_ACTIVITY);
    }

    @Override
    protected PagerAdapter createPagerAdapter() {
        return new StudentStreamAndClassesAdapter(getChildFragmentManager(), getContext());
    }

    private static class StudentStreamAndClassesAdapter extends RegisteredFragmentPagerAdapter {
        private final Context mContext;

        private StudentStreamAndClassesAdapter(FragmentManager fm, @NonNull Context context) {
            // With this behavior only the visible page's fragment is resumed, and the other page
            // is held at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case PAGE_LATEST_ACTIVITY:
                    return new MainStreamFragment();
                default:
                    // The default covers position 1 and any position beyond it.
                    return new ClassesAndGroupsFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Always overwritten by one of the cases below.
            String result = "";
            switch (position) {
                case PAGE_LATEST_ACTIVITY:
                    result = mContext.getString(R.string.latest_activity);
                    break;
                default:
                    result = mContext.getString(R.string.my_classes);
                    break;
            }
            return result;
        }

        @Override
        public int getCount() {
            // Fixed at 2, matching the two page constants.
            return 2;
        }
    }
}
