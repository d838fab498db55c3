/*
 * Builds a paged GET to the notifications endpoint and hands the NotificationsParser result, a
 * list of notifications, to the callback.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.notifications.NotificationsParser;

import java.util.List;

public class GetNotificationsRequest extends OneAPIRequest<List<Notification>> {
    private static final String API_NAME = "notifications";

    public GetNotificationsRequest(int page, BaseNetworkCallback<List<Notification>> networkCallback) {
        super(Method.GET, API_NAME, new NotificationsParser(), networkCallback);
        // The story_ids filter is one comma-separated string naming the notification kinds to
        // request; a new kind must be appended here to be fetched.
        addUrlParam("story_ids", "grade,direct_post,new_connection,group_join_request,connection_request,grouped_turned_in,standalone_grade,grouped_reply,assignedgroup_invitation");
        // Pages hold 20 entries, and the caller supplies the page number unchanged.
        addUrlParam("per_page", 20);
        addUrlParam("page", page);
    }
}
