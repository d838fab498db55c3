package com.edmodo.newpost;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.SwipeableTabsFragment;
import com.edmodo.datastructures.LibraryItem;
import com.edmodo.library.BaseLibraryItemsFragment;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * This class contains a set of "tabs" to select the view on the library: library items, folders
 * and items attached to posts.
 */
public class TabbedLibraryItemsFragment extends SwipeableTabsFragment {

    private LibraryItemsPagerAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override public void onPageSelected(int position) { }

            @Override
            public void onPageScrollStateChanged(int state) {
                /* remove the contextual action bar as the user swipes to another tab */
                int currentPosition = getPager().getCurrentItem();
                // Reading the current page tells which tab's contextual action bar to dismiss; the
                // folders tab is skipped because it is not a BaseLibraryItemsFragment.
                Fragment fragment = (Fragment) mAdapter.instantiateItem(getPager(), currentPosition);
                if (fragment instanceof BaseLibraryItemsFragment)
                    ((BaseLibraryItemsFragment) fragment).removeContextualActionBar();
            }
        });

        return view;
    }

    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        // Kept in a field so the page-change listener can reach the same fragments this adapter
        // returns.
        mAdapter = new LibraryItemsPagerAdapter(getChildFragmentManager());
        return mAdapter;
    }

    /**
     * Posted by <tt>TabbedLibraryItemsFragment</tt> child fragments when library items should be
     * attached to a new post.
     */
    public static final class AttachLibraryItemsClickEvent {
        private final List<LibraryItem> mItems;

        public AttachLibraryItemsClickEvent(List<LibraryItem> items) {
            mItems = items;
        }

        public List<LibraryItem> getItems() { return this.mItems; }
    }

    private static final class LibraryItemsPagerAdapter extends FragmentPagerAdapter {

        /**
         * These titles are read once, when the class loads, so they do not follow a later locale
         * change.
         */
        private static final String LIBRARY_ITEMS_TITLE = Edmodo.getStringById(R.string.library_items);
        private static final String FOLDERS_TITLE = Edmodo.getStringById(R.string.folders);
        private static final String ATTACHED_TO_POSTS_TITLE = Edmodo.getStringById(R.string.attached_to_posts);

        /**
         * Each fragment is created once per adapter and reused, so getItem always returns the same
         * instance for a position.
         */
        private NewPostLibraryItemsFragment mItemsFragment = new NewPostLibraryItemsFragment();
        private NewPostLibraryFoldersFragment mFoldersFragment = new NewPostLibraryFoldersFragment();
        private NewPostAttachedToPostsFragment mAttachedToPostsFragment = new NewPostAttachedToPostsFragment();

        public LibraryItemsPagerAdapter(FragmentManager fm) { super(fm); }

        /**
         * Find the fragment at a position.
         *
         * @param position The list of pages are sequential starting at position 0 for the Library,
         *                 1 for Folders, 2 for attached to Posts.
         */
        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 returns the attached-to-posts fragment; getCount
            // keeps positions within 0 to 2.
            return (position == 0) ? mItemsFragment : ((position == 1) ? mFoldersFragment : mAttachedToPostsFragment);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (position == 0) ? LIBRARY_ITEMS_TITLE : ((position == 1) ? FOLDERS_TITLE : ATTACHED_TO_POSTS_TITLE);
        }

        @Override
        public int getCount() { return 3; }
    }
}
