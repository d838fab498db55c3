package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.TodoNotification;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The request to create a todo notification.
 */
public class CreateTodoNotificationRequest extends OneAPIRequest<TodoNotification> {

    private final static String API_NAME = "todo_notifications";

    /**
     * Construct the request to create a todo notification.
     *
     * @param dueDate Due date of the task
     * @param callback Network callback
     */
    public CreateTodoNotificationRequest(Date dueDate,
                                         NetworkCallback<TodoNotification> callback)
    {
        super(Method.POST, API_NAME, constructBodyParams(dueDate), callback);
    }

    private static Map<String, Object> constructBodyParams(Date dueDate)
    {
        Map<String, Object> bodyParams = new HashMap<>();
        // The due date is formatted with its zone and is always put, so a null date is passed
        // straight to the formatter.
        bodyParams.put("due_time", DateUtil.getISOFormattedStringwithZone(dueDate));
        return bodyParams;
    }
}
