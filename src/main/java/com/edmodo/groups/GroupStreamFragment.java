/*
 * Shows a group's post stream by extending the shared stream fragment with group requests, an
 * onboarding checklist widget, a pending-posts indicator, stream ads and a floating action menu
 * whose buttons depend on the member's role. The group and membership come from saved state or
 * arguments in onCreate, and the role parsed from the membership gates posting, polls, quizzes,
 * assignments and activities. The first load can queue three requests: stream items, plus the
 * onboarding checklist and moderated-post count when they apply. Three volatile flags record which
 * have finished, and the pending-posts display changes only once all are set. Activity results and
 * event-bus events set state that onResume acts on: a share prompt for a new message's link, and a
 * stream refresh.
 */
package com.edmodo.groups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.FragmentVisibleToUserListener;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.composer.ComposerData;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.group.permission.GroupUserPermissionManager;
import com.edmodo.androidlibrary.group.permission.RoleOnlyPermissionGroup;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.network.get.GetModeratedPostsRequest;
import com.edmodo.androidlibrary.network.get.GetOnboardingChecklistRequest;
import com.edmodo.androidlibrary.network.get.GetStreamItemsRequest;
import com.edmodo.androidlibrary.network.put.UpdateOnboardingChecklistsRequest;
import com.edmodo.androidlibrary.recipients.ShareType;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.AdsUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.LifecycleUtil;
import com.edmodo.androidlibrary.util.NetworkUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.ModeratedPostModule;
import com.edmodo.androidlibrary.util.track.TrackAction;
import com.edmodo.androidlibrary.util.track.TrackMixPanel;
import com.edmodo.composer.ComposerActivity;
import com.edmodo.composer.ShareNudgeDialog;
import com.edmodo.app.page.library.AttachFromLibraryActivity;
import com.edmodo.progress.AssignmentComposerActivity;
import com.edmodo.app.page.todo.quiz.QuizComposerActivity;
import com.edmodo.stream.detail.MessageDetailActivity;
import com.edmodo.stream.list.StreamFragmentJava;
import com.edmodo.stream.list.views.ModeratedPostsIndicatorViewHolder;
import com.edmodo.stream.list.views.NewMessageHeaderViewHolder;
import com.edmodo.util.DeepLinkUtil;
import com.seltadex.edmodo.R;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupStreamFragment
        extends StreamFragmentJava
        implements GroupInitFABListener {

    private static final int LAYOUT_ID = R.layout.group_stream_fragment;

    /**
     * Bounds of the hour window used by timeIsDuringSchoolHours: the start hour is included and
     * the end hour is excluded.
     */
    private static final int SCHOOL_START_HOUR = 7;
    private static final int SCHOOL_END_HOUR = 15;

    /**
     * Bound to the main looper, so the delayed pending-posts update and the deferred loading view
     * run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Group                 mGroup;
    private GroupMembership       mGroupMembership;
    /**
     * Parsed in onCreate only when a membership is present; stays null otherwise and is passed as
     * is to every permission check.
     */
    private Role                  mCurrentGroupRole;
    /**
     * Set only when a checklist arrives that is not completed; shouldShowNoDataView hides the
     * empty state while it is set.
     */
    private OnboardingChecklists  mOnboardingWidget;
    /**
     * Filled from the composer result (request 806) and consumed once in onResume, which clears it
     * after showing the share prompt.
     */
    private Message               mNewMessage;
    private GroupStreamListener   mCallback;
    private ModeratedPostsIndicatorViewHolder mEmptyPendingPostsIndicatorViewHolder;

    /**
     * These three flags are set from network callbacks and overrides of the stream fragment;
     * handlePendingPostView acts only when all three are true.
     */
    private volatile boolean isInitLoaded = false;
    private volatile boolean isPendingPostLoaded = false;
    private volatile boolean isOnBoardingLoaded = false;

    /**
     * Taken from the total-count header of the moderated-posts response and lowered by one for
     * each moderated-post event.
     */
    private int mPendingPostsCount = 0;
    /**
     * Set by activity results and event-bus events, and consumed and cleared in onResume after a
     * refresh.
     */
    private boolean mNeedRefresh = false;

    /**
     * Implemented by the host activity, which onAttach casts the context to; scrollToTabPage is
     * used by the checklist item that jumps to tab page 2.
     */
    interface GroupStreamListener extends FragmentVisibleToUserListener {

        void scrollToTabPage(int page);
    }

    /**
     * Stores the group and membership under the same "group" and "group_membership" keys that
     * onCreate and onSaveInstanceState use.
     */
    public static GroupStreamFragment newInstance(Group group,
                                                  GroupMembership groupMembership) {

        Bundle args = new Bundle();
        args.putParcelable("group", group);
        args.putParcelable("group_membership", groupMembership);
        GroupStreamFragment fragment = new GroupStreamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    public void onAttach(final Context context) {

        super.onAttach(context);

        // When the host does not implement the listener, the mismatch is only logged and mCallback
        // stays null, so each later use checks it for null first.
        if (context instanceof GroupStreamListener) {

            mCallback = (GroupStreamListener) context;
        } else {
            ExceptionLogUtil.log(new ClassCastException(context.toString()
                    + " must implement the GroupStreamListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the arguments, so a recreated fragment keeps the
        // objects written in onSaveInstanceState.
        if (savedInstanceState != null) {

            mGroup = savedInstanceState.getParcelable("group");
            mGroupMembership = savedInstanceState
                    .getParcelable("group_membership");
        } else if (getArguments() != null) {

            mGroup = getArguments().getParcelable("group");
            mGroupMembership = getArguments()
                    .getParcelable("group_membership");
        }

        if (mGroupMembership != null) {

            mCurrentGroupRole = GroupUserPermissionManager.parseRole(
                    mGroupMembership.getUserTypeString(), mGroupMembership.getTypeString());
        }
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // for the whole life of the fragment, including while it is stopped.
        EventBusUtil.register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putParcelable("group", mGroup);
        outState.putParcelable("group_membership", mGroupMembership);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Each case matches a request code started in this class: 806 is the composer, 112 the
            // library picker, 1506 the quiz composer and 1801 the assignment composer.
            case 806:

                if (resultCode == Activity.RESULT_OK) {

                    // Kept until onResume rather than used now, so the share prompt is built once
                    // the fragment is resumed.
                    mNewMessage = data.getParcelableExtra("message");
                }

                break;
            case 112:

                if (resultCode == Activity.RESULT_OK) {
                    // The extra must be an EdmodoLibraryItem, and its item must be QuizContent,
                    // before the quiz composer opens for this group; any other result does
                    // nothing.
                    if (data != null && data.getParcelableExtra(
                            "library_item")
                            instanceof EdmodoLibraryItem) {
                        EdmodoLibraryItem item = data.getParcelableExtra(
                                "library_item");
                        if (((Object) item.getItem()) instanceof QuizContent) {
                            QuizContent quizContent = (QuizContent) (Object) item.getItem();
                            ActivityUtil.startActivityForResult(this,
                                    QuizComposerActivity.Companion.createIntent(quizContent, getRecipient()),
                                    1506);
                        }
                    }
                }
                break;
            case 1506:
                if (resultCode == Activity.RESULT_OK) {
                    // A quiz was assigned from the composer, so the stream reloads at once.
                    refreshData();
                }
                break;

            case 1801:
                if (resultCode == Activity.RESULT_OK) {

                    // Requests a refresh. Since onActivityResult runs before onResume, onResume
                    // then performs the reload.
                    mNeedRefresh = true;
                }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Runs before the refresh check, and clearing the message afterwards keeps the prompt from
        // showing again on a later resume.
        if (mNewMessage != null) {
            presentSharePromptOnNewMessage(mNewMessage);
            mNewMessage = null;
        }

        if (mCallback != null) {
            // Passes 0 as the page index of this fragment to the host.
            mCallback.onFragmentVisibleToUser(0);
        }
        new TrackAction.ActionClassStream().send();

        if (mNeedRefresh) {
            refreshData();
            mNeedRefresh = false;
        }
    }

    @Override
    public OneAPIRequest<List<StreamItem>> getNewItemsRequest(
            NetworkCallbackWithHeaders<List<StreamItem>> callback) {
        // Asks only for items newer than the most recent loaded message id.
        return new GetStreamItemsRequest(callback, mGroup).setMinId(getMostRecentMessageId());
    }

    @Override
    protected void initNoDataView(View view) {
        super.initNoDataView(view);

        // This view holder belongs to the empty-state layout and is separate from the
        // create-message item that the adapter shows in the list.
        NewMessageHeaderViewHolder newMessageHolder = new NewMessageHeaderViewHolder(
                view.findViewById(R.id.new_message_item), this);
        if (shouldIncludeCreateMessageItem()) {
            newMessageHolder.setViews(Session.getCurrentUserAvatarLargeImageUrl());
        } else {
            // INVISIBLE keeps the header's layout space, so the rest of the empty state does not
            // shift for members without write permission.
            newMessageHolder.itemView.setVisibility(View.INVISIBLE);
        }

        // Kept in a field so handlePendingPostView can also show the pending count when the stream
        // is empty.
        mEmptyPendingPostsIndicatorViewHolder = new ModeratedPostsIndicatorViewHolder(
                view.findViewById(R.id.pending_posts_indicator), this);

        LinearLayout groupCodeContainer = (LinearLayout) view.findViewById(R.id.container_group_code);
        TextView groupCodeTextView = (TextView) view.findViewById(R.id.textview_group_code);
        if (mGroup.isLocked()) {
            groupCodeTextView.setText(R.string.group_locked);
            groupCodeTextView.setOnClickListener(null);
        } else {
            groupCodeTextView.setText(mGroup.getCode());
            // Tapping the code copies it to the clipboard.
            groupCodeTextView.setOnClickListener(v -> {
                DeviceUtil.copyToClipboard(mGroup.getCode());
                ToastUtil.showLong(mGroup.orClassRes(R.string.group_code_copied));
            });
        }

        TextView emptyMessageTextView = (TextView) view.findViewById(2131298026);
        // Only an owner of a group that is not a small group sees the group code and the owner
        // empty-state text; everyone else sees the general message.
        if (mGroup.isOwner(Session.getCurrentUserId()) && !mGroup.isSmallGroup()) {
            groupCodeContainer.setVisibility(View.VISIBLE);
            emptyMessageTextView.setText(R.string.group_stream_empty_state_owned_message);
        } else {
            groupCodeContainer.setVisibility(View.GONE);
            emptyMessageTextView.setText(R.string.group_stream_empty_state_message);
        }
    }

    @Override
    protected EdmodoRequest<List<StreamItem>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<StreamItem>> callback, int limit) {

        // Shows the checklist widget when the checklist is not completed, and hides it otherwise.
        // Success and error both set the onboarding flag, so a failed request never blocks the
        // pending-posts update.
        NetworkCallback<OnboardingChecklists> netCb = new NetworkCallback<OnboardingChecklists>() {
            @Override
            public void onSuccess(OnboardingChecklists obj) {
                if (obj != null && !obj.getChecklistCompleted()) {
                    mOnboardingWidget = obj;
                    if (shouldIncludeCreateMessageItem()) {
                        // The create-message item is added next to the widget only for members
                        // with read-write permission.
                        mAdapter.showCreateMessageItem();
                    }
                    mAdapter.showOnboardingWidget(obj);
                    showNormalView();
                } else {
                    mAdapter.hideOnboardingWidget();
                }
                isOnBoardingLoaded = true;
                handlePendingPostView();
            }

            @Override
            public void onError(NetworkError error) {
                isOnBoardingLoaded = true;
                handlePendingPostView();
            }
        };
        // Load onboarding widget if necessary.
        if (!mGroupMembership.isSmallGroup() && mGroupMembership.isAdmin()
                && mGroup.getGroupUserTypeInt() == Group.GROUP_USER_TYPE_STUDENT) {
            new GetOnboardingChecklistRequest(Session.getCurrentUserId(), netCb).addToQueue(this);
        } else {
            isOnBoardingLoaded = true;
        }

        // Get pending posts count
        if (GroupUserPermissionManager.shouldShowPendingPost(mCurrentGroupRole)) {
            new GetModeratedPostsRequest(mGroup.getId(), (data, headers) -> {
                mPendingPostsCount = NetworkUtil.getTotalCountFromHeaders(headers);
                isPendingPostLoaded = true;
                handlePendingPostView();
            }).addToQueue(this);
        } else {
            isPendingPostLoaded = true;
        }

        // The stream request is the only one handed back to the base class; the two requests above
        // are queued on their own and run alongside it.
        return new GetStreamItemsRequest(callback, mGroup);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModeratedPostOpr(SubscribeEvent.ModeratedPostOpr event) {
        mNeedRefresh = true;
        mPendingPostsCount--;
        handlePendingPostView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentChanged(SubscribeEvent.AssignmentOpr event) {
        // Only marks the stream for reload; the refresh waits until onResume.
        mNeedRefresh = true;
    }

    private void handlePendingPostView() {
        // Waits for the stream, the onboarding check and the pending count, whichever order they
        // finish in. Each of them calls this method, so only the last to finish does the work.
        if (isPendingPostLoaded && isInitLoaded && isOnBoardingLoaded) {
            if (mPendingPostsCount > 0) {
                // When the pending header already exists it is updated at once; otherwise the
                // update is posted 1300 ms later on the main handler, and the count is read when
                // the delayed task runs.
                if (mAdapter.isPendingPostHeaderExist()) {
                    mAdapter.showPendingPostsItem(mPendingPostsCount);
                } else {
                    mHandler.postDelayed(() -> {
                        mAdapter.showPendingPostsItem(mPendingPostsCount);
                    }, 1300);
                }

                // The indicator exists only after initNoDataView has run, hence the null check; it
                // mirrors the count in the empty-state layout.
                if (mEmptyPendingPostsIndicatorViewHolder != null) {
                    mEmptyPendingPostsIndicatorViewHolder.setViews(mPendingPostsCount);
                    mEmptyPendingPostsIndicatorViewHolder.itemView
                            .setVisibility(View.VISIBLE);
                }
            } else {
                mAdapter.hidePenddingPostsItem();
                if (mEmptyPendingPostsIndicatorViewHolder != null) {
                    mEmptyPendingPostsIndicatorViewHolder.itemView
                            .setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected boolean shouldIncludeCreateMessageItem() {
        return GroupUserPermissionManager.checkPermission(mCurrentGroupRole,
                RoleOnlyPermissionGroup.PR_READ_WRITE);
    }

    @Override
    protected boolean shouldShowNoDataView() {
        // The empty state is allowed unless an unfinished onboarding checklist is being shown.
        return mOnboardingWidget == null || mOnboardingWidget.getChecklistCompleted();
    }

    @Override
    protected EdmodoRequest<List<StreamItem>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<StreamItem>> callback, int limit) {

        // Pages older items by capping the id one below the oldest loaded message; if the last id
        // is 500, the request is sent with a max id of 499.
        return new GetStreamItemsRequest(callback, mGroup).setMaxId(mAdapter.getLastMessageId() - 1);
    }

    @Override
    protected boolean isSingleSelectRecipient() {

        // Students, and any user in a group whose user type is the teacher type, get single-select
        // recipients.
        return Session.getCurrentUserType() == User.TYPE_STUDENT
                || mGroup.getGroupUserTypeInt() == Group.GROUP_USER_TYPE_TEACHER;
    }

    @Override
    protected BaseRecipient getRecipient() {
        return mGroup;
    }

    @Override
    protected ShareType getShareType() {
        // A group whose user type is the student type is shared as a class; every other group is
        // shared as a group.
        if (mGroup.getGroupUserTypeInt() == Group.GROUP_USER_TYPE_STUDENT) {
            return ShareType.CLASS;
        } else {
            return ShareType.GROUP;
        }
    }

    @Override
    public void showNoDataView() {
        // An empty first load also counts as the stream having loaded, so the pending-posts
        // indicator can still appear in the empty-state layout.
        super.showNoDataView();
        isInitLoaded = true;
        handlePendingPostView();
    }

    @Override
    protected void onInitialDataDownloaded(List<StreamItem> list) {
        // Ad entries are added to the list before the base class shows it, then loaded at 1 plus
        // AD_STARTING_POSITION.
        AdsUtil.addStreamAds(list, null);
        super.onInitialDataDownloaded(list);
        AdsUtil.loadStreamAds(getContext(), mAdapter,
                1 + com.edmodo.app.util.AdsUtil.AD_STARTING_POSITION);

        isInitLoaded = true;
        handlePendingPostView();
    }

    @Override
    protected void onMoreDataDownloaded(List<StreamItem> list) {
        // The size is read before super appends the new page, so ad loading starts where the new
        // items begin; with 20 items already shown, loading starts at 20.
        int adapterSize = 0;
        if (mAdapter != null) {
            adapterSize = mAdapter.getListSize();
        }
        // The current list is passed along with the new page; when there is no adapter, null is
        // passed instead.
        AdsUtil.addStreamAds(list, mAdapter != null ? mAdapter.getList() : null);
        super.onMoreDataDownloaded(list);
        AdsUtil.loadStreamAds(getContext(), mAdapter, adapterSize);
    }

    private void presentSharePromptOnNewMessage(Message newMessage) {

        AttachmentsSet attachments = newMessage.getAttachments();

        if (attachments == null) {
            return;
        }

        List<Link> links = attachments.getLinks();

        // A message without attachments or links never prompts.
        if (links == null || links.isEmpty()) {
            return;
        }

        if (shouldShowSharingNudge()) {

            // Only the first link is checked and offered.
            Link link = links.get(0);

            // Omit any links to Google, Edmodo, Dropbox and Office hosts.
            String url = link.getLinkUrl();
            // The host check is a plain substring match, so a URL such as docs.google.com/x is
            // excluded, and so is any other URL containing one of these strings.
            if (url != null
                    && !url.contains("google.com")
                    && !url.contains("edmodo.com")
                    && !url.contains("dropbox.com")
                    && !url.contains("office.com")) {

                ShareNudgeDialog dialog = ShareNudgeDialog.newInstance(link);
                dialog.showOnResume(getActivity());
                new TrackMixPanel.ShareNudgeDialogShown().send(link.getId());
            }
        }
    }

    /**
     * Checks run in order: non-teachers never see the prompt, nor do users who already engaged
     * with it. A pending reminder shows it outside school hours. Otherwise the A/B test state
     * decides, and any state not listed returns false.
     */
    private boolean shouldShowSharingNudge() {

        if (Session.getCurrentUserType() != User.TYPE_TEACHER) {
            return false;
        }

        if (Session.getShareNudgePromptEngaged()) {
            return false;
        }

        if (Session.getShareNudgeReminder()) {
            // Show if the current time is after school hours.
            return !timeIsDuringSchoolHours(new Date());
        }

        String state = ABTestUtils.getAbTestState("t2t_share_resource_prompt");
        switch (state) {
            case "show_day_time":
                return timeIsDuringSchoolHours(new Date());
            case "show_after_hours":
                return !timeIsDuringSchoolHours(new Date());
            default:
                return false;
        }
    }

    private boolean timeIsDuringSchoolHours(Date date) {
        // With the 7 to 15 bounds, hour 7 and hour 14 count as school hours, while hour 6 and hour
        // 15 do not.
        int hour = DateUtil.getHourOfDay(date);
        return hour >= SCHOOL_START_HOUR && hour < SCHOOL_END_HOUR;
    }

    @Override
    public void onCollapseItem(com.edmodo.app.model.datastructure.stream.StreamItem item) {
        // Sends the item's collapsed state to the server; success changes nothing locally, and
        // failure only shows a general error toast.
        new UpdateOnboardingChecklistsRequest(Session.getCurrentUserId(),
                ((OnboardingChecklists) item).getCollapsed(), new NetworkCallback<OnboardingChecklists>() {
            @Override
            public void onSuccess(OnboardingChecklists obj) {
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(getString(R.string.error_general));
            }
        }).addToQueue(this);
    }

    @Override
    public void onChecklistClick(int index) {
        // Maps checklist positions to actions: 1 creates a class, 2 scrolls the host to tab page
        // 2, 3 opens the composer after the email check, 4 creates an assignment and 5 shows an
        // info dialog. Any other index is ignored.
        switch (index) {
            case 1:
                onCreateClassButtonClick();
                break;
            case 3:
                checkForEmailVerification();
                break;
            case 4:
                createAnAssignment();
                break;
            case 5:
                AlertDialogFactory.showConfirmActionDialog(getActivity(),
                        com.edmodo.androidlibrary.R.string.create_quiz_on_edmodo_desktop,
                        com.edmodo.androidlibrary.R.string.hard_at_work_building_quiz,
                        R.string.ok, null);
                break;
            case 2:
                if (mCallback != null) {
                    mCallback.scrollToTabPage(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void inflateFAB(FloatingActionMenu fabMenu) {
        // Existing buttons are removed first, so calling this again rebuilds the menu instead of
        // adding duplicates. Each button is added only when the role has its permission, in the
        // order activity, post, quiz, assignment, and each one closes the menu before running its
        // action.
        if (GroupUserPermissionManager.shouldShowMenuInPosts(mCurrentGroupRole)) {
            // Clean all the items on menu first.
            fabMenu.setVisibility(View.VISIBLE);
            fabMenu.removeAllMenuButtons();
            fabMenu.setOnMenuButtonClickListener(v -> fabMenu.toggle(true));
            if (GroupUserPermissionManager.checkPermission(mCurrentGroupRole,
                    RoleOnlyPermissionGroup.PR_CREATE_ACTIVITY)) {
                fabMenu.addMenuButton(createCircleFAB(fabMenu.getContext(),
                        com.edmodo.androidlibrary.R.id.fab_create_activity,
                        R.drawable.ic_create_jump_start,
                        com.edmodo.androidlibrary.R.string.create_an_activity, view -> {
                            fabMenu.close(true);
                            onCreateActivityClick();
                        }));
            }
            if (GroupUserPermissionManager.checkPermission(mCurrentGroupRole,
                    RoleOnlyPermissionGroup.PR_READ_WRITE)) {
                fabMenu.addMenuButton(createFAB(fabMenu.getContext(),
                        com.edmodo.androidlibrary.R.id.fab_new_message,
                        R.drawable.ic_description_black_24dp, R.string.new_post, view -> {
                            fabMenu.close(true);
                            onNewMessageHeaderClick();
                        }));
            }
            if (GroupUserPermissionManager.checkPermission(mCurrentGroupRole,
                    RoleOnlyPermissionGroup.PR_ASSIGN_QUIZ)) {
                fabMenu.addMenuButton(createFAB(fabMenu.getContext(),
                        com.edmodo.androidlibrary.R.id.fab_assign_quiz,
                        R.drawable.ic_quiz_black, com.edmodo.androidlibrary.R.string.assign_quiz, view -> {
                            fabMenu.close(true);
                            onAssignQuizClick();
                        }));
            }
            if (GroupUserPermissionManager.checkPermission(mCurrentGroupRole,
                    RoleOnlyPermissionGroup.PR_CREATE_ASSIGNMENT)) {
                fabMenu.addMenuButton(createFAB(fabMenu.getContext(),
                        com.edmodo.androidlibrary.R.id.fab_new_assignment,
                        com.edmodo.androidlibrary.R.drawable.selector_svg_assignment_black,
                        R.string.new_assignment, view -> {
                            fabMenu.close(true);
                            createAnAssignment();
                        }));
            }
        } else {
            // Roles not allowed the menu get it hidden entirely.
            fabMenu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void launchComposerActivity(boolean shouldShowImagePickerOnCreate) {

        // The recipient is fixed to this group. Polls, the admin check and the share type come
        // from the same role and group checks used elsewhere in this class, and the composer's
        // result returns under request code 806.
        Intent composerIntent = ComposerActivity.createIntent(getActivity(),
                new ComposerData()
                        .setShareType(getShareType(), !isSingleSelectRecipient())
                        .setPollAllowed(arePollsAllowed())
                        .setTakePicture(shouldShowImagePickerOnCreate)
                        .setCheckAsAdmin(checkPostAsAdmin())
                        .setRecipient(getRecipient())
                        .setFixedRecipient(true),
                "group_page");

        ActivityUtil.startActivityForResult(this, composerIntent, 806);
    }

    @Override
    protected void launchMessageDetailActivity(Message message, boolean isSharedByUser) {
        Intent messageDetailIntent = MessageDetailActivity.createIntent(getActivity(),
                message, isSharedByUser, "group_page");

        ActivityUtil.startActivityForResult(this, messageDetailIntent,
                800);
    }

    @Override
    protected boolean arePollsAllowed() {
        return GroupUserPermissionManager.checkPermission(mCurrentGroupRole,
                RoleOnlyPermissionGroup.PR_CREATE_POLL);
    }

    private void onAssignQuizClick() {
        // Opens the library picker for quiz content; its result under code 112 leads into the quiz
        // composer in onActivityResult.
        Intent intent = AttachFromLibraryActivity.createIntent(true,
                "quiz_content");
        ActivityUtil.startActivityForResult(this, intent,
                112);
    }

    private void onCreateActivityClick() {
        Intent assignActivityActModeIntent = new Intent();
        // Passes this group as the only recipient when opening the activity studio deep link.
        ArrayList<BaseRecipient> selectedRecipientList = new ArrayList<>();
        selectedRecipientList.add(mGroup);
        assignActivityActModeIntent.putParcelableArrayListExtra(
                "recipients", selectedRecipientList);
        DeepLinkUtil.startInternalDeepLinkWithOneTokenAndData(getContext(),
                AppSettings.getActivityStudioDeepLinkUrl(), assignActivityActModeIntent);
    }

    private void createAnAssignment() {
        List<BaseRecipient> recipientList = new ArrayList<>(1);
        recipientList.add(mGroup);
        Intent intent = AssignmentComposerActivity.createIntent(getContext(), recipientList,
                null);
        // Request code 1801 is handled in onActivityResult, where it sets mNeedRefresh.
        ActivityUtil.startActivityForResult(this, intent,
                1801);
    }

    private void checkForEmailVerification() {

        // The composer opens when verification is not required, or when the user is a verified
        // institution member or has a verified email; otherwise only a toast is shown.
        if (!doesNewMessageRequireEmailVerification()
                || Session.isCurrentUserVerifiedInstitutionMember()
                || Session.isCurrentUserEmailVerified()) {

            launchComposerActivity(false);
        } else {
            ToastUtil.showShort(R.string.verify_before_posting);
        }
    }

    private void onCreateClassButtonClick() {
        Intent intent = CreateGroupActivity.createIntent(getActivity(),
                0, false, true);
        ActivityUtil.startActivityForResult(this, intent,
                500);
    }

    @Override
    public void onPendingPostHeaderClick() {
        // Runs only when an activity is available. It sends the tracking event, then opens the
        // moderated-posts screen with a source of class_type for student-type groups and
        // group_type for others.
        FragmentExtension.runOnActivity(this, activity -> {
            new ModeratedPostModule.ModeratedPostPendingClick().send();
            String source;
            if (mGroup.getGroupUserTypeInt() == Group.GROUP_USER_TYPE_STUDENT) {
                source = "class_type";
            } else {
                source = "group_type";
            }
            ActivityUtil.startActivity(activity,
                    GroupModeratedPostsActivity.createIntent(activity, mGroup.getId(),
                            source));
            // A push-up animation is used when the screen opens, and no exit animation is set.
            activity.overridePendingTransition(com.edmodo.androidlibrary.R.anim.push_up_in, 0);
            return null;
        });
    }

    /**
     * Defers showing the loading view until the fragment is resumed.
     */
    @Override
    public void showLoadingView() {
        // The lambda's super call still reaches the base class version. Posting with zero delay
        // moves that call after the resume work already queued on the main thread.
        LifecycleUtil.runOnResume(this, () -> {
            mHandler.postDelayed(() -> super.showLoadingView(), 0);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        EventBusUtil.unregister(this);
    }
}
