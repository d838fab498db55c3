/*
 * Posts to assignment_submissions with the assignment id and content, adding encoded attachments
 * only when the list has entries.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.model.params.AttachmentsEncoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates a submission with optional attachments for an assignment.
 */
public class CreateAssignmentSubmissionRequest extends OneAPIRequest<AssignmentSubmission> {
    private static final String API_NAME = "assignment_submissions";

    public CreateAssignmentSubmissionRequest(long assignmentId, String content, List<Attachable> attachments, NetworkCallback<AssignmentSubmission> callback) {
        super(Method.POST, API_NAME, constructBodyParams(assignmentId, content, attachments),
                callback);
    }

    private static Map<String, Object> constructBodyParams(long assignmentId, String content, List<Attachable> attachments) {
        Map<String, Object> body = new HashMap<>();
        body.put("assignment_id", assignmentId);
        // content is put even when null.
        body.put("content", content);

        // A null list and an empty list are treated alike: neither adds an attachments key, so a
        // text-only submission carries just assignment_id and content.
        if (attachments != null && !attachments.isEmpty()) {
            body.put("attachments", AttachmentsEncoder.encode(attachments));
        }

        return body;
    }

}
