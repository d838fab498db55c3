package com.edmodo.postsstream;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import android.view.View;

import com.android.volley.VolleyError;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.DrawerActivity;
import com.edmodo.EdmodoItemImagePreviewActivity;
import com.edmodo.EventBus;
import com.edmodo.RequestCode;
import com.edmodo.Session;
import com.edmodo.analytics.FlurryEvent;
import com.edmodo.analytics.FlurryManager;
import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.assignments.TurnInAssignmentActivity;
import com.edmodo.datastructures.Group;
import com.edmodo.datastructures.User;
import com.edmodo.datastructures.communities.Community;
import com.edmodo.datastructures.postsstream.AssignmentPost;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.datastructures.postsstream.Post.PostType;
import com.edmodo.datastructures.postsstream.SnapshotPost;
import com.edmodo.gradebook.GradebookActivity;
import com.edmodo.gradebook.StudentAssignmentDetailActivity;
import com.edmodo.groups.CreateGroupDialog;
import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.get.CommunitiesRequest;
import com.edmodo.network.get.GroupsRequest;
import com.edmodo.newpost.NewPostActivity;
import com.edmodo.stream.StreamNavPaneFragment;
import com.edmodo.app.page.stream.detail.MessageDetailFragment;
import com.edmodo.snapshot.reports.SnapshotReportsActivity;
import com.edmodo.snapshot.taker.SnapshotTakerStartActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.system.AppUtil;
import com.edmodo.widget.AppRater;
import com.edmodo.widget.PopupMenuWindow;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Activity to display stream of posts.
 */
public class PostsStreamActivity extends DrawerActivity implements ActionBar.OnNavigationListener {

    /** Extra value that stores the ID of the post to display in the Post Details Screen. **/
    private static final String EXTRA_POST_ID = "post_id";

    /** Extra value that indicates the drawer should be opened when the activity is created. **/
    public static final String EXTRA_OPEN_DRAWER = "open_drawer";

    /** Record quiz IDs that need to be used to refresh stale posts so that we can correctly display their correct state. **/
    public static final Set<String> COMPLETED_QUIZ_IDS_FOR_STALE_POSTS = new HashSet<String>();

    // Keys used to store/restore activity state when it is completely finished and system decides to free resources.
    private static final String STATE_GROUPS = "state_groups";
    private static final String STATE_COMMUNITIES = "state_communities";
    private static final String STATE_GROUPS_DOWNLOADED = "state_groups_downloaded";
    private static final String STATE_COMMUNITIES_DOWNLOADED = "state_communities_downloaded";
    private static final String STATE_REMEMBERED_POST_TYPE = "state_remembered_post_type";

    // For debug logging. To be distinguished from non-static inner classes.
    private static final Class<PostsStreamActivity> CLASS = PostsStreamActivity.class;

    // Position of menu item of popup menu when New Post menu item is clicked.
    private static final int NEW_POST_NOTE_MENU = 0;
    private static final int NEW_POST_ALERT_MENU = 1;
    private static final int NEW_POST_POLL_MENU = 2;
    private static final int NEW_POST_ASSIGNMENT_MENU = 3;
    private static final int NEW_POST_SNAPSHOT_MENU = 4;

    // The first position is for All Posts.
    private static final int FILTER_POST_TYPE_ALL_POSTS_POSITION = 0;
    private static final int FILTER_POST_TYPE_ALERT_POSITION = 1;
    private static final int FILTER_POST_TYPE_ASSIGNMENT_POSITION = 2;
    private static final int FILTER_POST_TYPE_POLL_POSITION = 3;

    private boolean mIsFirstNavigationItemEvent = true;

    // Tracks whether groups/communities were downloaded.
    private boolean mGroupsDownloaded = false;
    /**
     * Students never download communities, so the flag starts true for them; otherwise
     * launchNewPostActivity would wait forever for a download that onCreate never starts.
     */
    private boolean mCommunitiesDownloaded = Session.getCurrentUser().isStudent();

    private Post.PostType mRememberedPostType = PostType.UNKNOWN;

    private List<Group> mGroups = null;
    private List<Community> mCommunities = null;
    private boolean mShouldOpenDrawer = false;

