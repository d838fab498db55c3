/*
 * Fetches one page of a user's followers or followees from "user_followers" with pagination info
 * requested. The private constructor sets the page. Each factory adds user_id and
 * include_pagination_info, and the followees factory also adds followees=true. Callers can then
 * chain setPerPage.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.profile.UserFollowerPagination;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetUserFollowersPageRequest extends OneAPIRequest<UserFollowerPagination> {

    public static final String API_NAME = "user_followers";

    public static GetUserFollowersPageRequest followers(long userId, int page, NetworkCallbackWithHeaders<UserFollowerPagination> callback) {
        GetUserFollowersPageRequest request = new GetUserFollowersPageRequest(page, callback);
        request.addUrlParam("user_id", userId);
        request.addUrlParam("include_pagination_info", true);
        return request;
    }

    public static GetUserFollowersPageRequest followees(long userId, int page, NetworkCallbackWithHeaders<UserFollowerPagination> callback) {
        GetUserFollowersPageRequest request = new GetUserFollowersPageRequest(page, callback);
        request.addUrlParam("followees", true);
        request.addUrlParam("user_id", userId);
        request.addUrlParam("include_pagination_info", true);
        return request;
    }

    /**
     * Sets only the page. The factories supply every other parameter.
     */
    private GetUserFollowersPageRequest(int page, NetworkCallbackWithHeaders<UserFollowerPagination> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("page", page);
    }

    /**
     * Returns this so it can be chained after a factory. Without it the server's default page size
     * applies.
     */
    public GetUserFollowersPageRequest setPerPage(int perPage) {
        addUrlParam("per_page", perPage);
        return this;
    }
}
