/*
 * Lists groups with a GET to the groups endpoint. The one-argument constructor sends no filters.
 * The other sends only the non-empty filters, plus page and per_page every time.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.List;

public class GetGroupsRequest extends OneAPIRequest<List<Group>> {

    private static final String API_NAME = "groups";

    public GetGroupsRequest(NetworkCallback<List<Group>> callback) {
        super(Method.GET, API_NAME, callback);
    }

    public GetGroupsRequest(long userId, String type, String memberType, String status, int page, int pageSize,
                            NetworkCallbackWithHeaders<List<Group>> callback) {
        super(Method.GET, API_NAME, callback);

        // memberType is sent as group_type and type as group_user_type, so callers must pass them
        // in that order.
        if (!Check.isNullOrEmpty(memberType)) {
            addUrlParam("group_type", memberType);
        }

        if (!Check.isNullOrEmpty(type)) {
            addUrlParam("group_user_type", type);
        }

        if (!Check.isNullOrEmpty(status)) {
            addUrlParam("status", status);
        }

        // Here userId is left out only when zero, so a negative ID is still sent.
        if (userId != 0) {
            addUrlParam("user_id", userId);
        }

        addUrlParam("page", page);
        addUrlParam("per_page", pageSize);
    }
}
