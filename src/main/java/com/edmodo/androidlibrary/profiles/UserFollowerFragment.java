/*
 * Shows one page-loaded list of either a user's followers or the users they follow, chosen by the
 * isFollowee flag, and lets the viewer follow, unfollow, and accept or reject pending follow
 * requests. PagedRequestFragment drives paging through getInitialNetworkRequest and
 * getMoreNetworkRequest. The adapter holds both the paged list and a separate collapsable list of
 * pending requests kept in mUserFollowRequests. Each successful follow change posts
 * UserFollowerChanged on the event bus; every registered instance only marks itself changed and
 * reloads the next time setUserVisibleHint reports it visible.
 */
package com.edmodo.androidlibrary.profiles;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.datastructure.profile.FollowRequestResponse;
import com.edmodo.androidlibrary.datastructure.profile.UserFollowStatus;
import com.edmodo.androidlibrary.datastructure.profile.UserFollower;
import com.edmodo.androidlibrary.datastructure.profile.UserFollowerPagination;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteUserFollowerRequest;
import com.edmodo.androidlibrary.network.delete.RejectUserFollowRequestsRequest;
import com.edmodo.androidlibrary.network.get.GetEmailVerificationRequest;
import com.edmodo.androidlibrary.network.get.GetUserFollowRequestsRequest;
import com.edmodo.androidlibrary.network.get.GetUserFollowersRequest;
import com.edmodo.androidlibrary.network.post.AcceptUserFollowRequestsRequest;
import com.edmodo.androidlibrary.network.post.CreateUserFollowerRequest;
import com.edmodo.androidlibrary.util.EmailVerificationUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.UserPermissionUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * UserFollowerFragment displays a list of user followers or followees.
 */
