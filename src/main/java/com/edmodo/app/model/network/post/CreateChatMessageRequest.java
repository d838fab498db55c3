/*
 * Sends a chat message to a room with a POST to chat_messages. The message's type decides what
 * goes in: text or a single unsent attachment inside a content object, or, for a shared stream
 * message, a resource_id at the top level. content is attached only when it has at least one key.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.model.params.AttachmentsEncoder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.library.core.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateChatMessageRequest extends OneAPIRequest<ChatMessage> {
    public static final String API_NAME = "chat_messages";

    public CreateChatMessageRequest(ChatMessage chatMessage, NetworkCallback<ChatMessage> callback) {
        super(Method.POST, API_NAME, constructBodyParams(chatMessage), callback);
    }

    private static Map<String, Object> constructBodyParams(ChatMessage chatMessage) {
        Map<String, Object> body = new HashMap<>();
        int type = chatMessage.getType();

        body.put("chat_room_id", chatMessage.getChatRoomId());

        // message_type is optional and is omitted when null.
        if (chatMessage.getMessageType() != null) {
            body.put("message_type", chatMessage.getMessageType());
        }

        JSONObject content = new JSONObject();

        try {
            switch (type) {
                case ChatMessage.TYPE_TEXT:
                    // Plain text message
                    content.put("text", chatMessage.getText());
                    break;
                case ChatMessage.TYPE_IMAGE:
                case ChatMessage.TYPE_FILE:
                case ChatMessage.TYPE_LINK:
                case ChatMessage.TYPE_EMBED:
                    // Messages carrying an attachment inside the content
                    ChatMessageAttachment attachment = chatMessage.getUnsentAttachment();
                    if (attachment != null) {
                        // The single attachment is wrapped in a one-element list because
                        // AttachmentsEncoder takes a list. A null attachment leaves content empty.
                        content.put("attachments", AttachmentsEncoder.encode(Collections.singletonList(attachment)));
                    }
                    break;
                case ChatMessage.TYPE_MESSAGE:
                    // Shared stream message, referenced by its id
                    attachment = chatMessage.getUnsentAttachment();
                    // Here the attachment is referenced rather than embedded: only a Message gets
                    // its id sent as resource_id, and content stays empty.
                    if (attachment instanceof Message) {
                        body.put("resource_id", ((Message) attachment).getId());
                    }
                    break;
                default:
                    // An unknown type is logged, and the message is still sent with no content.
                    ExceptionLogUtil.log(new IllegalArgumentException("Unexpected ChatMessage type: " +
                            type));
            }
        } catch (JSONException e) {
            ExceptionLogUtil.log(e);
            LogUtil.e(e, () -> "Could not create body for CreateChatMessageRequest");
        }

        // Checking the length keeps an empty content object out of the body, as happens for
        // TYPE_MESSAGE or a missing attachment.
        if (content.length() > 0) {
            body.put("content", content);
        }

        return body;
    }
}
