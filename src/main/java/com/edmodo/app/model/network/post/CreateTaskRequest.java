/*
 * Creates a task by POSTing to "tasks". constructBodyParams turns the title, optional description,
 * due date, class link, attachments and tag into the body map that OneAPIRequest sends, and the
 * Task reply goes to the callback. Optional fields are left out of the body instead of being sent
 * empty.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.stream.Task;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.model.params.AttachmentsEncoder;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTaskRequest extends OneAPIRequest<Task> {

    private static final String API_NAME = "tasks";

    public CreateTaskRequest(final String title, final String description, final Date dueDate,
                             final long classId, final String classType, final String tag,
                             final List<Attachable> attachedFiles, NetworkCallback<Task> callback) {
        super(Method.POST, API_NAME, constructBodyParams(title, description, dueDate, classId, classType, tag, attachedFiles), callback);
    }

    private static Map<String, Object> constructBodyParams(
            String title, String description, Date dueDate, long classId, String classType, String tag, List<Attachable> attachables)
    {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("title", title);
        if (!Check.isNullOrEmpty(description)) {
            bodyParams.put("description", description);
        }
        if (dueDate != null) {
            // DateUtil gives a UTC string with zone; a null due date leaves "due_at" out entirely.
            bodyParams.put("due_at", DateUtil.getUTCFormattedStringWithZone(dueDate));
        }
        try {
            // -1 means no class, and only then is task_class_attributes omitted; otherwise it is a
            // nested object such as {"id": 7, "class_type": classType}.
            if (classId != -1L) {
                JSONObject taskClassAttributeObject = new JSONObject();

                taskClassAttributeObject.put("id", classId);
                taskClassAttributeObject.put("class_type", classType);
                bodyParams.put("task_class_attributes", taskClassAttributeObject);
            }
            // Attachments are encoded whether or not there is a class, but both puts share one
            // try, so a JSONException while building the class object also skips "attachments".
            bodyParams.put("attachments", AttachmentsEncoder.encode(attachables));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!Check.isNullOrEmpty(tag)) {
            // Locale.US keeps the check independent of the device locale. Only "assignment",
            // "quiz" or "event" pass, in any casing, and the tag is sent with its original casing:
            // "Quiz" passes and is sent as "Quiz", while any other tag is dropped.
            final String validTag = tag.toLowerCase(Locale.US);
            if (validTag.equals("assignment") || validTag.equals("quiz") || validTag.equals("event")) {
                bodyParams.put("tag_list", tag);
            }
        }

        return bodyParams;
    }
}
