/*
 * Builds PUT requests against assignments for an assignment that is not a message, with the
 * assignment id added as a segment. One constructor sends title, due date and the reviewed flag;
 * the other sends title, description, due date and encoded attachments. Each builds its body by
 * calling the constructBodyParams overload with the matching parameter list, and both format the
 * due date through DateUtil.getDueAtDateString.
 */
package com.edmodo.app.model.network.put;

import com.android.volley.Request;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.model.params.AttachmentsEncoder;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Update a non-message {@link Assignment}.
 */
public class UpdateNonMessageAssignmentRequest extends OneAPIRequest<Assignment> {

    private static final String API_NAME = "assignments";

    public UpdateNonMessageAssignmentRequest(long assignmentId, String title, Date dueAt,
                                             boolean reviewed,
                                             NetworkCallback<Assignment> callback) {
        // This form leaves out description and attachments, so only title, due_at and reviewed are
        // sent.
        super(Request.Method.PUT, API_NAME, constructBodyParams(title, dueAt, reviewed), callback);

        addSegment(assignmentId);
    }

    public UpdateNonMessageAssignmentRequest(long assignmentId, String title, String body,
            Date dueAt, List<Attachable> attachments,
            NetworkCallback<Assignment> callback) {
        super(Request.Method.PUT, API_NAME, constructBodyParams(title, body, dueAt, attachments), callback);

        addSegment(assignmentId);
    }

    private static Map<String, Object> constructBodyParams(String title, String body, Date dueAt,
            List<Attachable> attachments) {
            Map<String, Object> bodyRequestParams = new HashMap<>();
            bodyRequestParams.put("title", title);
            // The body text is sent under the key "description", and the attachment list goes
            // through AttachmentsEncoder.encode before it is placed in the map.
            bodyRequestParams.put("description", body);
            bodyRequestParams.put("due_at", DateUtil.getDueAtDateString(dueAt));
            bodyRequestParams.put("attachments", AttachmentsEncoder.encode(attachments));

        return bodyRequestParams;
    }

    private static Map<String, Object> constructBodyParams(String title, Date dueAt,
            boolean reviewed) {
        Map<String, Object> bodyRequestParams = new HashMap<>();
        bodyRequestParams.put("title", title);
        bodyRequestParams.put("due_at", DateUtil.getDueAtDateString(dueAt));
        bodyRequestParams.put("reviewed", reviewed);

        return bodyRequestParams;
    }

}