public class UserFollowerFragment extends PagedRequestFragment<UserFollower, UserFollowerAdapter>
        implements UserFollowerAdapter.UserFollowerAdapterListener {

    /**
     * Profile owner whose list is loaded; onCreate reads it from saved state or arguments and
     * leaves it at 0 if neither is present.
     */
    private long mUserId = 0L;
    /**
     * True lists the users mUserId follows and reads the followee fields of each UserFollower;
     * false lists followers and reads the user fields. It picks the request, the adapter mode and
     * which id the follow calls target.
     */
    private boolean isFollowee;
    private boolean isVisibleToUser = false;
    /**
     * Set by every UserFollowerChanged event, including those this fragment posts itself, and
     * cleared only when refreshUserFollower reloads while visible.
     */
    private boolean isChanged;
    /**
     * Pending follow requests shown as collapsable items, filled only for the current user's own
     * followers list. They are saved across recreation so onSavedDataRestored can show them again
     * without refetching.
     */
    private ArrayList<UserFollower> mUserFollowRequests = new ArrayList<>();

    /**
     * Create UserFollowerFragment with userId and followee flag.
     *
     * @param isFollowee flag of fragment for followees.
     * @param userId     userId of target user.
     */
    public static UserFollowerFragment newInstance(boolean isFollowee, long userId) {
        UserFollowerFragment fragment = new UserFollowerFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads and onSaveInstanceState writes.
        args.putBoolean("followees", isFollowee);
        args.putLong("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the instance hears changes posted
        // while its view is gone, for as long as it lives.
        EventBusUtil.register(this);
        // Saved state takes priority over arguments because it also carries the pending request
        // list, which the arguments never hold.
        if (savedInstanceState != null) {
            isFollowee = savedInstanceState.getBoolean("followees");
            mUserId = savedInstanceState.getLong("user_id");
            mUserFollowRequests = savedInstanceState.getParcelableArrayList("user_follow_request_list");
        } else if (getArguments() != null) {
            isFollowee = getArguments().getBoolean("followees");
            mUserId = getArguments().getLong("user_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        state.putBoolean("followees", isFollowee);
        state.putLong("user_id", mUserId);
        state.putParcelableArrayList(("user_follow_request_list"), mUserFollowRequests);
        super.onSaveInstanceState(state);
    }

    @Override
    protected EdmodoRequest<List<UserFollower>> getInitialNetworkRequest(
            final NetworkCallbackWithHeaders<List<UserFollower>> callback, int page) {
        // The extra request fetch runs only on one's own followers list. With current user 42 and
        // mUserId 42 on the followers tab it is queued; on the following tab, or on another user's
        // profile, it is skipped.
        if (!isFollowee && Session.getCurrentUserId() == mUserId) {
            (new GetUserFollowRequestsRequest((NetworkCallback<UserFollowerPagination>) (UserFollowerPagination userFollowerPagination) -> {
                // A null or empty response leaves the earlier request list untouched. A non-empty
                // one replaces it wholly and forces the normal view, so requests show even when
                // the follower page is empty.
                if (userFollowerPagination != null) {
                    if (userFollowerPagination.getData() != null
                            && userFollowerPagination.getData().size() > 0) {
                        mUserFollowRequests.clear();
                        mUserFollowRequests.addAll(userFollowerPagination.getData());
                        mAdapter.setCollapsableItems(mUserFollowRequests);
                        showNormalView();
                    }
                }
            })).addToQueue(this);
        }
        // The first page uses the same request as later pages, so the pending-request fetch runs
        // beside it rather than in its place.
        return getMoreNetworkRequest(callback, page);
    }

    @Override
    protected EdmodoRequest<List<UserFollower>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<UserFollower>> callback, int page) {
        if (isFollowee) {
            return GetUserFollowersRequest.followees(mUserId, page, callback);
        }

        return GetUserFollowersRequest.followers(mUserId, page, callback);
    }

    @NonNull
    @Override
    protected UserFollowerAdapter getAdapter() {
        return new UserFollowerAdapter(isFollowee, this);
    }

    @NonNull
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL,
                R.drawable.light_gray_horizontal_divider);
    }

    @Override
    protected void downloadMoreData() {
        super.downloadMoreData();

        // Footer status 1 is set while a further page loads, and onMoreDataDownloaded resets it to
        // 0.
        mAdapter.setFooterStatus(1);
    }

    @Override
    protected void onMoreDataDownloaded(List<UserFollower> data) {
        mAdapter.add(data);
        mAdapter.setFooterStatus(0);
    }

    @Override
    protected void onSavedDataRestored(List<UserFollower> data) {
        // The collapsable requests must be put back too, since the restored data holds only the
        // paged list.
        mAdapter.setCollapsableItems(mUserFollowRequests);
        mAdapter.setList(data);
        mAdapter.setFooterStatus(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_follower_fragment;
    }

    @NonNull
    @Override
    protected String getNoDataString() {
        return getString(R.string.no_records);
    }

    @Override
    public void onFollowButtonClick(UserFollower userFollower, int position) {
        if (userFollower == null || userFollower.getFollowerStatus() == null) {
            return;
        }

        // Only the two following states and no_following act on a click; any other status, such as
        // pending, makes the click do nothing.
        switch (userFollower.getFollowerStatus()) {
            case "two_way_following":
            case "following":
                (new DeleteUserFollowerRequest(
                        isFollowee ? userFollower.getFolloweeId() : userFollower.getUserId(),
                        new NetworkCallback<Void>() {
                            @Override
                            public void onSuccess(Void response) {
                                // The status is set locally to no_following rather than read from
                                // the server. The row is then redrawn and the change is broadcast,
                                // so both tabs reload when next shown.
                                userFollower.setFollowerStatus("no_following");
                                mAdapter.updateFollowButton(position);
                                EventBusUtil.post(new SubscribeEvent.UserFollowerChanged());
                            }

                            @Override
                            public void onError(NetworkError networkError) {
                                // On failure the stored status is unchanged, so updating the
                                // button brings the row back in line with it.
                                mAdapter.updateFollowButton(position);
                            }
                        })).addToQueue(this);
                break;
            case "no_following":
                // Without teacher follow permission, the current user's email verification is
                // fetched and the permission is checked again once it returns. If it is still
                // missing, the button is reset and the verification dialog is shown instead of
                // following.
                if (!UserPermissionUtil.hasTeacherFollow()) {
                    GetEmailVerificationRequest request = new GetEmailVerificationRequest(
                            Session.getCurrentUserId(), new NetworkCallback<User>() {
                        @Override
                        public void onSuccess(User user) {
                            if (UserPermissionUtil.hasTeacherFollow()) {
                                followUser(userFollower, position);
                            } else {
                                mAdapter.updateFollowButton(position);
                                EmailVerificationUtil.showEmailVerificationDialog(getActivity());
                            }
                        }

                        @Override
                        public void onError(NetworkError networkError) {
                            mAdapter.updateFollowButton(position);
                        }
                    });
                    request.addToQueue(this);
                } else {
                    followUser(userFollower, position);
                }
                break;
        }
    }

    /**
     * Posts a follow for the followee id in a followee list, or the user id in a follower list,
     * and takes the new status from the server reply, which may be something other than following.
     * A null reply leaves both the status and the button as they were.
     */
    private void followUser(final UserFollower userFollower, final int position) {
        CreateUserFollowerRequest request = new CreateUserFollowerRequest(
                isFollowee ? userFollower.getFolloweeId() : userFollower.getUserId(),
                new NetworkCallback<UserFollowStatus>() {
                    @Override
                    public void onSuccess(UserFollowStatus userFollowStatus) {
                        if (userFollowStatus != null) {
                            userFollower.setFollowerStatus(userFollowStatus.getStatus());
                            mAdapter.updateFollowButton(position);
                            EventBusUtil.post(new SubscribeEvent.UserFollowerChanged());
                        }
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        mAdapter.updateFollowButton(position);
                    }
                });
        request.addToQueue(this);
    }

    @Override
    public void onUserFollowerInfoClick(long userId) {
        BaseEdmodoContext.getInstance().startUserProfile(getContext(), userId);
    }

    @Override
    public void onAcceptFollowRequest(UserFollower userFollower, final int position) {
        // The requester's user id is used. On success the adapter updates the collapsable request
        // at position and the change is broadcast.
        AcceptUserFollowRequestsRequest request = new AcceptUserFollowRequestsRequest(
                userFollower.getUserId(), new NetworkCallback<FollowRequestResponse>() {
            @Override
            public void onSuccess(FollowRequestResponse followRequestResponse) {
                // A response without isSuccess is treated like an error, and like onError it
                // shows the toast only while the fragment is added.
                if (followRequestResponse != null && followRequestResponse.isSuccess()) {
                    mAdapter.updateCollapsableItems(position);
                    EventBusUtil.post(new SubscribeEvent.UserFollowerChanged());
                } else if (isAdded()) {
                    ToastUtil.showShort(getString(R.string.error_general));
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                if (isAdded()) {
                    ToastUtil.showShort(getString(R.string.error_general));
                }
            }
        });
        request.addToQueue(this);
    }

    @Override
    public void onRejectFollowRequest(UserFollower userFollower, final int position) {
        // Mirrors onAcceptFollowRequest but sends the reject call; the same success check and
        // toast rule apply.
        RejectUserFollowRequestsRequest request = new RejectUserFollowRequestsRequest(
                userFollower.getUserId(), new NetworkCallback<FollowRequestResponse>() {
            @Override
            public void onSuccess(FollowRequestResponse followRequestResponse) {
                if (followRequestResponse != null && followRequestResponse.isSuccess()) {
                    mAdapter.updateCollapsableItems(position);
                    EventBusUtil.post(new SubscribeEvent.UserFollowerChanged());
                } else if (isAdded()) {
                    ToastUtil.showShort(getString(R.string.error_general));
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                if (isAdded()) {
                    ToastUtil.showShort(getString(R.string.error_general));
                }
            }
        });
        request.addToQueue(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hints that arrive before the fragment is added are dropped entirely, including the call
        // to super.
        if (!isAdded()) {
            return;
        }

        this.isVisibleToUser = isVisibleToUser;
        // Becoming visible reloads only if a follow change arrived since the last refresh.
        refreshUserFollower();
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reloads only when the fragment is both visible and changed, then clears the flag so repeated
     * hints do not reload again.
     */
    private void refreshUserFollower() {
        if (isVisibleToUser && isChanged) {
            refreshData();
            isChanged = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUserFollowChanged(SubscribeEvent.UserFollowerChanged event) {
        // This handler only sets a flag; the reload waits for visibility, so hidden tabs do not
        // fetch.
        isChanged = true;
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