    /**
     * Creates the PostsStreamActivity Intent, given the ID of the post to show
     * in the Post Detail Screen. (Post ID is a mandatory value.)
     *
     * @param postId
     * @return PostsStreamActivity Intent
     */
    public static Intent createIntent(Context context, int postId) {
        Intent intent = new Intent(context, PostsStreamActivity.class);
        intent.putExtra(EXTRA_POST_ID, postId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore activity state when it is completely finished before.
        restoreState(savedInstanceState);

        // Subscribe user to preferred notification method.
        Session.getCurrentUser().subscribeUserToPreferredNotificationTypes();

        // Download groups
        if (mGroups == null || mGroups.size() == 0) {
            downloadGroups();
        }

        // Download communities
        boolean isStudent = Session.getCurrentUser().isStudent();
        // Students skip the communities request entirely; mCommunitiesDownloaded is already true
        // for them.
        if ((mCommunities == null || mCommunities.size() == 0) && !isStudent) {
            downloadCommunities();
        }

        // mShouldOpenDrawer is set in createMainContentFragment, which must have run during
        // super.onCreate for this check to see the intent extra.
        if (mShouldOpenDrawer) {
            openNavigationDrawer();
        }

        // Let's check if it's time to show "App Rater" box.
        AppRater.showIfTimeIsUp(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the states when it is completely finished.
        outState.putParcelableArrayList(STATE_GROUPS, mGroups == null ? new ArrayList<Group>() : new ArrayList<Group>(mGroups));
        outState.putParcelableArrayList(STATE_COMMUNITIES, mCommunities == null ? new ArrayList<Community>() : new ArrayList<Community>(mCommunities));
        outState.putBoolean(STATE_GROUPS_DOWNLOADED, mGroupsDownloaded);
        outState.putBoolean(STATE_COMMUNITIES_DOWNLOADED, mCommunitiesDownloaded);
        // Saved as an ordinal; see restoreState for how it is read back.
        outState.putInt(STATE_REMEMBERED_POST_TYPE, mRememberedPostType.ordinal());
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        switch (request) {
            // No break: NEW_POST falls through to SNAPSHOT_MAKER, so both request codes refresh the
            // stream on a successful new post. NEW_POST is the code launchNewPostActivity uses.
            case RequestCode.NEW_POST:

            case RequestCode.SNAPSHOT_MAKER:
                onNewPostResult(result);
                break;

            case RequestCode.TURN_IN_ASSIGNMENT:
                onTurnInAssignmentResult(result);
                break;

            case RequestCode.SNAPSHOT_TAKER:
                onSnapshotTakerResult(result, data);
                // Besides handling the snapshot result here, the super class also receives this
                // request code.
                super.onActivityResult(request, result, data);
                break;

            default:
                super.onActivityResult(request, result, data);
        }

    }

    @Override
    protected NavPaneFragment createNavPaneFragment() {
        return new StreamNavPaneFragment();
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        mShouldOpenDrawer = intent.getBooleanExtra(EXTRA_OPEN_DRAWER, false);
        // -1 means no post ID was given; any other value opens the detail screen for that post
        // instead of the stream.
        int postId = intent.getIntExtra(EXTRA_POST_ID, -1);
        // A post is shown by the app's message detail screen, as PostDetailActivity shows it (the
        // older PostDetailFragment stays out).
        return postId != -1 ? MessageDetailFragment.newInstance(postId, "") : new PostsStreamFragment();
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Ignore the first time this is invoked.
        if (mIsFirstNavigationItemEvent) {
            mIsFirstNavigationItemEvent = false;
        } else {
            // Let the Fragment know that the filter post type has changed.
            PostType postType = null;
            switch (itemPosition) {
                case FILTER_POST_TYPE_ALL_POSTS_POSITION:
                    FlurryManager.logEvent(FlurryEvent.POSTS_FILTER_ALL_SELECTED);
                    postType = null;
                    break;
                case FILTER_POST_TYPE_ALERT_POSITION:
                    FlurryManager.logEvent(FlurryEvent.POSTS_FILTER_ALERT_SELECTED);
                    postType = PostType.ALERT;
                    break;
                case FILTER_POST_TYPE_ASSIGNMENT_POSITION:
                    FlurryManager.logEvent(FlurryEvent.POSTS_FILTER_ASSIGNMENT_SELECTED);
                    postType = PostType.ASSIGNMENT;
                    break;
                case FILTER_POST_TYPE_POLL_POSITION:
                    FlurryManager.logEvent(FlurryEvent.POSTS_FILTER_POLL_SELECTED);
                    postType = PostType.POLL;
                    break;
                // Unknown positions are logged as All Posts; postType stays null, so the stream
                // shows all posts.
                default:
                    FlurryManager.logEvent(FlurryEvent.POSTS_FILTER_ALL_SELECTED);
            }

            // Ensure that the current shown fragment in the main fragment holder
            // is the Posts Stream (and not Post Details Screen).
            // Then let the fragment refresh the shown posts list based on the
            // selected filter post type.
            Fragment fragment = getMainContentFragment();
            // The filter applies only to the stream; while post details are shown the selection is
            // ignored.
            if(fragment instanceof PostsStreamFragment){
                PostsStreamFragment postsStreamFragment = (PostsStreamFragment) fragment;
                postsStreamFragment.updatePostTypeFilter(postType);
            }
        }
        return true;
    }

    protected boolean isPullToRefreshSupported() {
        return true;
    }

    @Override
    public Class<? extends EdmodoItemImagePreviewActivity> getImagePreviewActivity() {
        return ImageAttachmentPreviewActivity.class;
    }

    @Override
    public void onPositiveButtonClicked(DialogFragmentFactory.DialogId id, Bundle args) {
        // Handle positive button of "app rater" box.
        if (id == DialogFragmentFactory.DialogId.SHOW_APP_RATER) {
            // Ok, go to app market
            Intent intent = AppUtil.getIntentForMarket();
            ActivityUtil.startActivity(this, intent);
            // Do not show app rater ever again
            AppRater.turnOffAppRater();

        } else { // Pass this down to super class
            super.onPositiveButtonClicked(id, args);
        }
    }

    @Override
    public void onNegativeButtonClicked(DialogFragmentFactory.DialogId id, Bundle args) {
        // Handle negative button of "app rater" box
        if (id == DialogFragmentFactory.DialogId.SHOW_APP_RATER) {
            // Do not show app rater ever again
            AppRater.turnOffAppRater();

        } else { // Pass this down to super class
            super.onNegativeButtonClicked(id, args);
        }
    }

    @Subscribe
    public void onTakeSnapshotClickEvent(PostSnapshotViewHolder.TakeSnapshotClickEvent e) {
        // Record event.
        FlurryManager.logEvent(FlurryEvent.SNAPSHOT_TAKER_LAUNCHED_FROM_POST);

        // Execute launch snapshot taker.
        SnapshotPost snapshot = e.getSnapshot();
        // SNAPSHOT_TAKER routes the result to onSnapshotTakerResult in onActivityResult.
        SnapshotTakerStartActivity.launchForResult(this, snapshot.getQuizId(), RequestCode.SNAPSHOT_TAKER, new SnapshotTakerStartActivity.LaunchSnapshotFailListener() {
            @Override
            public void onLaunchSnapshotFail() {
                // There was an error when trying to launch Snapshot taker. Fail gracefully by refreshing the posts stream.
                Fragment fragment = getMainContentFragment();
                if (fragment instanceof PostsStreamFragment) {
                    PostsStreamFragment postsStreamFragment = (PostsStreamFragment) fragment;
                    postsStreamFragment.notifyDataSetChanged();
                }
            }
        });
    }

    @Subscribe
    public void onSeeSnapshotReportsClickEvent(PostSnapshotViewHolder.SeeReportClickEvent e) {
        // Record event.
        FlurryManager.logEvent(FlurryEvent.SNAPSHOT_MAKER_LAUNCH_FROM_STREAM);

        // Launch Reports Screen for the Snapshot.
        SnapshotPost snapshot = e.getSnapshot();
        // The reports screen opens on the snapshot's first group, with its level and subject.
        String[] groupIds = snapshot.getGroupIds();
        long groupId = groupIds != null && groupIds.length > 0 ? Long.parseLong(groupIds[0]) : 0L;
        ActivityUtil.startActivity(this, SnapshotReportsActivity.createIntent(
                this, groupId, snapshot.getLevel(), snapshot.getSubject()));
    }

    @Subscribe
    public void onPostAssignmentClickEvent(PostAssignmentViewHolder.PostAssignmentClickEvent e) {
        AssignmentPost assignmentPost = e.getAssignmentPost();

        if (!assignmentPost.isTeacher()) {
            if (assignmentPost.isTurnedIn()) {
                // If the assignment is turned in, show its details.
                StudentAssignmentDetailActivity.launch(this, assignmentPost);

            } else {
                // Not yet turned in, so let's have student turn in assignment.
                Intent intent = TurnInAssignmentActivity.createIntent(this,
                        assignmentPost.getAssignmentId(), assignmentPost.getText(),
                        assignmentPost.getDescription());
                // TURN_IN_ASSIGNMENT routes the result to onTurnInAssignmentResult, which refreshes
                // the list or detail screen.
                ActivityUtil.startActivityForResult(this, intent, RequestCode.TURN_IN_ASSIGNMENT);
            }

        } else {
            // For teachers we just show the gradebook.
            Intent intent = new Intent(this, GradebookActivity.class);
            ActivityUtil.startActivity(this, intent);
        }
    }

    @Subscribe
    public void onNewPostMenuItemClick(PostsStreamFragment.NewPostMenuItemClickEvent e) {
        User user = Session.getCurrentUser();
        // Only teachers choose a post type; students can only post notes.
        if (user.isTeacher()) {
            // Display the menu that shows various post types the user can choose from.
            showNewPostPopup(e.getAnchorView(this));

        } else { // If student, skip showing menu, and just launch NewPostActivity for a Note.
            FlurryManager.logEvent(FlurryEvent.POSTS_NEW_NOTE_SELECTED);
            launchNewPostActivity(PostType.NOTE);
        }
    }

    @Subscribe
    @Override
    public void onPostClickEvent(PostsStreamFragment.PostClickEvent event) {
        super.onPostClickEvent(event);
    }

    @Subscribe
    @Override
    public void onPostImageAttachmentClickEvent(PostImageAttachmentClickEvent event) {
        super.onPostImageAttachmentClickEvent(event);
    }

    @Subscribe
    @Override
    public void onPostAttachmentClickEvent(AttachmentViewHolder.PostAttachmentClickEvent event) {
        super.onPostAttachmentClickEvent(event);
    }

    @Subscribe
    public void onCreateGroupOkClick(CreateGroupDialog.OnCreateGroupOkClickEvent e) {
        onCreateGroupOkClick(e.getTitle(), e.getStartLevelId(), e.getEndLevelId(),
                e.getSubjectId(), e.getSubSubjectId());
    }

    public void showPostTypeSpinner() {
        // The spinner tells its selection as this screen's navigation item.
        addActionBarSpinner(R.array.post_type_filter, new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                onNavigationItemSelected(position, id);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
    }

    public void hidePostTypeSpinner() {
        removeActionBarSpinner();
    }

    /**
     * Returns the activity's own list, not a copy; may be null before groups are downloaded or
     * restored.
     */
    public List<Group> getAllGroups() {
        return mGroups;
    }

    /**
     * Returns the activity's own list, not a copy; may be null, and for students it is never
     * downloaded.
     */
    public List<Community> getCommunities() {
        return mCommunities;
    }

    private void onNewPostResult(int result) {
        // If user created a new post, refresh the Posts Stream to show the new post.
        if (result == RESULT_OK) {
            if (getMainContentFragment() instanceof PostsStreamFragment) {
                ((PostsStreamFragment) getMainContentFragment()).notifyRefreshData();
            }
        }
    }

    private void onTurnInAssignmentResult(int result) {
        if (result == RESULT_OK) {
            if (getMainContentFragment() instanceof PostsStreamFragment) {
                ((PostsStreamFragment) getMainContentFragment()).notifyRefreshData();
            } else if (getMainContentFragment() instanceof MessageDetailFragment) {
                ((MessageDetailFragment) getMainContentFragment()).refreshData();
            }
        }
    }

    private void onSnapshotTakerResult(int result, Intent data) {
        LogUtil.d(CLASS, "onSnapshotTakerResult(" + result + ")");
        // The quiz has been completed.
        if (result == RESULT_OK) {
            if (data != null) {
                // Get quiz ID of the completed quiz.
                String completedQuizId = data.getStringExtra("resultArgQuizId");
                if (completedQuizId != null) {
                    // Record the completed quiz ID to update a stale post so that it shows the correct text.
                    COMPLETED_QUIZ_IDS_FOR_STALE_POSTS.add(completedQuizId);
                }
            }
        }

        // Refresh posts stream to display the most up-to-date data for snapshot
        // posts.
        Fragment fragment = getMainContentFragment();
        if (fragment instanceof PostsStreamFragment) {
            ((PostsStreamFragment) fragment).notifyDataSetChanged();
        } else if (fragment instanceof MessageDetailFragment) {
            ((MessageDetailFragment) fragment).refreshData();
        }
    }

    /**
     * Restores activity state when it is completely finished before.
     *
     * @param savedInstanceState
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mGroups = savedInstanceState.getParcelableArrayList(STATE_GROUPS);
            mCommunities = savedInstanceState.getParcelableArrayList(STATE_COMMUNITIES);
            mGroupsDownloaded = savedInstanceState.getBoolean(STATE_GROUPS_DOWNLOADED);
            mCommunitiesDownloaded = savedInstanceState.getBoolean(STATE_COMMUNITIES_DOWNLOADED);
            // Relies on the saved ordinal matching the current PostType declaration order;
            // reordering or removing enum constants changes which type is restored, and an
            // out-of-range ordinal throws.
            mRememberedPostType = PostType.values()[savedInstanceState.getInt(STATE_REMEMBERED_POST_TYPE)];
        }
    }

    private void downloadGroups() {
        GroupsRequest groupsRequest = new GroupsRequest(new NetworkCallback<List<Group>>() {

            @Override
            public void onSuccess(List<Group> groups) {
                mGroupsDownloaded = true;
                // Copied so that later changes to the list handed to the callback do not alter the
                // activity's own list.
                mGroups = new ArrayList<Group>(groups);

                EventBus.post(new GroupsDownloadCompleteEvent(mGroups));

                // If there was a pending request to launch NewPostActivity, launch it now since we have all
                // necessary info we need from network calls.
                launchNewPostActivityIfPending();
            }

            @Override
            public void onError(VolleyError error) {
                // Marked done even on failure so a pending new-post launch is not blocked for
                // good; NewPostActivity then receives mGroups as it stands, which may still be
                // null.
                mGroupsDownloaded = true;
                LogUtil.e(CLASS, "Unable to download groups.", error);

                // If there was a pending request to launch NewPostActivity, launch it now since we have all
                // necessary info we need from network calls.
                launchNewPostActivityIfPending();
            }
        });

        groupsRequest.addToQueue(this);
    }

    private void downloadCommunities() {
        CommunitiesRequest communitiesRequest = new CommunitiesRequest(new NetworkCallback<List<Community>>() {

            @Override
            public void onSuccess(List<Community> communities) {
                mCommunitiesDownloaded = true;
                mCommunities = communities;

                EventBus.post(new CommunitiesDownloadCompleteEvent(communities));

                // If there was a pending request to launch NewPostActivity, launch it now since we have all
                // necessary info we need from network calls.
                launchNewPostActivityIfPending();
            }

            @Override
            public void onError(VolleyError error) {
                // As with groups, a failed download still counts as finished so the pending launch
                // goes ahead with whatever mCommunities holds.
                mCommunitiesDownloaded = true;
                LogUtil.e(CLASS, "Unable to download communities.", error);

                // If there was a pending request to launch NewPostActivity, launch it now since we have all
                // necessary info we need from network calls.
                launchNewPostActivityIfPending();
            }
        });

        communitiesRequest.addToQueue(this);
    }

    private void showNewPostPopup(View anchorView) {
        // User may enabled Snapshot feature; depending on that, we may need to
        // choose an array with "snapshot" menu option.
        boolean isSnapshotEnabled = Session.getCurrentUser().isSnapshotEnabled();
        // Menu positions below must match the order of entries in these string arrays; the
        // snapshot entry must be at index 4 of the array with snapshot.
        int menuArrayResId = isSnapshotEnabled ? R.array.new_post_popup_menu_with_snapshot : R.array.new_post_popup_menu;

        String[] newPostPopupMenu = getResources().getStringArray(menuArrayResId);
        PopupMenuWindow newPostPopupMenuWindow = new PopupMenuWindow(anchorView.getContext(), newPostPopupMenu, new PopupMenuWindow.OnMenuClickListener() {

            @Override
            public void onMenuClick(int position) {
                switch (position) {
                    case NEW_POST_NOTE_MENU:
                        FlurryManager.logEvent(FlurryEvent.POSTS_NEW_NOTE_SELECTED);
                        launchNewPostActivity(PostType.NOTE);
                        break;

                    case NEW_POST_ALERT_MENU:
                        FlurryManager.logEvent(FlurryEvent.POSTS_NEW_ALERT_SELECTED);
                        launchNewPostActivity(PostType.ALERT);
                        break;

                    case NEW_POST_POLL_MENU:
                        FlurryManager.logEvent(FlurryEvent.POSTS_NEW_POLL_SELECTED);
                        launchNewPostActivity(PostType.POLL);
                        break;

                    case NEW_POST_ASSIGNMENT_MENU:
                        FlurryManager.logEvent(FlurryEvent.POSTS_NEW_ASSIGNMENT_SELECTED);
                        launchNewPostActivity(PostType.ASSIGNMENT);
                        break;

                    case NEW_POST_SNAPSHOT_MENU:
                        FlurryManager.logEvent(FlurryEvent.POSTS_NEW_SNAPSHOT_SELECTED);
                        launchSnapshotMakerDialogActivity(null, null, null);
                        break;
                    // Positions beyond the known entries do nothing.
                    default:

                        break;
                }
            }
        });

        newPostPopupMenuWindow.showAsDropDown(anchorView);
    }

    private void launchNewPostActivity(PostType postType) {
        // Both downloads must have finished, successfully or not, before NewPostActivity can
        // start. Until then the chosen type is remembered and the wait indicator stays up;
        // launchNewPostActivityIfPending resumes the launch from the network callbacks.
        if (!mGroupsDownloaded || !mCommunitiesDownloaded) { // Check if groups/communities have been downloaded.

            showWaitIndicator(true);
            // The launch resumes with this type once both downloads finish.
            mRememberedPostType = postType;

        } else { // Groups/communities downloaded, so launch NewPostActivity
            // Students always get an empty community list, even if mCommunities was restored or
            // downloaded.
            List<Community> communities = Session.getCurrentUser().isStudent() ? new ArrayList<Community>()
                    : mCommunities;

            // The post screen takes the post type as its content type number and the communities
            // as the library's; it finds the groups itself.
            ActivityUtil.startActivityForResult(this, NewPostActivity.createIntent(this,
                    toContentType(postType),
                    com.edmodo.androidlibrary.util.ModelBridge.convertList(
                            communities, com.edmodo.androidlibrary.datastructure.Community.class)),
                    RequestCode.NEW_POST);
        }
    }

    /**
     * The post screen's content type of a post type: 1 assignment, 3 quiz, 6 poll, 4 note (the
     * post screen has no alert of its own: an alert is written as a note).
     */
    private static int toContentType(PostType postType) {
        switch (postType) {
            case ASSIGNMENT:
                return ApiTypes.ASSIGNMENT;
            case QUIZ:
                return ApiTypes.QUIZ;
            case POLL:
                return ApiTypes.POLL;
            default:
                return ApiTypes.NOTE;
        }
    }

    private void launchNewPostActivityIfPending() {
        // If there was a pending request to launch NewPostActivity, launch it now since we have all
        // necessary info we need from network calls.
        if (isWaitIndicatorVisible() && mGroupsDownloaded && mCommunitiesDownloaded) {  // Check if groups/communities have been downloaded.
            hideWaitIndicator();
            launchNewPostActivity(mRememberedPostType);
        }
    }

    /**
     * Fired as groups have been downloaded. Child fragments can subscribe to
     * this event to get the downloaded list of groups.
     */
    public static final class GroupsDownloadCompleteEvent {
        private final List<Group> mGroups;

        /**
         * The list is stored as given, not copied; for groups it is the activity's own mGroups.
         */
        public GroupsDownloadCompleteEvent(List<Group> groups) {
            mGroups = groups;
        }

        public List<Group> getGroups() {
            return mGroups;
        }
    }

    /**
     * Fired as communities have been downloaded. Child fragments can subscribe
     * to this event to get the downloaded list of communities.
     */
    public static final class CommunitiesDownloadCompleteEvent {
        private final List<Community> mCommunities;

        /**
         * The list is stored as given, not copied; it is the same list the activity keeps in
         * mCommunities.
         */
        public CommunitiesDownloadCompleteEvent(List<Community> communities) {
            mCommunities = communities;
        }

        public List<Community> getCommunities() {
            return mCommunities;
        }
    }
}
