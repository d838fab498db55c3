/*
 * Builds the POST body for a note at the messages endpoint. It holds a fixed note content type, an
 * optional creator id, and a content object with the text and encoded attachments, plus the
 * recipients and a public flag.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsEncoder;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateNoteRequest extends OneAPIRequest<Message> {

    private static final String API_NAME = "messages";

    public CreateNoteRequest(long creatorId, List<BaseRecipient> recipients, String text,
                             List<Attachable> attachments, Boolean isPublic, NetworkCallback<Message> callback) {
        super(Method.POST, API_NAME, constructBodyParams(
                creatorId, recipients, text, attachments, isPublic), callback);
    }

    private static Map<String, Object> constructBodyParams(long creatorId, List<BaseRecipient> recipients,
                                               String text, List<Attachable> attachments, Boolean isPublic) {
        Map<String, Object> putParams = new HashMap<>();

        putParams.put("content_type", "note");
        // A creator id of 0 or less leaves creator_id out of the body.
        if (creatorId > 0) {
            putParams.put("creator_id", creatorId);
        }

        // Keys are put in order, so if a step throws a JSONException, the stack trace is printed
        // and the body keeps only the keys added before that step. For example, a failure while
        // building the content object leaves just content_type and possibly creator_id.
        try {
            JSONObject contentObj = new JSONObject();
            contentObj.put("text", text);
            JSONObject attachmentsJson = AttachmentsEncoder.encode(attachments);
            contentObj.put("attachments", attachmentsJson);

            putParams.put("content", contentObj);
            putParams.put("recipients", BaseRecipient.Companion.encode(recipients));
            putParams.put("public", isPublic);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return putParams;
    }

}
