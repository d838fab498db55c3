/*
 * Shows one group as three swipeable pages (latest posts, members and library) and adds a new-post
 * options menu item. newInstance stores the Group in the fragment arguments, and onCreate reads it
 * back into mGroup. The pager adapter then builds all three page fragments from mGroup, so the
 * adapter depends on onCreate having run. Picking the new-post item opens nothing here. Instead it
 * posts a GroupNewPostMenuItemClickEvent carrying the group on the EventBus, and
 * TeacherGroupsActivity is one subscriber to that event.
 */
package com.edmodo.groups;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.edmodo.EventBus;
import com.edmodo.SwipeableTabsFragment;
import com.edmodo.datastructures.Group;
import com.edmodo.postsstream.PostsStreamFragment;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

/**
 * Fragment container for swiping between "Latest Posts", "Members" and "Library".
 */
public class TabbedSmallGroupDetailsFragment extends SwipeableTabsFragment {
    
    /**
     * Argument key under which newInstance stores the group and onCreate reads it.
     */
    private static final String EXTRA_GROUP = "group";

    /**
     * This instance's group, read from its arguments in onCreate; its adapter reads it too.
     */
    private Group mGroup;
    
    /**
     * Menu resource inflated for this fragment. The click handler only reacts to mnu_new_post, so
     * that item must be in this menu for the new-post path to run.
     */
    private static final int MENU_ID = R.menu.posts_stream_fragment_menu;
    
    /**
     * The group is kept in the fragment arguments, so it is in the saved state and is read back in
     * onCreate when the system recreates the fragment.
     */
    public static TabbedSmallGroupDetailsFragment newInstance(Group group) {
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_GROUP, group);
        
        final TabbedSmallGroupDetailsFragment f = new TabbedSmallGroupDetailsFragment();
        f.setArguments(args);
        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setHasOptionsMenu(true);
        // getArguments() is only set when the fragment is built through newInstance, so creating
        // it another way leaves this call without arguments to read.
        mGroup = getArguments().getParcelable(EXTRA_GROUP);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        
        inflater.inflate(MENU_ID, menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        // Becomes true only when this fragment consumes the click; every other item is left to the
        // superclass to decide.
        boolean result = false;
        
        if (item.getItemId() == R.id.mnu_new_post) {
            
            // The event carries both the group and the clicked item id, so the subscriber can tell
            // which group the new post belongs to.
            PostsStreamFragment.GroupNewPostMenuItemClickEvent event =
                    new PostsStreamFragment.GroupNewPostMenuItemClickEvent(mGroup, R.id.mnu_new_post);
            
            EventBus.post(event);
            
            result = true;
        }
        else {
            result = super.onOptionsItemSelected(item);
        }
        
        return result;
    }
    
    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        return new SmallGroupDetailsPagerAdapter(getChildFragmentManager());
    }
    
    private class SmallGroupDetailsPagerAdapter extends FragmentPagerAdapter {
        
        private final GroupMembersFragment mGroupMembersFragment;
        private final PostsStreamFragment mGroupPostsFragment;
        private final GroupsLibraryFragment mGroupsLibraryFragment;

        public SmallGroupDetailsPagerAdapter(FragmentManager fm) {
            super(fm);
            
            // Reads the fragment's group at construction, so onCreate must have run first.
            mGroupMembersFragment = 
                    GroupMembersFragment.newInstance(mGroup);
            
            // The posts page is a GroupsPostFragment, held through its PostsStreamFragment type.
            mGroupPostsFragment = 
                    GroupsPostFragment.newInstance(mGroup);
            
            // The library page receives only the group id, unlike the other two pages, which get
            // the whole Group.
            mGroupsLibraryFragment = 
                    GroupsLibraryFragment.newInstance(mGroup.getId());
        }
        
        @Override
        public Fragment getItem (int position) {
            // Page order is 0 for posts, 1 for members, and anything else for the library.
            // getPageTitle uses the same order so each title matches its page.
            return (position == 0)
                    ? mGroupPostsFragment
                    : (position == 1)
                    ? mGroupMembersFragment
                    : mGroupsLibraryFragment;
        }
        
        @Override
        public CharSequence getPageTitle (int position) {
            int titleResId = (position == 0)
                    ? R.string.latest_posts
                    : (position == 1)
                    ? R.string.members
                    : R.string.library;
            
            // These titles are returned as stored, without the upper-casing the groups tabs apply.
            return Edmodo.getStringById(titleResId);
        }
        
        @Override
        public int getCount () {
            // Three pages, so positions 0, 1 and 2 are the only ones the ternaries must cover.
            return 3;
        }
    }
}
