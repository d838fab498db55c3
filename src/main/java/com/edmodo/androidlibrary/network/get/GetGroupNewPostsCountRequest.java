/*
 * Asks for new-post counts of several groups with a GET to "group_memberships/count_new_posts".
 * The ids arrive already formatted as one string and are sent unchanged as group_ids.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.groups.CountNewPosts;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetGroupNewPostsCountRequest extends OneAPIRequest<CountNewPosts> {

    private static final String API_NAME = "group_memberships/count_new_posts";

    public GetGroupNewPostsCountRequest(String groupIdsStr,
            NetworkCallback<CountNewPosts> networkCallback) {
        super(Method.GET, API_NAME, networkCallback);
        addUrlParam("group_ids", groupIdsStr);
    }
}
