package com.edmodo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;
import com.seltadex.edmodo.R;

/**
 * A screen part with a tab strip over a swipeable pager: the subclass supplies the pages
 * (createPagerAdapter) and, if it wants, the page shown first. With a single page the strip is
 * hidden.
 */
public abstract class SwipeableTabsFragment extends BaseFragment {

    protected FlexibleSwipeableViewPager mPager;
    protected PagerAdapter mAdapter;
    protected TabLayout mTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.swipeable_tabs_fragment, container, false);

        mPager = (FlexibleSwipeableViewPager) view.findViewById(R.id.pager);
        // Nearby tabs stay alive, so switching between them does not rebuild their pages.
        mPager.setOffscreenPageLimit(3);
        mPager.setSwipeEnabled(true);

        // The adapter is set before the tabs are built from its pages.
        mAdapter = createPagerAdapter();
        mPager.setAdapter(mAdapter);

        mTabs = (TabLayout) view.findViewById(R.id.tab_layout);
        mTabs.setupWithViewPager(mPager);
        if (mTabs.getTabCount() <= 1) {
            mTabs.setVisibility(View.GONE);
        }

        mPager.setCurrentItem(getInitialItemIndex());
        return view;
    }

    public ViewPager getPager() {
        return mPager;
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Adds a listener that is told of each page scroll and selection of the pager (the pager is
     * made in onCreateView: call this after it).
     */
    protected void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPager.addOnPageChangeListener(listener);
    }

    protected void switchTab(int position) {
        mPager.setCurrentItem(position);
    }

    /**
     * @return the page shown first
     */
    protected int getInitialItemIndex() {
        return 0;
    }

    protected abstract PagerAdapter createPagerAdapter();
}
