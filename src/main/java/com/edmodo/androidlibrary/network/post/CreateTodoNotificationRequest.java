package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.TodoNotification;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Request to create a todo notification for a to-do.
 */
public class CreateTodoNotificationRequest extends OneAPIRequest<TodoNotification> {

    private static final String API_NAME = "todo_notifications";

    public CreateTodoNotificationRequest(Date date, NetworkCallback<TodoNotification> networkCallback) {
        super(Method.POST, API_NAME, constructBodyParams(date), networkCallback);
    }

    private static Map<String, Object> constructBodyParams(Date date) {
        Map<String, Object> bodyParams = new HashMap<>();

        // The date goes straight to DateUtil's ISO-with-zone formatter. That is a different
        // DateUtil method from the UTC one CreateTaskRequest uses for due_at.
        bodyParams.put("due_time", DateUtil.getISOFormattedStringwithZone(date));

        return bodyParams;
    }
}
