/*
 * Posts a note with text, attachments, recipients and a public flag to the "messages" endpoint and
 * expects a single Message back. Its body builder matches CreateNoteIndividualRequest's, but this
 * request adds no extra segment.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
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
 * Sends a note to defined recipients using messages endpoint
 */
public class CreateNoteRequest extends OneAPIRequest<Message> {

    private static final String API_NAME = "messages";

    public CreateNoteRequest(long creatorId,
                             List<BaseRecipient> recipients,
                             String noteText,
                             List<Attachable> attachments,
                             Boolean isPublic,
                             NetworkCallback<Message> callback) {
        super(Method.POST, API_NAME, constructBodyParams(creatorId, recipients, noteText,
                attachments, isPublic), callback);
    }

    /**
     * The map is flat except for "content", a JSONObject holding the note text and the attachments
     * as encoded by AttachmentsEncoder.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> constructBodyParams(long creatorId,
                                                           List<BaseRecipient> recipients,
                                                           String noteText,
                                                           List<Attachable> attachments,
                                                           Boolean isPublic) {
        Map<String, Object> params = new HashMap<>();

        params.put("content_type", "note");
        // "creator_id" is sent only for a positive id, so passing 0 lets the body go out without
        // one.
        if (creatorId > 0) {
            params.put("creator_id", creatorId);
        }

        // Everything after "content_type" and the creator id sits in one try block. If a JSON step
        // throws, the trace is printed and the partly built map is still returned to the
        // superclass.
        try {
            JSONObject content = new JSONObject();
            content.put("text", noteText);
            content.put("attachments", AttachmentsEncoder.encode(attachments));
            params.put("content", content);

            params.put("recipients", BaseRecipient.Companion.encode(recipients));

            // isPublic is a boxed Boolean, so null goes into the map as a null value.
            params.put("public", isPublic);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return params;
    }
}
