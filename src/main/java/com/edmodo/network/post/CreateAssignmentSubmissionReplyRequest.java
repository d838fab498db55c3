/*
 * Builds a POST to "assignment_submission_replies" that adds a text reply to one submission, and
 * parses the created Reply with ReplyParser. Unlike the other constructors in these files, this
 * one takes the callback as its first parameter.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.stream.ReplyParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CreateAssignmentSubmissionReplyRequest extends OneAPIRequest<Reply> {

    private static final String API_NAME = "assignment_submission_replies";

    public CreateAssignmentSubmissionReplyRequest(NetworkCallback<Reply> callback,
                                                  long submitterId,
                                                  long assignmentId,
                                                  String text) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(submitterId, assignmentId, text),
                new ReplyParser(),
                callback);

    }

    private static Map<String, Object> constructBodyParams(long submitterId,
                                                           long assignmentId,
                                                           String text) {
        Map<String, Object> bodyParams = new HashMap<>();
        // The submission is named by its submitter and assignment pair, nested as a JSON object
        // under "assignment_submission_reply_parent_info", e.g. {"submitter_id": 7,
        // "assignment_id": 9}, next to the top-level "text".
        Map<String, Long> info = new HashMap<>();
        info.put("submitter_id", submitterId);
        info.put("assignment_id", assignmentId);
        bodyParams.put("assignment_submission_reply_parent_info", new JSONObject(info));
        bodyParams.put("text", text);
        return bodyParams;
    }
}
