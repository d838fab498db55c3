/*
 * Posts a text reply to a message, optionally with attachments, and parses the created Reply with
 * ReplyParser. The body is checked and built inside the super call, so invalid input fails before
 * any request exists.
 */
package com.edmodo.network.post;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.AttachmentsSetParser;
import com.edmodo.androidlibrary.parser.stream.ReplyParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PostReplyRequest extends OneAPIRequest<Reply> {

    private static final String API_NAME = "replies";

    private static final String MESSAGE_ID = "message_id";
    private static final String TEXT = "text";

    public PostReplyRequest(long messageId, String replyText, List<Attachable> attachments,
                            NetworkCallback<Reply> callback) {
        super(
            1,
            API_NAME,
            constructBodyParams(messageId, replyText, attachments),
            new ReplyParser(),
            callback
        );
    }

    private static Map<String, Object> constructBodyParams(long messageId, String replyText,
                                                    List<Attachable> attachments) {
        // Null or empty text throws IllegalArgumentException; attachments alone are not enough for
        // a reply.
        if (TextUtils.isEmpty(replyText)) {
            throw new IllegalArgumentException("Reply message must not be empty.");
        }

        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put(MESSAGE_ID, messageId);
        bodyParams.put(TEXT, replyText);

        // The attachments key is only added for a non-empty list, so null and an empty list give
        // the same body.
        if (attachments != null && attachments.size() > 0) {
            try {
                bodyParams.put("attachments", AttachmentsSetParser.encode(attachments));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return bodyParams;
    }

}
