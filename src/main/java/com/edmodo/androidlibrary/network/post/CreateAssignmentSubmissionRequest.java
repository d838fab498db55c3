/*
 * Builds a POST to assignment_submissions with the assignment id and the body text as content,
 * plus attachments encoded by AttachmentsEncoder when any are given.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsEncoder;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request to create a Submission for an Assignment
 *
 */
public class CreateAssignmentSubmissionRequest extends
        OneAPIRequest<AssignmentSubmission> {

    private static final String API_NAME = "assignment_submissions";

    public CreateAssignmentSubmissionRequest(long assignmentId, String body,
            List<Attachable> attachables,
            NetworkCallback<AssignmentSubmission> callback) {

        super(Method.POST, API_NAME, constructBodyParams(assignmentId, body, attachables),
                callback);
    }

    private static Map<String, Object> constructBodyParams(long assignmentId, String body,
            List<Attachable> attachables) {

        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("assignment_id", assignmentId);
        // The text is put in as given, so a null or empty body still lands under content.
        bodyParams.put("content", body);

        // A null list and an empty list both leave out the attachments key, so a text-only
        // submission has no attachments field.
        if (attachables != null && !attachables.isEmpty()) {
            bodyParams.put("attachments", AttachmentsEncoder.encode(attachables));
        }

        return bodyParams;
    }

}
