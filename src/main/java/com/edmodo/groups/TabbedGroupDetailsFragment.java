/*
 * Shows one group's details as swipeable tabs: latest posts, members, an optional small-groups
 * tab, and library folders. onCreate reads the group and the small-groups flag from the arguments.
 * createPagerAdapter, which SwipeableTabsFragment calls for its pager, builds an adapter whose tab
 * count and order depend on that flag. The menu's new-post item becomes a
 * GroupNewPostMenuItemClickEvent on the bus. notifyRefreshData and notifyDataSetChanged forward
 * updates to the posts tab.
 */
package com.edmodo.groups;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.edmodo.EventBus;
import com.edmodo.SwipeableTabsFragment;
import com.edmodo.datastructures.Group;
import com.edmodo.postsstream.PostsStreamFragment;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public class TabbedGroupDetailsFragment extends SwipeableTabsFragment {
    
    private static final String EXTRA_GROUP = "group";
    private static final String EXTRA_SMALL_GROUP_FLAG = "small_group_flag";

    private static final int MENU_ID = R.menu.posts_stream_fragment_menu;
    
    private Group mGroup;
    private boolean mSmallGroupsFlag;
    
    private GroupDetailsPagerAdapter mGroupDetailsPagerAdapter;
    
    public static TabbedGroupDetailsFragment newInstance(final Group group, boolean smallGroupsFlag) {
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_GROUP, group);
        args.putBoolean(EXTRA_SMALL_GROUP_FLAG, smallGroupsFlag);
        
        final TabbedGroupDetailsFragment f = new TabbedGroupDetailsFragment();
        f.setArguments(args);
        return f;
    }
    
    @Override
    public void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        
        setHasOptionsMenu(true);

        final Bundle args = getArguments();
        // The arguments must hold the group that newInstance put there, because createPagerAdapter
        // passes mGroup on and reads its id.
        mGroup = args.getParcelable(EXTRA_GROUP);
        mSmallGroupsFlag = args.getBoolean(EXTRA_SMALL_GROUP_FLAG);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MENU_ID, menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the new-post item is handled here. Any other item goes to the superclass, and its
        // result is returned.
        boolean handled = true;

        if (item.getItemId() == R.id.mnu_new_post) {
            final PostsStreamFragment.GroupNewPostMenuItemClickEvent event
                = new PostsStreamFragment.GroupNewPostMenuItemClickEvent(mGroup, R.id.mnu_new_post);
            EventBus.post(event);
            
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
    
    /**
     * Both notify methods do nothing until createPagerAdapter has built the adapter.
     */
    public void notifyRefreshData() {
        if (mGroupDetailsPagerAdapter != null) {
            final PostsStreamFragment postsStreamFragment = mGroupDetailsPagerAdapter.getGroupPostsFragment();
            if (postsStreamFragment != null) {
                postsStreamFragment.notifyRefreshData();
            }
        }
    }
    
    public void notifyDataSetChanged() {
        if (mGroupDetailsPagerAdapter != null) {
            final PostsStreamFragment postsStreamFragment = mGroupDetailsPagerAdapter.getGroupPostsFragment();
            if (postsStreamFragment != null) {
                postsStreamFragment.notifyDataSetChanged();
            }
        }
    }
    
    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        mGroupDetailsPagerAdapter = new GroupDetailsPagerAdapter(getChildFragmentManager(), mGroup, mSmallGroupsFlag);
        
        return mGroupDetailsPagerAdapter;
    }

    /**
     * Creates all tab fragments up front. FragmentPagerAdapter calls getItem only when the
     * fragment manager holds no fragment for a position. After recreation the restored fragment
     * comes back through instantiateItem instead, which is why position 0 is captured again there.
     */
    private static class GroupDetailsPagerAdapter extends FragmentPagerAdapter {
        
        private PostsStreamFragment mGroupPostsFragment;
        private GroupMembersFragment mGroupMembersFragment;
        private GroupsLibraryFragment mGroupsLibraryFragment;
        private SmallGroupsListFragment mSmallGroupsListFragment;
        private boolean mSmallGroupsFlag;

        public GroupDetailsPagerAdapter(final FragmentManager fm, final Group group, boolean smallGroupsFlag) {
            super(fm);
            
            mSmallGroupsFlag = smallGroupsFlag;
            mGroupMembersFragment = GroupMembersFragment.newInstance(group);
            mGroupPostsFragment = GroupsPostFragment.newInstance(group);
            mSmallGroupsListFragment = SmallGroupsListFragment.newInstance(group);
            mGroupsLibraryFragment = GroupsLibraryFragment.newInstance(group.getId());
        }

        @Override
        public Fragment getItem(final int position) {
            // With small groups the order is posts, members, small groups, folders (positions 0 to
            // 3); without them it is posts, members, folders (0 to 2). Example: position 2 gives
            // the small-groups list when the flag is set and folders when it is not.
            return mSmallGroupsFlag ?
                position == 0 ? mGroupPostsFragment :
                position == 1 ? mGroupMembersFragment :
                position == 2 ? mSmallGroupsListFragment :
                                mGroupsLibraryFragment :
            position == 0 ? mGroupPostsFragment :
            position == 1 ? mGroupMembersFragment :
                            mGroupsLibraryFragment;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            int titleResId;
            
            // Titles follow the same position mapping as getItem, so the two must change together.
            if (mSmallGroupsFlag) {
                if (position == 0) {
                    titleResId = R.string.latest_posts;
                } else if (position == 1) {
                    titleResId = R.string.members;
                } else if (position == 2) {
                    titleResId = R.string.small_groups;
                } else {
                    titleResId = R.string.folders;
                }
            } else {
                if (position == 0) {
                    titleResId = R.string.latest_posts;
                } else if (position == 1) {
                    titleResId = R.string.members;
                } else {
                    titleResId = R.string.folders;
                }
            }
            
            return Edmodo.getStringById(titleResId);
        }

        @Override
        public int getCount() {
            // getItem and getPageTitle assume four tabs with small groups and three without.
            return mSmallGroupsFlag ? 4 : 3;
        }
        
        /**
         * Points mGroupPostsFragment at the fragment actually attached at position 0, so the
         * notify methods reach the live posts tab. The cast holds because position 0 is the posts
         * fragment in both layouts.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final Object item = super.instantiateItem(container, position);
            if (position == 0) {
                mGroupPostsFragment = (PostsStreamFragment) item;
            }
            return item;
        }

        public PostsStreamFragment getGroupPostsFragment() { return mGroupPostsFragment; }
    }
}
