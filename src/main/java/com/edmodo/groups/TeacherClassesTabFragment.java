/*
 * Hosts a two-tab pager with Classes at position 0 and What's Due at position 1, and keeps a count
 * badge on the What's Due tab. The count comes from the total-count response header of a weekly
 * due-items request, fired when the view is created, whenever another tab is selected, and on
 * every non-null QuizOpr event. Selecting the What's Due tab hides the badge. Selecting any other
 * tab shows the cached count at once and then refetches it. Network results update the badge only
 * while What's Due is not selected, so a late response cannot bring the badge back on that tab.
 */
package com.edmodo.groups;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.SwipeableTabsFragment;
import com.edmodo.androidlibrary.network.get.GetWhatsDueWeeklyRequest;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.util.NetworkUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;
import com.edmodo.groups.whatsdue.WhatsDueWeeklyFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

public class TeacherClassesTabFragment extends SwipeableTabsFragment {
    private static final int PAGE_CLASSES = 0;
    private static final int PAGE_WHATS_DUE = 1;

    /**
     * Holds the last total read from the response headers, so switching back to Classes can show a
     * badge before the new request returns.
     */
    private int currentWhatsDueCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registering in onCreate pairs with the unregister in onDestroy, so QuizOpr events reach
        // onSubscribe for the whole fragment lifetime.
        EventBusUtil.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    // Passing 0 hides the badge view with GONE; force is needed because this tab
                    // is now the selected one.
                    if (isPageWhatsDueTabSelected()) {
                        updateTabWhatsDueCount(0, true);
                    } else {
                        // The cached value shows immediately, and the download then replaces it
                        // through the non-forced path.
                        updateTabWhatsDueCount(currentWhatsDueCount, true);
                        downloadWhatsDueCount();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // do nothing
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // do nothing
            }
        });
        // Fetches the initial badge count once the tabs exist.
        downloadWhatsDueCount();
    }

    /**
     * The custom view is inflated lazily and only once, from updateTabWhatsDueCount when the tab
     * has none yet; the layout must contain tv_count for the badge to show.
     */
    private void setUpTabCustomViews(TabLayout tabLayout) {
        TabLayout.Tab tab = tabLayout.getTabAt(PAGE_WHATS_DUE);
        if (tab != null) {
            View customView = ViewUtil.inflateView(
                    com.seltadex.edmodo.R.layout.whats_due_tab_custom_view, tabLayout);
            tab.setCustomView(customView);
        }
    }

    @Override
    protected PagerAdapter createPagerAdapter() {
        return new TeacherStreamAndClassesAdapter(getChildFragmentManager(), getContext());
    }

    private void downloadWhatsDueCount() {
        final Date beginDate = DateUtil.getCurrentWeekStartDate();
        final Date endDate = DateUtil.getCurrentWeekEndDate();
        // Only the response headers are read, for the total count; 1 is passed as the request tag
        // and null as the group ids.
        final GetWhatsDueWeeklyRequest countRequest =
                new GetWhatsDueWeeklyRequest(
                        (response, headers) -> {
                            currentWhatsDueCount = NetworkUtil.getTotalCountFromHeaders(headers);
                            // force is false so a response arriving while What's Due is selected
                            // leaves the cleared badge alone.
                            updateTabWhatsDueCount(currentWhatsDueCount, false);
                        },
                        1,
                        null,
                        beginDate,
                        endDate);
        countRequest.addToQueue();
    }

    private void updateTabWhatsDueCount(int countNum, boolean force) {
        // Nothing happens before the tabs exist, or when What's Due is selected and force is
        // false.
        if (mTabs != null && (force || !isPageWhatsDueTabSelected())) {
            TabLayout.Tab tab = mTabs.getTabAt(PAGE_WHATS_DUE);
            if (tab != null) {
                if (tab.getCustomView() == null) {
                    setUpTabCustomViews(mTabs);
                }
                // Checked again because setUpTabCustomViews may not attach a view.
                if (tab.getCustomView() != null) {
                    TextView notifyView =
                            (TextView) tab.getCustomView().findViewById(
                                    com.seltadex.edmodo.R.id.tv_count);
                    if (notifyView != null) {
                        // For example, a count of 3 shows the text 3, while 0 or a negative value
                        // hides the badge.
                        if (countNum > 0) {
                            notifyView.setVisibility(View.VISIBLE);
                            notifyView.setText(String.valueOf(countNum));
                        } else {
                            notifyView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private boolean isPageWhatsDueTabSelected() {
        // TabLayout reports -1 when no tab is selected, which never equals PAGE_WHATS_DUE.
        return mTabs != null && PAGE_WHATS_DUE == mTabs.getSelectedTabPosition();
    }

    @Subscribe
    public void onSubscribe(SubscribeEvent.QuizOpr quiOpr) {
        // Any quiz operation event refreshes the count, whatever the operation was.
        if (quiOpr != null) {
            downloadWhatsDueCount();
        }
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return com.edmodo.androidlibrary.R.layout.teacher_classes_swipeable_tabs_fragment;
    }

    /**
     * Maps page 1 to the What's Due list and every other page to the classes list. With this
     * behavior, only the visible page's fragment is moved to the resumed state.
     */
    private static class TeacherStreamAndClassesAdapter extends RegisteredFragmentPagerAdapter {
        private final Context mContext;

        private TeacherStreamAndClassesAdapter(FragmentManager fm, Context context) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Since getCount returns 2, this branch only ever serves position 0.
            if (position != PAGE_WHATS_DUE) {
                fragment = new ClassesFragment();
            } else {
                fragment =
                        WhatsDueWeeklyFragment.newInstance();
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int titleResId;
            if (position != PAGE_WHATS_DUE) {
                titleResId = com.seltadex.edmodo.R.string.classes;
            } else {
                titleResId = com.edmodo.androidlibrary.R.string.whats_due;
            }
            // The title comes from the context captured when the adapter was created in
            // createPagerAdapter.
            return mContext.getString(titleResId);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
