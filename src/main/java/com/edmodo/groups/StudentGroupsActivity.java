/*
 * Student version of the groups screen. Its main content is a JoinedGroupsListFragment, and it
 * subscribes to bus events from the group lists, the join dialog, the posts stream and the
 * library. The overrides only add @Subscribe on this class, because Otto reads subscriber
 * annotations from the concrete class and not from superclasses. Each of them passes the event
 * unchanged to GroupsActivity's handler. The remaining handlers unpack the event's fields and call
 * the matching inherited method. Library item clicks are the exception: they open the item through
 * EdmodoItemUtil.
 */
package com.edmodo.groups;

import androidx.fragment.app.Fragment;

import com.edmodo.library.BaseLibraryItemsFragment;
import com.edmodo.library.LibraryFoldersFragment;
import com.edmodo.postsstream.AttachmentViewHolder;
import com.edmodo.postsstream.PostAssignmentViewHolder;
import com.edmodo.postsstream.PostImageAttachmentClickEvent;
import com.edmodo.postsstream.PostSnapshotViewHolder;
import com.edmodo.postsstream.PostsStreamFragment;
import com.edmodo.util.edmodo.EdmodoItemUtil;
import com.squareup.otto.Subscribe;

public class StudentGroupsActivity extends GroupsActivity {

    @Override
    protected Fragment createMainContentFragment() {
        return new JoinedGroupsListFragment();
    }
    
//----------------------------------------------------------------------------------------------    
// Events
//----------------------------------------------------------------------------------------------
    @Override
    @Subscribe
    public void onTakeSnapshotClickEvent(PostSnapshotViewHolder.TakeSnapshotClickEvent e) {
        super.onTakeSnapshotClickEvent(e);
    }
    
    @Override
    @Subscribe
    public void onPostAssignmentClickEvent(PostAssignmentViewHolder.PostAssignmentClickEvent e) {
        super.onPostAssignmentClickEvent(e);
    }
    
    /**
     * Passes the event's group code to the inherited one-argument onJoinGroupOkClick, a different
     * overload from this handler.
     */
    @Subscribe
    public void onJoinGroupOkClick(JoinGroupDialog.OnJoinGroupOkClickEvent e) {
        onJoinGroupOkClick(e.getGroupCode());
    }
    
    @Subscribe
    public void onGroupClick(GroupsListFragment.GroupClickEvent e) {
        onGroupClick(e.getGroup(), e.getSmallGroupFlag());
    }
    
    @Subscribe
    public void onSmallGroupClick(SmallGroupsListFragment.SmallGroupClickEvent e) {
        onSmallGroupClick(e.getGroup());
    }
    
    @Override
    @Subscribe
    public void onNewPostMenuItemClick(PostsStreamFragment.GroupNewPostMenuItemClickEvent e) {
        super.onNewPostMenuItemClick(e);
    }
    
    @Override
    @Subscribe
    public void onPostClickEvent(PostsStreamFragment.PostClickEvent event) {
        super.onPostClickEvent(event);
    }
    
    @Override
    @Subscribe
    public void onPostAttachmentClickEvent(AttachmentViewHolder.PostAttachmentClickEvent event) {
        super.onPostAttachmentClickEvent(event);
    }
    
    @Override
    @Subscribe
    public void onPostImageAttachmentClickEvent(PostImageAttachmentClickEvent event) {
        super.onPostImageAttachmentClickEvent(event);
    }
    
    @Override
    @Subscribe
    public void onFolderClick(LibraryFoldersFragment.FolderClickEvent e) {
        super.onFolderClick(e);
    }
    
    @Subscribe
    public void onLibraryItemClick(BaseLibraryItemsFragment.LibraryItemClickEvent event) {
        EdmodoItemUtil.show(this, event.getItem());
    }
}
