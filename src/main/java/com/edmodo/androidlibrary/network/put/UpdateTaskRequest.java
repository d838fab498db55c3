package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsEncoder;
import com.edmodo.androidlibrary.datastructure.stream.Task;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTaskRequest extends OneAPIRequest<Task> {

    private final static String API_NAME = "tasks";

    /**
     * PUT request to update Task status
     * @param taskId    Task ID
     * @param status    Task status
     * @param dueAt     due date
     * @param requestCallback   network callback
     */
    public UpdateTaskRequest(long taskId, String status, Date dueAt, NetworkCallback<Task> requestCallback) {
        // Status-only update: title, details, tag and attachments are null and the class id is -1,
        // so each of those is skipped in the body.
        super(Method.PUT, API_NAME, constructBodyParams(null, null, status, dueAt, -1, null, null, null), requestCallback);
        addSegment(taskId);
    }

    /**
     * PUT request to update Task details
     * @param taskId            Task ID
     * @param title             Title
     * @param details           Details
     * @param dueAt             Task due date
     * @param taskClassId       Task class ID
     * @param taskClassType     Task class type
     * @param tag               Task tag
     * @param attachments       Attachments
     * @param requestCallback   network callback
     */
    public UpdateTaskRequest(long taskId, String title, String details, Date dueAt,
                             long taskClassId, String taskClassType, String tag,
                             List<Attachable> attachments, NetworkCallback<Task> requestCallback) {
        // Status is passed as null, so this form never changes the task status.
        super(Method.PUT, API_NAME, constructBodyParams(title, details, null, dueAt,
                taskClassId, taskClassType, tag, attachments), requestCallback);
        addSegment(taskId);
    }

    /**
     * A taskClassId of -1 means no class, so "task_class_attributes" is left out.
     */
    private static Map<String, Object> constructBodyParams(String title, String details, String status,
                                                           Date dueAt, long taskClassId, String taskClassType,
                                                           String tag, List<Attachable> attachments) {
        Map<String, Object> params = new HashMap<>();

        if (!Check.isNullOrEmpty(title)) {
            params.put("title", title);
        }

        if (!Check.isNullOrEmpty(details)) {
            params.put("description", details);
        }

        if (!Check.isNullOrEmpty(status)) {
            params.put("status", status);
        }

        // "due_at" is always put, even on the status-only path, so the due date must be passed
        // there too.
        params.put("due_at", DateUtil.getUTCFormattedStringWithZone(dueAt));

        try {
            // Class id and type go together in one nested object; the type is not checked for
            // null.
            if (taskClassId != -1) {
                JSONObject classAttributesJObj = new JSONObject();
                classAttributesJObj.put("id", taskClassId);
                classAttributesJObj.put("class_type", taskClassType);
                params.put("task_class_attributes", classAttributesJObj);
            }

            // A null attachment list omits the key; an empty list is still encoded and sent.
            if (attachments != null) {
                params.put("attachments", AttachmentsEncoder.encode(attachments));
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }

        // Only assignment, quiz and event tags are sent.
        if (!Check.isNullOrEmpty(tag)) {
            // The match ignores case but the tag is sent as given, so "Quiz" is sent as "Quiz".
            String taskTag = tag.toLowerCase();
            if (taskTag.equals("assignment") || taskTag.equals("quiz") || taskTag.equals("event")) {
                params.put("tag_list", tag);
            }
        }

        return params;
    }

}
