/*
 * Supplies a swipeable tab screen titled with the communities string, whose pager has two pages:
 * the followed communities list first and the discover list second. createPagerAdapter builds the
 * adapter on the child fragment manager and keeps it in mAdapter.
 */
package com.edmodo.communities;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.SwipeableTabsFragment;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;
import com.seltadex.edmodo.R;

public class TabbedCommunitiesFragment extends SwipeableTabsFragment {
	private CommunitiesPagerAdapter mAdapter;

	@Override
	protected PagerAdapter createPagerAdapter() {
		mAdapter = new CommunitiesPagerAdapter(getChildFragmentManager());
		return mAdapter;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.communities);
	}

	/**
	 * Pager adapter for views under Communities tab.
	 */
	private static class CommunitiesPagerAdapter extends
			RegisteredFragmentPagerAdapter {

		/**
		 * Holds the fragment instantiated for page 0; the cast in instantiateItem relies on
		 * getItem returning a FollowingCommunitiesFragment for that page.
		 */
		FollowingCommunitiesFragment mCommunitiesListFragment;

		CommunitiesPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Only position 0 gets the following list; every other position, which with a count of
			// 2 means position 1, gets the discover list.
			if (position == 0) {
				return new FollowingCommunitiesFragment();
			} else {
				return new DiscoverCommunitiesFragment();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (position == 0) {
				mCommunitiesListFragment = (FollowingCommunitiesFragment) fragment;
			}

			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return BaseEdmodoContext.getStringById(
					(position == 0) ?
							R.string.following_communities :
							R.string.discover_communities);
		}

		/**
		 * Content under the 'Communities' tab:
		 * 1. Following communities
		 * 2. Discover other communities
		 */
		@Override
		public int getCount() {
			return 2;
		}
	}
}
