/*
 * Sends a PUT to messages that replaces a message's text and attachments, with the message id as a
 * segment; the new content is nested in a JSONObject under "content".
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.model.params.AttachmentsEncoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API call to update a note.
 */
public class UpdateNoteRequest extends OneAPIRequest<Message> {

    private static final String API_NAME = "messages";

    public UpdateNoteRequest(boolean isTask, long id, String body, List<Attachable> attachments,
                             NetworkCallback<Message> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(isTask, body, attachments), callback);
        addSegment(id);
    }

    private static Map<String, Object> constructBodyParams(boolean isTask, String body,
                                                           List<Attachable> attachments) {
        Map<String, Object> bodyRequestParams = new HashMap<>();
        // Only a non-task message gets content_type set to "note"; for a task the key is absent.
        if (!isTask) {
            bodyRequestParams.put("content_type", "note");
        }

        // If a put into the nested object throws, the error is printed and "content" is left out
        // of the body, because the map entry is added only after both puts succeed.
        try {
            JSONObject params = new JSONObject();
            params.put("text", body);
            params.put("attachments", AttachmentsEncoder.encode(attachments));
            bodyRequestParams.put("content", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bodyRequestParams;
    }

}
