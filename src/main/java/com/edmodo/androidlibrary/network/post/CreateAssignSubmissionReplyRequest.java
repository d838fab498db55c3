package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsEncoder;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request to create a reply to a comment on an assignment submission.
 *
 */
public class CreateAssignSubmissionReplyRequest extends OneAPIRequest<Reply> {
    private static final String API_NAME = "assignment_submission_replies";

    public CreateAssignSubmissionReplyRequest(NetworkCallback<Reply> callback,
            long replyParentComposerId,
            long replyParentId,
            String postContent,
            List<Attachable> attachedObjects) {

        super(Method.POST, API_NAME,
                constructBodyParams(replyParentComposerId, replyParentId, postContent,
                        attachedObjects), callback);

    }

    /**
     * Helper method to construct the body params.
     *
     * @param replyParentComposerId    The id for the profile of the stream item composer.
     * @param replyParentId            The id of the stream item.
     * @param postContent              The content that was posted.
     * @param attachedObjects          Any object attached to the post.
     * @return A map containing the body parameters.
     */
    private static Map<String, Object> constructBodyParams(long replyParentComposerId,
            long replyParentId,
            String postContent,
            List<Attachable> attachedObjects) {

        Map<String, Object> bodyParams = new HashMap<>();

        // Add Assignment Submission parent info
        Map<String, Object> replyParentInfo = new HashMap<>();
        // The parent is identified by submitter and assignment together, sent as a nested JSON
        // object.
        replyParentInfo.put("submitter_id", replyParentComposerId);
        replyParentInfo.put("assignment_id", replyParentId);

        bodyParams.put("assignment_submission_reply_parent_info",
                new JSONObject(replyParentInfo));


        // The text is always sent, even when null.
        bodyParams.put("text", postContent);

        // Attachments are added only when the list is non-null and non-empty.
        if (attachedObjects != null && attachedObjects.size() > 0) {
            bodyParams.put("attachments", AttachmentsEncoder.encode(attachedObjects));
        }

        return bodyParams;
    }
}
