/*
 * Hosts two swipeable tabs: upcoming at index 0 and completed at index 1. The pager adapter
 * creates each tab's fragment and registers it, so refreshData can reach the tabs that currently
 * exist. Selecting a page sends a tracking event for that tab. Footer clicks inside a tab's list
 * come back here through the footer listener and switch tabs.
 */
package com.edmodo.parents.timeline;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.SwipeableTabsFragment;
import com.edmodo.androidlibrary.handler.unknown.UnknownDetailFragment;
import com.edmodo.androidlibrary.todo.TimelineAssignmentCenterFragment;
import com.edmodo.androidlibrary.todo.adapter.DueSectionFooterViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.track.TrackParents;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;

public class TimelineFragment extends SwipeableTabsFragment
		implements DueSectionFooterViewHolder.PlannerTopSectionFooterListener {

	/**
	 * These indices must agree with getItem, getPageTitle, the tracking switch and the range check
	 * in onFooterClicked.
	 */
	public static final int PAGE_COMPLETED = 1;

	public static final int PAGE_UPCOMING = 0;

	private PlannerPagerAdapter mAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Only page selection has any effect: each tab sends its own display event. The scroll
		// callbacks are intentionally empty.
		setIndicatorOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				switch (position) {
					case PAGE_UPCOMING:
						new TrackParents.TrackDueUpcomingDisplay().send();
						break;
					case PAGE_COMPLETED:
						new TrackParents.TrackDueCompletedDisplay().send();
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected PagerAdapter createPagerAdapter() {
		// The adapter is kept in a field because refreshData needs its registered fragments.
		mAdapter = new PlannerPagerAdapter(getChildFragmentManager());
		return mAdapter;
	}

	@Override
	public void onFooterClicked(int position) {
		// Positions other than 0 and 1 are ignored, so a footer cannot switch to a tab that does
		// not exist.
		if (position == 0 || position == 1) {
			switchTab(position);
		}
	}

	@Override
	public void refreshData() {
		// Only fragments the adapter has registered are refreshed. Null entries are skipped. The
		// cast assumes every registered page is a PagedRequestFragment.
		for (int i = 0; i < mAdapter.getCount(); i++) {
			PagedRequestFragment fragment = (PagedRequestFragment) mAdapter.getRegisteredFragment(i);
			if (fragment != null) {
				fragment.refreshData();
			}
		}
	}

	private class PlannerPagerAdapter extends RegisteredFragmentPagerAdapter {

		private PlannerPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each tab fragment gets this fragment as its footer listener, which is how a section
			// footer tap reaches onFooterClicked.
			TimelineAssignmentCenterFragment fragment;
			switch (position) {
				case PAGE_COMPLETED:
					fragment = new TimelineCompletedFragment();
					fragment.setFooterListener(TimelineFragment.this);
					return fragment;
				case PAGE_UPCOMING:
					fragment = new TimelineUpcomingFragment();
					fragment.setFooterListener(TimelineFragment.this);
					return fragment;
				// With getCount returning 2, the pager asks only for positions 0 and 1. Any other
				// position is logged and gets a placeholder fragment.
				default:
					ExceptionLogUtil.log(new IllegalArgumentException("Unknown position."));
					return new UnknownDetailFragment();
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			int stringId;
			switch (position) {
				case PAGE_COMPLETED:
					stringId = R.string.completed;
					break;
				case PAGE_UPCOMING:
					stringId = R.string.upcoming;
					break;
				// An unknown position is logged and gets an empty title.
				default:
					ExceptionLogUtil.log(new IllegalArgumentException("Unknown position."));
					return "";
			}

			return BaseEdmodoContext.getStringById(stringId);
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
}
