/*
 * Fetches the pending follow requests from "user_followers/requests". Before the result reaches
 * the caller, every returned follower is stamped with content type 21.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.profile.UserFollower;
import com.edmodo.androidlibrary.datastructure.profile.UserFollowerPagination;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GetUserFollowRequestsRequest extends OneAPIRequest<UserFollowerPagination> {

    public static final String API_NAME = "user_followers/requests";

    public GetUserFollowRequestsRequest(NetworkCallbackWithHeaders<UserFollowerPagination> callback) {
        super(Method.GET, API_NAME, callback);
    }

    /**
     * Runs the request synchronously through request(), then edits the returned followers in
     * place. A null result or null data skips the stamping, but tell is invoked in every case, so
     * errors and empty pages still reach the caller.
     */
    @Override
    protected void emit(Function1<? super EdmodoRequestResult<UserFollowerPagination>, Unit> tell) throws Exception {
        EdmodoRequestResult<UserFollowerPagination> result = request();
        if (result.getResult() != null) {
            UserFollowerPagination pagination = result.getResult();
            if (pagination.getData() != null) {
                for (UserFollower userFollower : pagination.getData()) {
                    // Content type for follow requests
                    userFollower.setContentType(21);
                }
            }
        }
        tell.invoke(result);

    }
}
