package com.edmodo.androidlibrary.network.put;

import com.edmodo.app.model.datastructure.TodoNotification;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UpdateTodoNotificationRequest extends OneAPIRequest<TodoNotification> {

    private final static String API_NAME = "todo_notifications";

    public UpdateTodoNotificationRequest(long id, Date dueTime, NetworkCallback<TodoNotification> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(dueTime), requestCallback);
        addSegment(id);
    }

    private static Map<String, Object> constructBodyParams(Date dueTime) {
        Map<String, Object> params = new HashMap<>();
        // The time is formatted by DateUtil.getUTCFormattedStringWithZone and sent under
        // "due_time". Note that the assignment request uses the key "due_at" and a different
        // DateUtil helper.
        params.put("due_time", DateUtil.getUTCFormattedStringWithZone(dueTime));
        return params;
    }

}
