/*
 * Sends a text note with attachments to a list of recipients through a POST to the "messages"
 * endpoint, with "copy_on_groups" added as an extra segment and a list of Messages returned. The
 * static builder sets "content_type" to "note" and nests the text and AttachmentsEncoder output in
 * a JSONObject under "content". It then adds the encoded recipients and the public flag.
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
public class CreateNoteIndividualRequest extends OneAPIRequest<List<Message>> {

    private static final String API_NAME = "messages";

    public CreateNoteIndividualRequest(long creatorId,
                                       List<BaseRecipient> recipients,
                                       String noteText,
                                       List<Attachable> attachments,
                                       Boolean isPublic,
                                       NetworkCallback<List<Message>> callback) {
        super(Method.POST, API_NAME, constructBodyParams(creatorId, recipients, noteText,
                                                         attachments, isPublic), callback);
        // addSegment is an instance method, so it can only run once the superclass constructor has
        // returned.
        addSegment("copy_on_groups");
    }

    private static Map<String, Object> constructBodyParams(long creatorId,
                                                           List<BaseRecipient> recipients,
                                                           String noteText,
                                                           List<Attachable> attachments,
                                                           Boolean isPublic) {
        Map<String, Object> params = new HashMap<>();

        params.put("content_type", "note");
        // A creator id of 0 or below leaves "creator_id" out of the body.
        if (creatorId > 0) {
            params.put("creator_id", creatorId);
        }

        // A JSONException from any step is only printed, and the map is returned with whatever was
        // put before the failure. So a failing content step also drops the recipients and the
        // public flag.
        try {
            JSONObject content = new JSONObject();
            content.put("text", noteText);
            content.put("attachments", AttachmentsEncoder.encode(attachments));
            params.put("content", content);

            params.put("recipients", BaseRecipient.Companion.encode(recipients));

            params.put("public", isPublic);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return params;
    }
}
