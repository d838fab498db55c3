/*
 * Shows the user's group memberships as a paged list, adds a floating menu for creating or joining
 * a class, and loads a banner ad above the list. Each page comes from GetGroupMembershipsRequest.
 * Its callback forwards the page to the paging base class and then asks for new-post counts for
 * the page's class ids, which the adapter merges in. Every rendered list ends with a placeholder
 * "archived" entry, and later pages are inserted in front of it. A ClassColorChanged event only
 * sets a flag, and the reload happens at the next onResume. Results from the create and detail
 * screens trigger refreshes and are passed on to the host through FragmentExtension.setResult.
 */
package com.edmodo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.groups.CountNewPosts;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.page.group.view.GroupMembershipsAdapter;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipsRequest;
import com.edmodo.androidlibrary.network.get.GetGroupNewPostsCountRequest;
import com.edmodo.androidlibrary.network.post.JoinGroupRequest;
import com.edmodo.androidlibrary.network.put.ArchiveGroupRequest;
import com.edmodo.androidlibrary.network.put.UpdateGroupMembershipRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.AdsUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.util.SharedPrefUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackAction;
import com.edmodo.androidlibrary.util.track.TrackMixPanel;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.groups.CreateGroupActivity;
import com.edmodo.app.page.group.GroupDetailActivity;
import com.edmodo.library.core.LogUtil;
import com.edmodo.util.NetworkErrorUtil;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseGroupsFragment
        extends PagedRequestFragment<GroupMembership, GroupMembershipsAdapter>
        implements GroupMembershipsAdapter.GroupMembershipsAdapterListener {

    /**
     * Looked up in onViewCreated, and the show*View overrides null-check it before changing its
     * visibility.
     */
    protected FloatingActionMenu mFloatingActionMenu;
    /**
     * Assigned only in initFloatingActionMenu, so this and the join button stay null when the menu
     * is hidden; the layout may also lack them, hence the null checks there.
     */
    protected FloatingActionButton mCreateFloatingActionButton;
    protected FloatingActionButton mJoinFloatingActionButton;
    /**
     * Makes the "code edited" tracking event fire at most once per fragment instance; it is set on
     * the first non-empty text and never reset.
     */
    private boolean mIsGroupCodeEdited = false;

    /**
     * Set by ClassColorChanged events and consumed by checkRefresh in onResume, so the reload is
     * deferred until the fragment resumes.
     */
    protected boolean mNeedToRefresh = false;
    protected boolean mIsVisibleToUser = false;

    /**
     * Comma-joined class ids of the first page saved by an earlier load. It lets new-post counts
     * be requested before the list arrives, and it is compared once against the first response so
     * the same ids are not requested twice. It is set to null after the first successful page, so
     * every later response requests counts again.
     */
    private String firstGroupIds;

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {

        mFloatingActionMenu = rootView.findViewById(com.seltadex.edmodo.R.id.floating_action_menu);

        if (shouldShowFloatingActionMenu()) {
            initFloatingActionMenu(rootView);
        } else {
            mFloatingActionMenu.setVisibility(View.GONE);
        }

        // With a stored value of "12,34", counts for classes 12 and 34 are requested immediately;
        // the empty default makes the count request return without sending anything.
        firstGroupIds = SharedPrefUtil.getString("first_groups_ids", "");
        getGroupMembershipsCountNewPostsRequest(1, firstGroupIds);

        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 500:
                // The id is read with a 0 default, so a result without a "group_id" extra, or with
                // 0, is ignored; a real id updates the ranking and opens the group's detail
                // screen.
                if (resultCode == Activity.RESULT_OK && data != null && data.getLongExtra("group_id", 0L) != 0L) {
                    long groupId = data.getLongExtra("group_id", 0L);
                    createOrJoinClassSuccessfully(getContext(), groupId);
                }
                break;

            case 504:
                // Detail-screen results 502, 503 and 507 broadcast ClassesChanged, reload the list
                // and forward the same code to this fragment's host; 506 reloads and forwards
                // without the broadcast; any other code goes to the base class.
                if (resultCode == 502 || resultCode == 503 || resultCode == 507) {
                    EventBusUtil.post(new SubscribeEvent.ClassesChanged());
                    refreshData();
                    FragmentExtension.setResult(this, resultCode);
                } else if (resultCode == 506) {
                    refreshData();
                    FragmentExtension.setResult(this, resultCode);
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;

            case 508:
                // For request 508 only result 506 is acted on; other results are dropped without
                // reaching the base class.
                if (resultCode == 506) {
                    refreshData();
                    FragmentExtension.setResult(this, resultCode);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
        Registers with EventBus.
         */
        EventBusUtil.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkRefresh();
    }

    private void checkRefresh() {
        // The flag is cleared only after a refresh, so if the fragment is not attached it stays
        // set and the refresh is retried at the next resume.
        if (mNeedToRefresh && isAdded()) {
            refreshData();
            mNeedToRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        /*
        Unregisters EventBus.
         */
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassColorChanged(SubscribeEvent.ClassColorChanged event) {
        // Delivered on the main thread; the reload waits until onResume instead of happening while
        // the screen may be hidden.
        mNeedToRefresh = true;
    }

    @Override
    public void onGroupClick(GroupMembership groupMembership) {
        Intent intent = GroupDetailActivity.createIntent(groupMembership);
        // Request code 504 routes the detail screen's result to the 504 branch of
        // onActivityResult.
        ActivityUtil.startActivityForResult(this, intent,
                504);
    }

    /**
     * Builds a fresh banner and gives it to the adapter only after it loads. It does nothing when
     * there is no adapter, the list is empty, there is no context, or no class-list ad unit id is
     * configured.
     */
    public void refreshAds() {
        if (mAdapter == null || mAdapter.getListSize() <= 0)
            return;

        Context context = getContext();
        if (context == null || Check.isNullOrEmpty(Session.getClassListAdUnitId()))
            return;
        final PublisherAdView bannerAdView = new PublisherAdView(context);
        bannerAdView.setAdSizes(AdSize.BANNER);
        // The dev-server build uses a fixed test ad unit path instead of the session's configured
        // unit.
        final String      adUnitId     = AppSettings.useDevServer() ? "/YOUR_NETWORK_CODE/test-android-classlist-header" : Session.getClassListAdUnitId();
        bannerAdView.setAdUnitId(adUnitId);
        final String audienceType = Session.getAdsAudienceType();
        final String country = Session.getAdsCountry();
        // All targeting values come from Session, and the same audience and country are captured
        // for the tracking events below.
        PublisherAdRequest.Builder builder = AdsUtil.getBuilder(audienceType, country,
                                                                Session.getAdsGrades(),
                                                                Session.getAdsSubjects(),
                                                                Session.getAdsDistrict(),
                                                                Session.getAdsTimeOfDay());
        // The listener captures the final ad unit, country and audience values, so the got-ad and
        // no-ad events report exactly what the request used.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdapter.setBannerAdView(bannerAdView);
                new TrackAction.ActionGotAd().send(adUnitId, country, audienceType);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                new TrackAction.ActionNoAd().send(adUnitId, country, audienceType);
            }
        });
        bannerAdView.loadAd(builder.build());
    }

    @Override
    protected EdmodoRequest<List<GroupMembership>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback,
            int curPage) {

        // Initial and follow-up pages share one request builder and differ only in curPage, so
        // page one and later pages run through the same count-request logic.
        return getGroupMembershipsRequest(callback, curPage);
    }

    @Override
    protected EdmodoRequest<List<GroupMembership>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback,
            int curPage) {

        return getGroupMembershipsRequest(callback, curPage);
    }

    @Override
    protected boolean shouldShowNoDataView() {
        // The empty case is drawn by the adapter's own empty state, set in
        // onInitialDataDownloaded, instead of the base class's no-data view.
        return false;
    }

    @Override
    protected GroupMembershipsAdapter getAdapter() {
        // The adapter receives the archived label, this fragment as its click and CTA listener,
        // and whether restore controls are shown.
        return new GroupMembershipsAdapter(getArchivedNavigationLabelId(), this,
                isNeedShowRestore());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() { return null; }

    @Override
    protected void onInitialDataDownloaded(List<GroupMembership> data) {

        // Puts the screen into a loading state, which setView then ends by turning refreshing off
        // and showing the normal view.
        setRefreshing(true);
        showLoadingView();

        // Emptiness is checked before the placeholder is appended; afterwards the list always has
        // at least one item.
        if (data.size() <= 0) {
            mAdapter.showEmptyState(isGroupType());
        } else {
            mAdapter.hideEmptyState();
        }

        // Appends to the callback's list in place, so that list must accept additions; the
        // placeholder is always last.
        data.add(getAllArchivedGroup());
        setView(data);

        // The list is already shown at this point, so a missing context or ad unit only skips the
        // banner.
        if (getContext() == null || Check.isNullOrEmpty(Session.getClassListAdUnitId())) {
            return;
        }

        final PublisherAdView bannerAdView = new PublisherAdView(getContext());
        bannerAdView.setAdSizes(AdSize.BANNER);
        final String      adUnitId     = AppSettings.useDevServer() ? "/YOUR_NETWORK_CODE/test-android-classlist-header" : Session.getClassListAdUnitId();
        bannerAdView.setAdUnitId(adUnitId);
        final String audienceType = Session.getAdsAudienceType();
        final String country = Session.getAdsCountry();
        PublisherAdRequest.Builder builder = AdsUtil.getBuilder(audienceType, country,
                                                                Session.getAdsGrades(),
                                                                Session.getAdsSubjects(),
                                                                Session.getAdsDistrict(),
                                                                Session.getAdsTimeOfDay());
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdapter.setBannerAdView(bannerAdView);
                // Unlike refreshAds, a redraw is forced here so the newly attached banner appears
                // in the already populated list.
                mAdapter.notifyDataSetChanged();
                new TrackAction.ActionGotAd().send(adUnitId, country, audienceType);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                new TrackAction.ActionNoAd().send(adUnitId, country, audienceType);
            }
        });
        bannerAdView.loadAd(builder.build());
    }

    @Override
    protected void onMoreDataDownloaded(List<GroupMembership> data) {
        // Copies the current list, drops its last item (the archived placeholder), appends the new
        // page and re-adds the placeholder. For example, [A, B, Archived] plus page [C] gives [A,
        // B, C, Archived]. The current list must hold at least the placeholder, or the removal at
        // size minus one throws.
        List<GroupMembership> newList = new ArrayList(mAdapter.getList());
        newList.remove(newList.size() - 1);
        newList.addAll(data);
        newList.add(getAllArchivedGroup());
        mAdapter.setList(newList);
    }

    @Override
    protected void onSavedDataRestored(List<GroupMembership> data) {
        // The restored list is set as it is, and no placeholder is appended here.
        mAdapter.setList(data);
    }

    @Override
    public void showNormalView() {
        super.showNormalView();

        // The menu is shown for normal and no-data states and hidden for error and loading;
        // subclasses that disable the menu keep it gone in every state.
        if (mFloatingActionMenu != null && shouldShowFloatingActionMenu()) {
            mFloatingActionMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorView() {
        super.showErrorView();

        if (mFloatingActionMenu != null && shouldShowFloatingActionMenu()) {
            mFloatingActionMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();

        if (mFloatingActionMenu != null && shouldShowFloatingActionMenu()) {
            mFloatingActionMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoDataView() {
        super.showNoDataView();

        if (mFloatingActionMenu != null && shouldShowFloatingActionMenu()) {
            mFloatingActionMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passed to the adapter as the label of the archived placeholder row.
     */
    protected abstract int getArchivedNavigationLabelId();

    protected boolean isGroupType() {
        return false;
    }

    /**
     * Converted by Group.getGroupUserTypeString for membership requests and passed as is to
     * CreateGroupActivity.
     */
    protected abstract int getGroupUserType();

    protected int getJoinDialogTitleResId() {
        return com.edmodo.androidlibrary.R.string.enter_group_code;
    }

    protected int getJoinDialogHintResId() {
        return com.seltadex.edmodo.R.string.group_code;
    }

    protected boolean shouldShowFloatingActionMenu() {
        return true;
    }

    protected boolean isNeedShowRestore() {
        return false;
    }

    /**
     * Sends an archive request with the flag false. On success it reports 506 to the host, shows
     * the group's name in a toast, reloads the list and broadcasts ClassesChanged. On failure an
     * HTTP 403 shows the permission message; anything else, including a null error or a missing
     * response, shows the general error.
     */
    protected void unarchiveGroup(long groupId) {
        new ArchiveGroupRequest(groupId, false, new NetworkCallback<Group>() {
            @Override
            public void onSuccess(Group group) {
                FragmentExtension.setResult(BaseGroupsFragment.this,
                        506, null);
                ToastUtil.showShort(com.edmodo.androidlibrary.R.string.unarchive_group_success, group.getName());
                refreshData();
                EventBusUtil.post(new SubscribeEvent.ClassesChanged());
            }

            @Override
            public void onError(NetworkError error) {
                if (error != null && error.networkResponse != null && error.networkResponse.getStatusCode() == 403) {
                    ToastUtil.showShort(com.edmodo.androidlibrary.R.string.access_permission);
                } else {
                    ToastUtil.showShort(com.seltadex.edmodo.R.string.error_general);
                }
                LogUtil.e(error, () -> "Error unarchiving group.");
            }
        })
                .addToQueue(this);
    }

    /**
     * For students, every sub-button is removed and tapping the main menu button opens the join
     * dialog directly. For other user types, the create and join sub-buttons each close the menu
     * with animation before acting.
     */
    protected void initFloatingActionMenu(View rootView) {
        mFloatingActionMenu.setClosedOnTouchOutside(true);

        mCreateFloatingActionButton = rootView.findViewById(com.seltadex.edmodo.R.id.fab_create);
        mJoinFloatingActionButton = rootView.findViewById(com.seltadex.edmodo.R.id.fab_join);

        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            mFloatingActionMenu.removeAllMenuButtons();
            mFloatingActionMenu.setOnMenuButtonClickListener(v -> onJoinClassButtonClick());
        } else {
            if (mCreateFloatingActionButton != null) {
                mCreateFloatingActionButton.setOnClickListener(v -> {
                    mFloatingActionMenu.close(true);
                    onCreateClassButtonClick();
                });
            }
            if (mJoinFloatingActionButton != null) {
                mJoinFloatingActionButton.setOnClickListener(v -> {
                    mFloatingActionMenu.close(true);
                    onJoinClassButtonClick();
                });
            }
        }
    }

    /**
     * Wraps the paging callback so the base class gets each page first, and new-post counts are
     * requested after it.
     */
    private EdmodoRequest<List<GroupMembership>> getGroupMembershipsRequest(final NetworkCallbackWithHeaders<List<GroupMembership>> callback, int curPage) {
        return new GetGroupMembershipsRequest(
                0L,
                0L,
                null,
                Group.getGroupUserTypeString(getGroupUserType()),
                "main",
                "favorites_ranking",
                null,
                curPage,
                new NetworkCallbackWithHeaders<List<GroupMembership>>() {
                    @Override
                    public void onSuccess(List<GroupMembership> data, Map<String, String> headers) {
                        // Example: memberships for classes 12 and 34 join to "12,34". If that
                        // equals the cached firstGroupIds, the counts were already requested in
                        // onViewCreated and the request is skipped. Otherwise a first page stores
                        // the string for next time and the counts are fetched.
                        List<Long> groupIds = new ArrayList<>();
                        for (GroupMembership item : data) {
                            groupIds.add(item.getClassId());
                        }
                        callback.onSuccess(data, headers);
                        String newGroupIds = TextUtils.join(",", groupIds);
                        if (!newGroupIds.equals(firstGroupIds)) {
                            if (curPage == 1) {
                                SharedPrefUtil.putString("first_groups_ids", newGroupIds);
                            }
                            getGroupMembershipsCountNewPostsRequest(curPage, newGroupIds);
                        }
                        // Cleared after the first response, so later pages and refreshes never
                        // match and always request their counts.
                        firstGroupIds = null;
                    }

                    @Override
                    public void onError(NetworkError error) {
                        callback.onError(error);
                    }
                });
    }

    private void getGroupMembershipsCountNewPostsRequest(int curPage, String groupIds) {
        // An empty string, for example from an empty page, sends no request.
        if(Check.isNullOrEmpty(groupIds)) {
            return;
        }

        new GetGroupNewPostsCountRequest(groupIds, new NetworkCallback<CountNewPosts>() {
            @Override
            public void onSuccess(CountNewPosts data) {
                // Counts are merged into the adapter only when the response and its per-class map
                // are present.
                if(data != null && data.getNewPostsPerClassMap() != null)
                    mAdapter.addNewPostsCount(data.getNewPostsPerClassMap());
            }

            @Override
            public void onError(NetworkError error) {

            }
        }).addToQueue(this);
    }

    private void updateCreateClassRanking(long classId) {
        // Looks up the membership for the given class on page 1 and sends
        // UpdateGroupMembershipRequest for the first match with the arguments 1 and true. Every
        // success or error path ends in refreshData, so the list reloads whether or not the update
        // went through.
        new GetGroupMembershipsRequest(classId,
                0L,
                null,
                Group.getGroupUserTypeString(getGroupUserType()),
                null,
                null,
                1,
                new NetworkCallbackWithHeaders<List<GroupMembership>>() {
                    @Override
                    public void onSuccess(List<GroupMembership> data, Map<String, String> headers) {
                        if (data != null && data.size() > 0) {
                            final GroupMembership groupMembership = data.get(0);

                            new UpdateGroupMembershipRequest(groupMembership.getId(),
                                    1,
                                    true,
                                    new NetworkCallback<GroupMembership>() {
                                        @Override
                                        public void onSuccess(GroupMembership data) {
                                            refreshData();
                                        }

                                        @Override
                                        public void onError(NetworkError error) {
                                            refreshData();
                                        }
                                    })
                                    .addToQueue(BaseGroupsFragment.this);
                        } else {
                            refreshData();
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        refreshData();
                    }
                })
                .addToQueue(this);
    }

    private GroupMembership getAllArchivedGroup() {
        // Placeholder entry with id -1 that always closes the list; onMoreDataDownloaded relies on
        // it being the last item.
        return new GroupMembership(-1L, "owner", null, false, null, null, null);
    }

    /**
     * Reports RESULT_OK to the host, starts the ranking update (which reloads the list when it
     * finishes), broadcasts ClassesChanged, and opens the class's detail screen under request code
     * 504.
     */
    public void createOrJoinClassSuccessfully(Context context, long classId) {
        FragmentExtension.setResult(this, Activity.RESULT_OK);
        updateCreateClassRanking(classId);
        EventBusUtil.post(new SubscribeEvent.ClassesChanged());
        Intent intent = GroupDetailActivity.createIntent(classId);
        ActivityUtil.startActivityForResult(this, intent,
                504);
    }

    protected void onCreateClassButtonClick() {
        // Request code 500 sends the created class id back through the 500 branch of
        // onActivityResult, which then calls createOrJoinClassSuccessfully.
        ActivityUtil.startActivityForResult(this, CreateGroupActivity.createIntent(getActivity(),
                getGroupUserType(), false, true), 500);

        new TrackMixPanel.GroupMyGroupsCreateClick().send();
    }

    private void onJoinClassButtonClick() {
        // The dialog's confirm action passes the entered code to joinGroup, and its text watcher
        // sends the edit event only once per fragment. The join-click event is sent as soon as the
        // dialog is shown.
        AlertDialogFactory.showJoinGroupDialog(getActivity(),
                getJoinDialogTitleResId(),
                getJoinDialogHintResId(),
                (dialog, which, groupCode) -> {
                    joinGroup(groupCode);
                },
                new TextWatcherAdapter() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!mIsGroupCodeEdited && !s.toString().isEmpty()) {
                            mIsGroupCodeEdited = true;
                            new TrackMixPanel.GroupJoinedEnterCodeEdit().send();
                        }
                    }
                });

        new TrackMixPanel.GroupJoinedJoinClick().send();
    }

    private void joinGroup(String groupCode) {
        new JoinGroupRequest(Session.getCurrentUserId(), groupCode, new NetworkCallback<GroupMembership>() {
            @Override
            public void onSuccess(GroupMembership data) {
                // A pending membership shows the pending dialog on the host activity and skips the
                // joined flow. Any other type shows a toast and then opens the class as a
                // successful join. The success event is sent in both cases.
                if (data.getType() == GroupMembership.TYPE_PENDING_MEMBER) {
                    FragmentExtension.runOnActivity(BaseGroupsFragment.this, activity -> {
                        com.edmodo.app.page.common.AlertDialogFactory.showJoinGroupPendingDialog(activity, data.getGroup());
                        return null;
                    });
                } else {
                    ToastUtil.showShort(com.seltadex.edmodo.R.string.successfully_joined_x_group, data.getGroupName());
                    createOrJoinClassSuccessfully(getContext(), data.getClassId());
                }

                new TrackMixPanel.GroupJoinedEnterCodeSuccess().send();
            }

            @Override
            public void onError(NetworkError error) {
                onJoinGroupError(error);
            }
        })
                .addToQueue(this);
    }

    private void onJoinGroupError(NetworkError error) {

        // The app-specific codes are checked before the generic HTTP 400 check, which shows the
        // same invalid-code message. Any remaining error, including a null one, gets the general
        // join-failed message.
        int errorCode = NetworkErrorUtil.getErrorCode(error);

        if (errorCode == NetworkErrorUtil.NO_ACCESS_TO_DATA_CODE) {
            ToastUtil.showShort(com.seltadex.edmodo.R.string.error_join_group_invalid_code);

            LogUtil.e(error, () -> "Invalid group code.");
        } else if (errorCode == NetworkErrorUtil.REQUEST_NO_ACTION_CODE) {
            ToastUtil.showShort(com.seltadex.edmodo.R.string.error_join_group_already_joined);

            LogUtil.e(error, () -> "Already a member of this group.");
        } else if (errorCode == NetworkErrorUtil.GROUP_LOCKED_CODE) {
            ToastUtil.showShort(com.seltadex.edmodo.R.string.error_join_group_locked);

            LogUtil.e(error, () -> "Group is locked.");
        } else if (error != null
                && error.networkResponse != null
                && error.networkResponse.getStatusCode() == 400) {
            ToastUtil.showShort(com.seltadex.edmodo.R.string.error_join_group_invalid_code);

            LogUtil.e(error, () -> "Invalid group code.");
        } else {
            ToastUtil.showShort(com.seltadex.edmodo.R.string.join_group_failed);

            LogUtil.e(error, () -> "Unable to join group.");
        }
    }

    @Override
    public void onEmptyCtaButtonClick() {
        // Uses the same student split as the floating menu: students join with a code, and
        // everyone else creates a class.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            onJoinClassButtonClick();
        } else {
            onCreateClassButtonClick();
        }
    }

    private void setView(List<GroupMembership> data) {
        // Ends the refreshing state set in onInitialDataDownloaded before the list is shown.
        setRefreshing(false);

        mAdapter.setList(data);
        showNormalView();
    }
}
