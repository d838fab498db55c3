package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsEncoder;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One API request to reply to a message.
 */
public class PostReplyRequest extends OneAPIRequest<Reply>{

    private static final String API_NAME = "replies";

    /**
     * The kind of item the reply is posted to.
     */
    private static final int TYPE_MESSAGE_ID = 0;
    /**
     * Selects whether the id is sent as message_id or as parent_reply_id.
     */
    private static final int TYPE_PARENT_REPLY_ID = 1;

    /**
     * Initializes and returns a new request instance to reply to a message.
     *
     * @param messageId The ID of the message to which a reply is being posted.
     * @param text The message text.
     * @param attachments A (possibly empty) list of attachments to be attached to the reply.
     * @param callback Network callback to be invoked when the request completes.
     * @return The new request.
     */
    public static PostReplyRequest replyMessage(long messageId,
            String text,
            List<Attachable> attachments,
            NetworkCallback<Reply> callback) {
        // Replies to a top-level message; the id goes out as message_id.
        return new PostReplyRequest(TYPE_MESSAGE_ID, messageId, text, attachments, callback);
    }

    /**
     * Initializes and returns a new request instance to reply to a reply.
     *
     * @param replyId The ID of the reply to which a reply is being posted.
     * @param text The message text.
     * @param attachments A (possibly empty) list of attachments to be attached to the reply.
     * @param callback Network callback to be invoked when the request completes.
     * @return The new request.
     */
    public static PostReplyRequest replyReply(long replyId,
            String text,
            List<Attachable> attachments,
            NetworkCallback<Reply> callback) {
        // Replies to an existing reply; the id goes out as parent_reply_id.
        return new PostReplyRequest(TYPE_PARENT_REPLY_ID, replyId, text, attachments, callback);
    }

    /**
     * Creates the request; use the static factory methods instead.
     *
     * @param type The type of this request (can be {@link #TYPE_MESSAGE_ID} or
     *             {@link #TYPE_PARENT_REPLY_ID}).
     * @param id The ID of the original message or original reply.
     * @param text The message text.
     * @param attachments A (possibly empty) list of attachments to be attached to the reply.
     * @param callback Network callback to be invoked when the request completes.
     */
    private PostReplyRequest(int type, long id,
            String text,
            List<Attachable> attachments,
            NetworkCallback<Reply> callback) {
        // Private so that type can only be one of the two constants the factories pass.
        super(Method.POST, API_NAME, constructBodyParams(type, id, text, attachments), callback);
    }

    /**
     * Constructs and returns the appropriate map of parameters ready to be used in the network
     * request.
     *
     * @param type The type of this request (can be {@link #TYPE_MESSAGE_ID} or
     *             {@link #TYPE_PARENT_REPLY_ID}).
     * @param id The ID of the original message or original reply.
     * @param text The message text.
     * @param attachments A (possibly empty) list of attachments to be attached to the reply.
     * @return The constructed parameters.
     */
    private static Map<String, Object> constructBodyParams(int type, long id,
            String text,
            List<Attachable> attachments) {
        Map<String, Object> bodyParams = new HashMap<>();
        // A null text is left out of the body, so a reply can carry only attachments.
        if (text != null) {
            bodyParams.put("text", text);
        }
        switch (type) {
            case TYPE_MESSAGE_ID:
                bodyParams.put("message_id", id);
                break;
            case TYPE_PARENT_REPLY_ID:
                bodyParams.put("parent_reply_id", id);
                break;
            default:
                // An unknown type is logged and not thrown, so the request would go out with no
                // target id.
                ExceptionLogUtil.log(new IllegalArgumentException(PostReplyRequest.class.getName()
                        + " Invalid type: " + type));
                break;
        }
        // Attachments are encoded only when present; a null or empty list sends no attachments
        // key.
        if (attachments != null && attachments.size() > 0) {
            bodyParams.put("attachments", AttachmentsEncoder.encode(attachments));
        }
        return bodyParams;
    }
}
