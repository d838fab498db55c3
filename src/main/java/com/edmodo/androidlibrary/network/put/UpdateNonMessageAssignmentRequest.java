/*
 * Builds a PUT request to the "assignments" endpoint that updates one assignment and returns the
 * Assignment through the callback. Each constructor builds its body map with a static helper
 * before the super call, then passes the assignment id to addSegment. The two constructors differ
 * only in which fields go into the body.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsEncoder;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateNonMessageAssignmentRequest extends OneAPIRequest<Assignment> {

    private final static String API_NAME = "assignments";

    /**
     * Sends the title, the due date and the reviewed flag. No description or attachments are sent.
     */
    public UpdateNonMessageAssignmentRequest(long assignmentId, String title, Date dueAt, boolean reviewed, NetworkCallback<Assignment> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(title, dueAt, reviewed), requestCallback);
        this.addSegment(assignmentId);
    }

    /**
     * Sends the title, the description, the due date and the encoded attachments. The reviewed
     * flag is not sent.
     */
    public UpdateNonMessageAssignmentRequest(long assignmentId, String title, String desc, Date dueAt, List<Attachable> attachments, NetworkCallback<Assignment> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(title, desc, dueAt, attachments), requestCallback);
        this.addSegment(assignmentId);
    }

    /**
     * Every key is put even when its value is null, because HashMap stores null values instead of
     * skipping them. The content argument goes out under the key "description".
     */
    private static Map<String, Object> constructBodyParams(String title, String content,
                                                           Date dueTime, List<Attachable> attachments) {
        Map<String, Object> params = new HashMap<>();

        params.put("title", title);
        params.put("description", content);
        params.put("due_at", DateUtil.getDueDateString(dueTime));
        params.put("attachments", AttachmentsEncoder.encode(attachments));
        return params;
    }
    
    /**
     * This overload is picked by the boolean third argument. The body is built in a static method
     * because it must exist before the super call, which has to be the first statement of a
     * constructor.
     */
    private static Map<String, Object> constructBodyParams(String title, Date dueTime, boolean reviewed) {
        Map<String, Object> params = new HashMap<>();

        params.put("title", title);
        params.put("due_at", DateUtil.getDueDateString(dueTime));
        params.put("reviewed", reviewed);
        return params;
    }
}
