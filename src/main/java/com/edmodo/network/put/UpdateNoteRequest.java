/*
 * Sends a PUT to messages that replaces a note's text and attachments. The message id is added as
 * a path segment, and the reply is parsed into a Message.
 */
package com.edmodo.network.put;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.AttachmentsSetParser;
import com.edmodo.androidlibrary.parser.stream.MessageParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateNoteRequest extends OneAPIRequest<Message>
{
    private static final String API_NAME = "messages";

    public UpdateNoteRequest(long id, String message,
                             List<Attachable> attachables,
                             NetworkCallback<Message> callback)
    {
        super(Method.PUT, API_NAME,
                constructBodyParams(message, attachables), new MessageParser(),
                callback);

        addSegment(id);
    }

    private static Map<String, Object> constructBodyParams(String message,
                                                           List<Attachable> attachables)
    {
        Map<String, Object> params = new HashMap<String, Object>();

        // The body has two top-level keys: content_type, fixed to note, and content, a nested
        // JSONObject that holds the text and the attachments encoded by AttachmentsSetParser.
        params.put("content_type", "note");

        try {
            JSONObject content = new JSONObject();

            content.put("text", message);
            content.put("attachments",
                    AttachmentsSetParser.encode(attachables));

            params.put("content", content);

        } catch (JSONException e) {
            // On a JSONException the error is only printed and the map is still returned. That map
            // holds content_type but no content key, because params.put for content comes after
            // the failing calls.
            e.printStackTrace();
        }

        return params;
    }

}
