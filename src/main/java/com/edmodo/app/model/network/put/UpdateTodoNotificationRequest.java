package com.edmodo.app.model.network.put;

import com.android.volley.Request;
import com.edmodo.app.model.datastructure.TodoNotification;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A request to update a {@link TodoNotification}.
 */
public class UpdateTodoNotificationRequest extends OneAPIRequest<TodoNotification> {

    private static final String API_NAME = "todo_notifications";

    public UpdateTodoNotificationRequest(final long id, final Date dueTime,
                                         final NetworkCallback<TodoNotification> callback) {
        super(Request.Method.PUT, API_NAME, constructBodyParams(dueTime), callback);
        addSegment(id);
    }

    private static Map<String, Object> constructBodyParams(final Date dueTime) {
        Map<String, Object> bodyRequestParams = new HashMap<>();
        // The Date is converted by DateUtil.getUTCFormattedStringWithZone before sending, so the
        // body holds a formatted string under due_time rather than the Date object.
        bodyRequestParams.put("due_time",
                DateUtil.getUTCFormattedStringWithZone(dueTime));
        return bodyRequestParams;
    }
}
