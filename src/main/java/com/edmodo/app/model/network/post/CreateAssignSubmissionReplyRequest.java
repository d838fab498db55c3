/*
 * Posts a reply on an assignment submission to assignment_submission_replies. The submitter and
 * submission ids go in a nested JSON object, assignment_submission_reply_parent_info, beside the
 * text and any encoded attachments.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.stream.Reply;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.model.params.AttachmentsEncoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CreateAssignSubmissionReplyRequest extends OneAPIRequest<Reply> {
    private static final String API_NAME = "assignment_submission_replies";

    /**
     * The callback is the first parameter here, not the last.
     */
    public CreateAssignSubmissionReplyRequest(NetworkCallback<Reply> callback,
                                              long submitterId,
                                              long submissionId,
                                              String text,
                                              List<Attachable> attachments) {
        super(Method.POST, API_NAME, constructBodyParams(submitterId, submissionId, text,
                attachments), callback);
    }

    private static Map<String, Object> constructBodyParams(long submitterId,
                                                           long submissionId,
                                                           String text,
                                                           List<Attachable> attachments) {
        Map<String, Object> body = new HashMap<>();
        Map<String, Object> parentInfo = new HashMap<>();
        parentInfo.put("submitter_id", submitterId);
        parentInfo.put("assignment_id", submissionId);
        // The inner map is wrapped in a JSONObject so that the body holds a nested object for this
        // key.
        body.put("assignment_submission_reply_parent_info", new JSONObject(parentInfo));
        // text is put even when null, unlike the attachments key below, which is left out for a
        // null or empty list.
        body.put("text", text);

        if (attachments != null && attachments.size() > 0) {
            body.put("attachments", AttachmentsEncoder.encode(attachments));
        }

        return body;
    }
}
