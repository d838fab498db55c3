/*
 * Builds the POST body that adds a message to a chat room. The message's int type decides what
 * goes in: attachment types encode the unsent attachment through ModelBridge and
 * AttachmentsEncoder, text sends the text, and a message reference sends the referenced Message's
 * id as a top-level resource_id. Content goes in a nested object that is added only if it gained a
 * key. Unknown types and JSON errors are logged rather than thrown, which leaves just the room id
 * and the optional message_type.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.androidlibrary.datastructure.Attachable;

import com.edmodo.androidlibrary.datastructure.AttachmentsEncoder;
import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.library.core.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for adding a message to a chat room
 */
public class CreateChatMessageRequest extends OneAPIRequest<ChatMessage> {

    public static final String API_NAME = "chat_messages";

    public CreateChatMessageRequest(ChatMessage chatMessage,
            NetworkCallback<ChatMessage> callback) {
        super(Method.POST, API_NAME, constructBodyParams(chatMessage), callback);
    }

    private static Map<String, Object> constructBodyParams(ChatMessage chatMessage) {
        Map<String, Object> bodyParams = new HashMap<>();

        // getType is the int that drives the switch; getMessageType below is a separate value that
        // is sent only when non-null.
        int messageType = chatMessage.getType();

        bodyParams.put("chat_room_id", chatMessage.getChatRoomId());

        if (chatMessage.getMessageType() != null) {
            bodyParams.put("message_type", chatMessage.getMessageType());
        }

        JSONObject content = new JSONObject();
        try {
            switch (messageType) {
                // Message types that carry an attachment
                case ChatMessage.TYPE_IMAGE:
                // Image, file, link and embed share one path: the single unsent attachment is
                // converted to a library Attachable and encoded as a one-element list.
                case ChatMessage.TYPE_FILE:
                case ChatMessage.TYPE_LINK:
                case ChatMessage.TYPE_EMBED:
                    ChatMessageAttachment messageAttachment = chatMessage.getUnsentAttachment();
                    // With no unsent attachment, content stays empty and is left out of the body.
                    if (messageAttachment != null) {
                        content.put("attachments", AttachmentsEncoder.encode(
                                Collections.singletonList(ModelBridge.toLibraryAttachable(messageAttachment))));
                    }
                    break;
                // Plain text message
                case ChatMessage.TYPE_TEXT:
                    // JSONObject.put with a null value removes the key, so a null text leaves
                    // content empty and it is dropped.
                    content.put("text", chatMessage.getText());
                    break;
                // Message that refers to an existing stream message
                case ChatMessage.TYPE_MESSAGE:
                    ChatMessageAttachment chatMessageAttachment = chatMessage.getUnsentAttachment();
                    // resource_id goes at the top level, not inside content; an attachment that is
                    // not a Message adds nothing.
                    if (chatMessageAttachment instanceof Message) {
                        bodyParams.put("resource_id", ((Message) chatMessageAttachment).getId());
                    }
                    break;
                default:
                    // Logged, not thrown, so the request is still built with only chat_room_id and
                    // the optional message_type.
                    ExceptionLogUtil.log(new IllegalArgumentException(
                            "Unexpected ChatMessage type: " + messageType));
                    break;
            }
        } catch (JSONException e) {
            ExceptionLogUtil.log(e);
            LogUtil.e(e, () -> "Could not create body for CreateChatMessageRequest");
        }

        // This length check keeps an empty content object out of the body, e.g. for TYPE_MESSAGE,
        // which never writes to content.
        if (content.length() > 0) {
            bodyParams.put("content", content);
        }

        return bodyParams;
    }

}
