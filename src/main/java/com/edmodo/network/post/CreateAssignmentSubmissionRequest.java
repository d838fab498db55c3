/*
 * Builds a POST to "assignment_submissions" that sends content and optional attachments for one
 * assignment, and parses the reply with AssignmentSubmissionParser.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.AttachmentsSetParser;
import com.edmodo.androidlibrary.parser.stream.AssignmentSubmissionParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class CreateAssignmentSubmissionRequest extends OneAPIRequest<AssignmentSubmission> {

    private static final String API_NAME = "assignment_submissions";

    public CreateAssignmentSubmissionRequest(long assignmentId,
                                             String content,
                                             List<Attachable> attachables,
                                             NetworkCallback<AssignmentSubmission> callback) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(assignmentId, content, attachables),
                new AssignmentSubmissionParser(),
                callback);

    }

    private static Map<String, Object> constructBodyParams(long assignmentId,
                                                           String content,
                                                           List<Attachable> attachables) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("assignment_id", assignmentId);
        // content is put in as given, even when null or empty.
        bodyParams.put("content", content);

        // Encoding runs only for a non-null, non-empty list. If AttachmentsSetParser.encode
        // throws, the stack trace is printed and the body keeps only the assignment id and
        // content.
        if (attachables != null && !attachables.isEmpty()) {
            try {
                bodyParams.put("attachments", AttachmentsSetParser.encode(attachables));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return bodyParams;
    }
}
