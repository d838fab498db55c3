/*
 * Base fragment that builds a tab strip over a swipeable pager. When its view is created it finds
 * the pager and tab layout, asks the subclass for an adapter through createPagerAdapter, links the
 * tabs to the pager, forwards tab selections to an optional listener, and moves to the page given
 * by getInitialItemIndex. mPager, mAdapter and mTabs stay null until onViewCreated runs, so
 * switchTab called earlier throws NullPointerException.
 */
package com.edmodo.androidlibrary;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

public abstract class SwipeableTabsFragment extends BaseFragment {
    protected FlexibleSwipeableViewPager mPager;
    protected PagerAdapter mAdapter;
    protected TabLayout mTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.swipeable_tabs_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPager = (FlexibleSwipeableViewPager) view.findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one alive, instead of ViewPager's
        // default of one.
        mPager.setOffscreenPageLimit(3);

        mPager.setSwipeEnabled(true);

        // The adapter must be set before setupWithViewPager, which builds the tabs from it.
        mAdapter = createPagerAdapter();
        mPager.setAdapter(mAdapter);


        mTabs = (TabLayout) view.findViewById(R.id.tab_layout);
        mTabs.setupWithViewPager(mPager);
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPager.setCurrentItem(tab.getPosition());
                // The listener is optional, and only its onPageSelected is called, with the
                // selected tab's position.
                if (mListener != null){
                    int pos = tab.getPosition();
                    mListener.onPageSelected(pos);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The tab count comes from the adapter at this point, so zero or one page hides the strip
        // entirely.
        if (mTabs.getTabCount() <= 1){
            mTabs.setVisibility(View.GONE);
        }

        // Applied last, after the tabs are linked, so tabs and pager show the same starting page;
        // the default index 0 leaves the first page.
        mPager.setCurrentItem(getInitialItemIndex());
    }

    public ViewPager getPager() {
        return mPager;
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    protected void switchTab(int position) {
        mPager.setCurrentItem(position);
    }

    public void switchTab(int position, boolean smoothScroll) {
        mPager.setCurrentItem(position, smoothScroll);
    }

    protected int getInitialItemIndex() {
        return 0;
    }

    protected abstract PagerAdapter createPagerAdapter();

    /**
     * Null until a subclass sets it; the tab listener checks for null before each call.
     */
    private ViewPager.OnPageChangeListener mListener;

    protected void setIndicatorOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener){
        mListener = pageChangeListener;
    }
}
