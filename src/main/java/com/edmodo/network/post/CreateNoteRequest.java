/*
 * Posts a note message to the messages endpoint and parses the reply as a Message. The body mixes
 * plain values with org.json objects. content_type is fixed to note, and content holds the text
 * and the encoded attachments. Recipients come from RecipientsParser, and post_at is added only
 * for a scheduled note.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.AttachmentsSetParser;
import com.edmodo.androidlibrary.parser.recipients.RecipientsParser;
import com.edmodo.androidlibrary.parser.stream.MessageParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.datastructures.newpost.NewNoteMessageContent;
import com.edmodo.network.OneAPIRequest;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateNoteRequest extends OneAPIRequest<Message> {
    private static final String API_NAME = "messages";

    public CreateNoteRequest(NewNoteMessageContent messageContent,
                             NetworkCallback<Message> callback) {
        super(Method.POST,
              API_NAME,
              constructBodyParams(messageContent),
              new MessageParser(),
              callback);
    }

    private static Map<String, Object> constructBodyParams(NewNoteMessageContent messageContent) {
        Map<String, Object> bodyParams = new HashMap();
        bodyParams.put("content_type", "note");
        // One try block covers all the encoding. If attachments or recipients fail to encode, the
        // trace is printed and the map is returned with whatever keys were put before the failure,
        // possibly only content_type.
        try {
            JSONObject contentObject = new JSONObject();
            contentObject.put("text", messageContent.getContent());
            contentObject.put("attachments", AttachmentsSetParser.encode(messageContent.getAttachments()));
            bodyParams.put("content", contentObject);
            bodyParams.put("recipients", RecipientsParser.encode(messageContent.getRecipients()));

            Date scheduledDate = messageContent.getDateToPost();
            // With no date, the post_at key is left out entirely rather than sent as null.
            if (scheduledDate != null) {
                bodyParams.put("post_at", DateUtil.getUTCFormattedStringWithZone(scheduledDate));
            }
        }
        catch (JSONException exception) {
            exception.printStackTrace();
        }
        return bodyParams;
    }
}
