/*
 * Builds the body for creating a task; only the title is sent every time, and each other field is
 * added under its own condition. The date becomes a UTC due_at string, and a linked object is
 * described by a nested task_class_attributes object. Attachments are encoded by
 * AttachmentsEncoder, and a tag is kept only when it names one of three kinds. The map is finished
 * before the OneAPIRequest constructor receives it.
 */
package com.edmodo.androidlibrary.network.post;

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

/**
 * A request for creating a new task on the server.
 */
public class CreateTaskRequest extends OneAPIRequest<Task> {

    private static final String API_NAME = "tasks";
    /**
     * Construct a request for creating a new task on the server.
     */
    public CreateTaskRequest(String title,
            String description,
            Date date,
            long objectId,
            String type,
            String tag,
            List<Attachable> attachments,
            NetworkCallback<Task> networkCallback) {
        super(Method.POST, API_NAME,
                constructBodyParams(title, description, date, objectId, type, tag, attachments),
                networkCallback);
    }

    private static Map<String, Object> constructBodyParams(String title,
            String description,
            Date date,
            long objectId,
            String type,
            String tag,
            List<Attachable> attachments) {

        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("title", title);
        // A null or empty description is left out rather than sent blank.
        if (!Check.isNullOrEmpty(description)) {
            bodyParams.put("description", description);
        }
        if (date != null) {
            // A null date leaves the task without due_at.
            bodyParams.put("due_at", DateUtil.getUTCFormattedStringWithZone(date));
        }

        try {
            // An object id of -1 means there are no task class attributes to send.
            if (objectId != -1L) {
                JSONObject taskClassAttributes = new JSONObject();
                taskClassAttributes.put("id", objectId);
                taskClassAttributes.put("class_type", type);

                bodyParams.put("task_class_attributes", taskClassAttributes);
            }
            // Attachments share one try with the object block, so a JSONException from either
            // means no attachments key is added. The error is only printed and the request is
            // still built.
            bodyParams.put("attachments", AttachmentsEncoder.encode(attachments));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!Check.isNullOrEmpty(tag)) {
            String tagLowerCase = tag.toLowerCase();
            // The match ignores case but the original tag is sent, so "Quiz" passes and goes out
            // as "Quiz", while any other tag is dropped.
            if (tagLowerCase.equals("assignment")
                    || tagLowerCase.equals("quiz")
                    || tagLowerCase.equals("event")) {
                bodyParams.put("tag_list", tag);
            }
        }

        return bodyParams;
    }
}
