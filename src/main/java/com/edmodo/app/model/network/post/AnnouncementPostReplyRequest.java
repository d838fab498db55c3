/*
 * Posts a reply to the announcement_replies endpoint, either directly on a message or under
 * another reply, through two factory methods that share a private constructor. The factories fix a
 * type code that decides whether the id goes under message_id or parent_reply_id. Text and
 * attachments are added only when present.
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

public class AnnouncementPostReplyRequest extends OneAPIRequest<Reply> {
    private static final String API_NAME = "announcement_replies";

    /**
     * These type codes are private. Only replyMessage and replyReply pass them, so callers cannot
     * pick an id key directly.
     */
    private static final int TYPE_MESSAGE_ID = 0;
    private static final int TYPE_PARENT_REPLY_ID = 1;

    public static AnnouncementPostReplyRequest replyMessage(long messageId, String content,
                                                            List<Attachable> attachments,
                                                            NetworkCallback<Reply> callback) {
        return new AnnouncementPostReplyRequest(TYPE_MESSAGE_ID, messageId, content, attachments, callback);
    }

    public static AnnouncementPostReplyRequest replyReply(long parentReplyId, String content,
                                                          List<Attachable> attachments,
                                                          NetworkCallback<Reply> callback) {
        return new AnnouncementPostReplyRequest(TYPE_PARENT_REPLY_ID, parentReplyId, content,
                attachments, callback);
    }

    private AnnouncementPostReplyRequest(int type, long id, String content,
                                         List<Attachable> attachables,
                                         NetworkCallback<Reply> callback) {
        super(Method.POST, API_NAME, constructBodyParams(type, id, content, attachables),
                callback);
    }

    private static Map<String, Object> constructBodyParams(
            int type, long id, String content, List<Attachable> attachments) {
        Map<String, Object> body = new HashMap<>();

        // Add text content
        if (content != null) {
            // A null content leaves the text key out, while an empty string is still sent.
            body.put("text", content);
        }

        // Resolve type
        switch (type) {
            case TYPE_MESSAGE_ID:
                body.put("message_id", id);
                break;
            case TYPE_PARENT_REPLY_ID:
                body.put("parent_reply_id", id);
                break;
            default:
                // Unreachable through the factories. An unknown type is logged, not thrown, and
                // the body then has no id key.
                ExceptionLogUtil.log(new IllegalArgumentException(
                        AnnouncementPostReplyRequest.class.getName() + " Invalid type: " + type));
                break;
        }

        // Add attachments
        if (attachments != null && attachments.size() > 0) {
            // A null or empty list adds no attachments key. Otherwise the list is encoded by
            // AttachmentsEncoder.
            body.put("attachments", AttachmentsEncoder.encode(attachments));
        }

        return body;
    }
}
