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
 * Request to post an announcement reply.
 */
public class PostAnnouncementReplyRequest extends OneAPIRequest<Reply>
{
    private static final String API_NAME = "replies";

    private static final int TYPE_MESSAGE_ID = 0;
    private static final int TYPE_PARENT_REPLY_ID = 1;

    /**
     * Create the request for replying an announcement message.
     *
     * @param messageId Id of the parent announcement
     * @param text Reply text
     * @param attachables List of attachments
     * @param callback Network callback
     * @return The PostAnnouncementRequest for replying to announcement
     */
    public static PostAnnouncementReplyRequest replyMessage(long messageId, String text,
                                                            List<Attachable> attachables,
                                                            NetworkCallback<Reply> callback)
    {
        return new PostAnnouncementReplyRequest(TYPE_MESSAGE_ID, messageId, text,
                                                attachables, callback);
    }

    /**
     * Create the request for replying to a reply.
     *
     * @param replyId Id of the parent reply
     * @param text Reply text
     * @param attachables List of attachments
     * @param callback Network callback
     * @return The PostAnnouncementRequest for replying to reply
     */
    public static PostAnnouncementReplyRequest replyReply(long replyId, String text,
                                                          List<Attachable> attachables,
                                                          NetworkCallback<Reply> callback)
    {
        return new PostAnnouncementReplyRequest(TYPE_PARENT_REPLY_ID, replyId, text, attachables,
                                                callback);
    }

    /**
     * The constructor is private so the type can only be set through replyMessage or replyReply,
     * which keeps it to the two known values.
     */
    private PostAnnouncementReplyRequest(int type, long id, String text,
                                         List<Attachable> attachables,
                                         NetworkCallback<Reply> callback)
    {
        super(Method.POST, API_NAME,
              constructBodyParams(type, id, text, attachables),
              callback);
    }

    private static Map<String, Object> constructBodyParams(int type, long id, String text,
                                                           List<Attachable> attachables)
    {
        Map<String, Object> bodyParams = new HashMap<>();

        // A null text is left out, so a reply of attachments alone is possible.
        if (text != null)
        {
            bodyParams.put("text", text);
        }

        switch (type)
        {
            case TYPE_MESSAGE_ID:
                bodyParams.put("message_id", id);
                break;
            case TYPE_PARENT_REPLY_ID:
                bodyParams.put("parent_reply_id", id);
                break;
            // An unknown type is logged rather than thrown, and the request is still built without
            // any parent id.
            default:
                // Should not reach this case
                ExceptionLogUtil.log(new IllegalArgumentException(PostAnnouncementReplyRequest.class.getName() + " Invalid type: " + type));
        }

        // Attachments are sent only when the list is non-null and non-empty.
        if (attachables != null && attachables.size() > 0)
        {
            bodyParams.put("attachments", AttachmentsEncoder.encode(attachables));
        }

        return bodyParams;
    }
}
