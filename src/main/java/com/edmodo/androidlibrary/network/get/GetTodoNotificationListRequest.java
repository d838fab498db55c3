package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.TodoNotification;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetTodoNotificationListRequest extends OneAPIRequest<List<TodoNotification>> {

    private static final String API_NAME = "todo_notifications";

    public GetTodoNotificationListRequest(long userId, NetworkCallback<List<TodoNotification>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("user_ids", userId);
    }
}
