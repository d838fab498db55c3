/*
 * Builds a PUT request to the "messages" endpoint for one note and returns a Message through the
 * callback. The body nests the note text and the encoded attachments in a JSONObject under
 * "content", next to a fixed "content_type" of "note". The note id is then passed to addSegment.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsEncoder;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateNoteRequest extends OneAPIRequest<Message> {

    private final static String API_NAME = "messages";

    public UpdateNoteRequest(long noteId, String content, List<Attachable> attachments, NetworkCallback<Message> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(content, attachments), requestCallback);
        this.addSegment(noteId);
    }

    private static Map<String, Object> constructBodyParams(String content, List<Attachable> attachments) {
        Map<String, Object> params = new HashMap<>();

        params.put("content_type", "note");

        // If a JSONObject.put throws, "content" is never added. The request then goes out with
        // only "content_type" in the body.
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("text", content);
            jObj.put("attachments", AttachmentsEncoder.encode(attachments));
            // The whole JSONObject is stored as one value, not flattened into separate params.
            params.put("content", jObj);
        } catch (JSONException je) {
            je.printStackTrace();
        }

        return params;
    }

}
