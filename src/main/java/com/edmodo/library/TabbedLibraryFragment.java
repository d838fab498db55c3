/*
 * Hosts the library as four swipeable tabs: items, the user's folders, shared folders and items
 * attached to posts. The pager adapter builds one instance of each tab fragment when it is created
 * and hands back the same instance for a position, and tab titles come from string resources.
 */
package com.edmodo.library;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.edmodo.Session;
import com.edmodo.SwipeableTabsFragment;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public class TabbedLibraryFragment extends SwipeableTabsFragment {
	public static TabbedLibraryFragment newInstance() {
		return new TabbedLibraryFragment();
	}

	@Override
	protected boolean isRetained() {
		return false;
	}

	@Override
	protected FragmentPagerAdapter createPagerAdapter() {
		// Uses the child fragment manager because the tab fragments are nested inside this
		// fragment.
		return new LibraryPagerAdapter(getChildFragmentManager());
	}

	private static class LibraryPagerAdapter extends FragmentPagerAdapter {
		private final LibraryItemsFragment mLibraryItemsFragment = new LibraryItemsFragment();
		private final LibraryFoldersFragment mLibraryFoldersFragment = new LibraryFoldersFragment();
		private final LibrarySharedFoldersFragment mLibrarySharedFoldersFragment = new LibrarySharedFoldersFragment();
		private final AttachedToPostsFragment mAttachedToPostsFragment = new AttachedToPostsFragment();

		public LibraryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position past 2 maps to the attached-to-posts tab; getCount keeps positions
			// within 0 to 3.
			return position == 0 ? mLibraryItemsFragment
					: (position == 1 ? mLibraryFoldersFragment
							: (position == 2 ? mLibrarySharedFoldersFragment
									: mAttachedToPostsFragment));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			int titleResId;

			if (position == 0) {
				// The first tab's title depends on the signed-in user: students see the backpack
				// wording.
				if (Session.getCurrentUser().isStudent()) {
					titleResId = R.string.backpack_items;
				} else {
					titleResId = R.string.library_items;
				}
			} else if (position == 1) {
				titleResId = R.string.my_folders;
			} else if (position == 2) {
				titleResId = R.string.shared_folders;
			} else {
				titleResId = R.string.attached_to_posts;
			}

			return Edmodo.getStringById(titleResId);
		}

		@Override
		public int getCount() {
			return 4;
		}
	}
}
