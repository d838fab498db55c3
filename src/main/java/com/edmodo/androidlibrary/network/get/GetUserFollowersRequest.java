/*
 * Fetches a page of a user's followers or followees, then fills in the follower and followee
 * status of every entry before handing the list on. emit runs the list request and queues one bulk
 * status request for all ids. It then blocks on a CountDownLatch for up to 30 seconds while the
 * callbacks write the statuses. If the bulk call fails or returns no data, it falls back to two
 * status requests per entry. isFollowee and mUserId, set by the factories, decide which id each
 * entry is looked up by and when per-entry lookups are skipped.
 */
package com.edmodo.androidlibrary.network.get;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.profile.UserFollowBulkStatus;
import com.edmodo.androidlibrary.datastructure.profile.UserFollowStatus;
import com.edmodo.androidlibrary.datastructure.profile.UserFollower;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.network.post.GetUserFollowStatusBulkRequest;
import com.edmodo.app.util.Check;
import com.edmodo.library.core.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GetUserFollowersRequest extends OneAPIRequest<List<UserFollower>> {

    public static final String API_NAME = "user_followers";
    /**
     * When true, statuses are looked up by each entry's followee id; otherwise by its user id.
     */
    private boolean isFollowee = false;
    /**
     * Id of the user whose list is fetched. The fallback compares it with the session's current
     * user to skip lookups.
     */
    private long mUserId = 0;

    private GetUserFollowersRequest(int page, NetworkCallbackWithHeaders<List<UserFollower>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("page", page);
    }

    public static GetUserFollowersRequest followers(long userId, int page, NetworkCallbackWithHeaders<List<UserFollower>> callback) {
        GetUserFollowersRequest request = new GetUserFollowersRequest(page, callback);
        request.setFollowee(false);
        request.setUserId(userId);
        request.addUrlParam("user_id", userId);
        return request;
    }

    public static GetUserFollowersRequest followees(long userId, int page, NetworkCallbackWithHeaders<List<UserFollower>> callback) {
        GetUserFollowersRequest request = new GetUserFollowersRequest(page, callback);
        request.setFollowee(true);
        request.setUserId(userId);
        request.addUrlParam("followees", true);
        request.addUrlParam("user_id", userId);
        return request;
    }

    /**
     * Chainable; adds per_page and returns this.
     */
    public GetUserFollowersRequest setPerPage(int perPage) {
        addUrlParam("per_page", perPage);
        return this;
    }

    private void setFollowee(boolean followee) {
        isFollowee = followee;
    }

    private void setUserId(long userId) {
        mUserId = userId;
    }

    @Override
    protected void emit(Function1<? super EdmodoRequestResult<List<UserFollower>>, Unit> tell) throws Exception {
        EdmodoRequestResult<List<UserFollower>> result = request();
        if (result.getResult() != null) {
            // The latch is sized at two counts per entry to match the two countdowns each entry
            // gets in the fallback, so 20 entries give 40. An empty list gives a count of 0, and
            // await then returns at once.
            CountDownLatch calledLatch = new CountDownLatch(result.getResult().size() * 2);
            // The ids are joined with commas; followees with ids 5 and 9 give "5,9".
            new GetUserFollowStatusBulkRequest(
                    TextUtils.join(",", Stream.of(result.getResult())
                            .map(u -> isFollowee ? u.getFolloweeId() : u.getUserId())
                            .toList()),
                    new NetworkCallback<UserFollowBulkStatus>() {
                        @Override
                        public void onSuccess(UserFollowBulkStatus userFollowBulkStatus) {
                            // A missing body or data map is handled like a failure, through
                            // per-entry lookups.
                            if (userFollowBulkStatus == null || userFollowBulkStatus.getData() == null) {
                                getUserFollowStatusBySingleRequest(calledLatch, result.getResult());
                                return;
                            }
                            Map<String, UserFollowStatus> returnStatus = userFollowBulkStatus.getData();
                            for (UserFollower follower : result.getResult()) {
                                // The map is keyed by the id as a string. An entry whose id is
                                // missing from the map gets "no_following" for both statuses.
                                UserFollowStatus userFollowStatus = returnStatus.get(String.valueOf(isFollowee ? follower.getFolloweeId() : follower.getUserId()));
                                if (userFollowStatus != null) {
                                    follower.setFollowerStatus(userFollowStatus.getFollowingStatus());
                                    follower.setFolloweeStatus(userFollowStatus.getFollowedStatus());
                                } else {
                                    follower.setFollowerStatus("no_following");
                                    follower.setFolloweeStatus("no_following");
                                }
                            }
                            // Make sure calledLatch reaches 0.
                            while (calledLatch.getCount() > 0) {
                                calledLatch.countDown();
                            }
                        }

                        @Override
                        public void onError(NetworkError error) {
                            LogUtil.e(error, () -> "GetUserFollowStatusBulkRequest is Failed.");
                            // Logs the error, then falls back to the per-entry requests, whose
                            // callbacks count the latch down.
                            getUserFollowStatusBySingleRequest(calledLatch, result.getResult());
                        }
                    }).addToQueue(getLifecycleOwner());

            // Blocks the emitting thread for up to 30 seconds. If time runs out, the result is
            // still passed to tell with whatever statuses have been written by then.
            calledLatch.await(30, TimeUnit.SECONDS);
        }
        tell.invoke(result);
    }

    /**
     * Sets content type 22 on each entry, then makes two status decisions. Each decision counts
     * the latch down once, either in the request callback on success or error, or directly when no
     * request is needed.
     */
    private void getUserFollowStatusBySingleRequest(CountDownLatch followerLatch, List<UserFollower> resultData) {
        for (UserFollower follower : resultData) {
            follower.setContentType(22);
            // Skipped only when listing the current user's own followees; that branch writes
            // "following" as the follower status without a request.
            if (!isFollowee || Session.getCurrentUserId() != mUserId) {
                GetUserFollowerStatusRequest.followers(isFollowee ? follower.getFolloweeId() : follower.getUserId(),
                        new NetworkCallback<UserFollowStatus>() {
                            @Override
                            public void onSuccess(UserFollowStatus userFollowStatus) {
                                // A null or empty status in the response leaves the field as it
                                // was, but the latch is still counted down.
                                if (userFollowStatus != null && !Check.isNullOrEmpty(userFollowStatus.getStatus())) {
                                    follower.setFollowerStatus(userFollowStatus.getStatus());
                                }
                                followerLatch.countDown();
                            }

                            @Override
                            public void onError(NetworkError error) {
                                followerLatch.countDown();
                            }
                        }).addToQueue(getLifecycleOwner());
            } else {
                follower.setFollowerStatus("following");
                followerLatch.countDown();
            }

            // Skipped only when listing the current user's own followers; that branch writes
            // "following" as the followee status without a request.
            if (isFollowee || Session.getCurrentUserId() != mUserId) {
                GetUserFollowerStatusRequest.followees(isFollowee ? follower.getFolloweeId() : follower.getUserId(),
                        new NetworkCallback<UserFollowStatus>() {
                            @Override
                            public void onSuccess(UserFollowStatus userFollowStatus) {
                                if (userFollowStatus != null && !Check.isNullOrEmpty(userFollowStatus.getStatus())) {
                                    follower.setFolloweeStatus(userFollowStatus.getStatus());
                                }
                                followerLatch.countDown();
                            }

                            @Override
                            public void onError(NetworkError error) {
                                followerLatch.countDown();
                            }
                        }).addToQueue(getLifecycleOwner());
            } else {
                follower.setFolloweeStatus("following");
                followerLatch.countDown();
            }
        }
    }
}
