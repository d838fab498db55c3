/*
 * Teacher variant of GroupsActivity. Its main content is TabbedGroupsFragment, and it receives
 * Otto bus events through @Subscribe methods. Otto finds handlers by scanning the registered
 * object's class for @Subscribe methods. That is why several methods here only override, add the
 * annotation and call super. The other handlers unpack fields from their event and pass them to
 * same-named inherited overloads, or launch a screen directly.
 */
package com.edmodo.groups;

import androidx.fragment.app.Fragment;

import com.edmodo.analytics.FlurryEvent;
import com.edmodo.analytics.FlurryManager;
import com.edmodo.datastructures.postsstream.SnapshotPost;
import com.edmodo.library.BaseLibraryItemsFragment;
import com.edmodo.library.LibraryFoldersFragment;
import com.edmodo.postsstream.AttachmentViewHolder;
import com.edmodo.postsstream.PostAssignmentViewHolder;
import com.edmodo.postsstream.PostImageAttachmentClickEvent;
import com.edmodo.postsstream.PostSnapshotViewHolder;
import com.edmodo.postsstream.PostsStreamFragment;
import com.edmodo.snapshot.reports.SnapshotReportsActivity;
import com.edmodo.util.edmodo.EdmodoItemUtil;
import com.squareup.otto.Subscribe;

public class TeacherGroupsActivity extends GroupsActivity {
    
    @Override
    protected Fragment createMainContentFragment() {
        return new TabbedGroupsFragment();
    }
    
    @Override
    public void launchCreateGroupDialog() {
        super.launchCreateGroupDialog();
    }
    
    // region Events
    @Subscribe
    public void onSeeSnapshotReportsClickEvent(PostSnapshotViewHolder.SeeReportClickEvent e) {
        // Logs the analytics event first, then opens the reports screen for the snapshot carried
        // by the event.
        FlurryManager.logEvent(FlurryEvent.SNAPSHOT_MAKER_LAUNCH_FROM_STREAM);
        SnapshotPost snapshot = e.getSnapshot();
        SnapshotReportsActivity.launch(this, snapshot);
    }
    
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
    
    @Subscribe
    public void onJoinGroupOkClick(JoinGroupDialog.OnJoinGroupOkClickEvent e) {
        // Calls the inherited overload that takes a group code. Java picks the overload by
        // argument type, so this is a delegation and not recursion.
        onJoinGroupOkClick(e.getGroupCode());
    }
    
    @Subscribe
    public void onCreateGroupOkClick(CreateGroupDialog.OnCreateGroupOkClickEvent e) {
        // The five dialog fields are passed in order: title, start level, end level, subject and
        // sub-subject. The inherited method's parameters must keep the same order.
        onCreateGroupOkClick(
                e.getTitle(), e.getStartLevelId(), 
                e.getEndLevelId(), e.getSubjectId(), 
                e.getSubSubjectId());
    }
    
    @Subscribe
    public void onGroupClick(GroupsListFragment.GroupClickEvent e) {
        // Forwards both the group and the event's small-group flag to the inherited handler.
        onGroupClick(e.getGroup(), e.getSmallGroupFlag());
    }
    
    @Subscribe
    public void onSmallGroupClick(SmallGroupsListFragment.SmallGroupClickEvent e) {
        // Small-group clicks come from SmallGroupsListFragment and pass only the group on.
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
        // Library item clicks skip GroupsActivity and go straight to EdmodoItemUtil.show, with
        // this activity as the host.
        EdmodoItemUtil.show(this, event.getItem());
    }
    
    // endregion
}
