package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.TodoNotification;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

/**
 * Request to obtain a list of todo_notification objects for one user.
 *
 * If no todo_notifications have been created, the todo_notifications
 * methods will return a response with an empty data array.
 */
public class GetTodoNotificationListRequest extends OneAPIRequest<List<TodoNotification>> {

    /* === Constants === */

    // API name
    private static final String API_NAME = "todo_notifications";

    /* === Constructor === */

    /**
     *
     * @param userId The user to get notifications for
     */
    public GetTodoNotificationListRequest(long userId, NetworkCallback<List<TodoNotification>> callback) {
        // 0 is the method code passed to OneAPIRequest, the same one every GET request here
        // passes.
        super(Method.GET, API_NAME, callback);
        addUrlParam("user_ids", userId);
    }
}
