/*
 * Lists groups from "groups". The no-argument constructor sends no parameters. The other
 * constructor adds group_type, group_user_type and status only when they are non-empty, and
 * user_id only when it is non-zero, and it always sends page and per_page.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.List;

public class GetGroupsRequest extends OneAPIRequest<List<Group>> {

    private static final String API_NAME = "groups";

    public GetGroupsRequest(NetworkCallback<List<Group>> listener) {
        super(Method.GET, API_NAME, listener);
    }

    public GetGroupsRequest(long userId, String userType, String groupType, String status,
            int page, int perPage, NetworkCallbackWithHeaders<List<Group>> listener) {
        super(Method.GET, API_NAME, listener);
        if (!Check.isNullOrEmpty(groupType)) {
            addUrlParam("group_type", groupType);
        }
        if (!Check.isNullOrEmpty(userType)) {
            addUrlParam("group_user_type", userType);
        }
        if (!Check.isNullOrEmpty(status)) {
            addUrlParam("status", status);
        }
        // Only 0 means "no user": the check is != 0, so a negative id is still sent.
        if (userId != 0) {
            addUrlParam("user_id", userId);
        }
        addUrlParam("page", page);
        addUrlParam("per_page", perPage);
    }
}
