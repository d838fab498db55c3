/*
 * Builds the POST to replies that answers either a message or another reply. Each public factory
 * records which kind of id it was given and hands off to the private constructor. That constructor
 * passes the body map from constructBodyParams to the superclass together with the callback, which
 * receives the created Reply.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.stream.Reply;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.model.params.AttachmentsEncoder;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Post a reply given a message/reply ID
 */
public class PostReplyRequest extends OneAPIRequest<Reply> {

    private static final String API_NAME = "replies";

    /**
     * Selector values for constructBodyParams that decide whether the id goes under message_id or
     * under parent_reply_id.
     */
    private static final int TYPE_MESSAGE_ID = 0;
    private static final int TYPE_PARENT_REPLY_ID = 1;

    public static PostReplyRequest replyMessage(
            long msgId, String text, List<Attachable> attachments,
            NetworkCallback<Reply> callback) {
        return new PostReplyRequest(TYPE_MESSAGE_ID, msgId, text, attachments,
                callback);
    }

    public static PostReplyRequest replyReply(
            long replyId, String text, List<Attachable> attachments,
            NetworkCallback<Reply> callback) {
        return new PostReplyRequest(TYPE_PARENT_REPLY_ID, replyId, text,
                attachments, callback);
    }

    private PostReplyRequest(int type, long replyingTo,
            String text, List<Attachable> attachments,
            NetworkCallback<Reply> callback) {
        super(Method.POST, API_NAME,
                constructBodyParams(type, replyingTo, text, attachments),
                callback);
    }

    /**
     * Static because it is evaluated inside the super(...) argument, before the instance exists.
     * Example: TYPE_MESSAGE_ID, id 42, text "hi" and no attachments give {text: "hi", message_id:
     * 42}; a null text leaves the text key out.
     */
    private static Map<String, Object> constructBodyParams(int type,
            long replyingTo, String text, List<Attachable> attachments) {

        Map<String, Object> bodyContent = new HashMap<>();
        if (text != null) {
            bodyContent.put("text", text);
        }

        switch (type) {
        case TYPE_MESSAGE_ID:
            bodyContent.put("message_id", replyingTo);
            break;
        case TYPE_PARENT_REPLY_ID:
            bodyContent.put("parent_reply_id", replyingTo);
            break;
        // Reached only if a caller passes a value other than the two constants. The error is
        // logged, and the body is still returned, with neither id key.
        default:
            ExceptionLogUtil.log(new IllegalArgumentException(
                    PostReplyRequest.class.getName() + " Invalid type: "
                    + type));
            break;
        }

        // An empty list is handled like null, so the attachments key is left out instead of being
        // sent empty.
        if (attachments != null && attachments.size() > 0) {
            bodyContent.put("attachments",
                    AttachmentsEncoder.encode(attachments));
        }

        return bodyContent;
    }


}
