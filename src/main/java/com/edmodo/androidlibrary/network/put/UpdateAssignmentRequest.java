/*
 * Sends a PUT to the messages resource that rewrites one assignment's title, description, due date
 * and attachments, and optionally its recipients. The fields are collected in a map, turned into a
 * JSONObject and nested under content.item. That content entry sits beside an optional recipients
 * entry in the top-level body, and the message id is added as a path segment.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsEncoder;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request to update an existing assignment.
 */
public class UpdateAssignmentRequest extends OneAPIRequest<Message> {

    private static final String API_NAME = "messages";

    public UpdateAssignmentRequest(long messageId, String title, String body, Date dueDate,
            List<Attachable> attachables, List<BaseRecipient> recipients,
            NetworkCallback<Message> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(title, body, dueDate, attachables,
                recipients), callback);
        addSegment(messageId);
    }

    private static Map<String, Object> constructBodyParams(String title, String body, Date dueDate,
            List<Attachable> attachables, List<BaseRecipient> recipients) {
        Map<String, Object> params = new HashMap<>();

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("title", title);
        mapParams.put("description", body);
        mapParams.put("due_at", DateUtil.getDueDateString(dueDate));
        try {
            // If encoding the attachments or building the JSON throws JSONException, the trace is
            // printed and the body is returned without content. Recipients are left out too, since
            // that step comes later in the same try block.
            mapParams.put("attachments", AttachmentsEncoder.encode(attachables));
            JSONObject itemJson = new JSONObject(mapParams);
            JSONObject contentJson = new JSONObject();
            contentJson.put("item", itemJson);
            params.put("content", contentJson);

            // A null recipient list leaves the recipients key out entirely. An empty list is still
            // encoded and sent.
            if (recipients != null) {
                params.put("recipients", BaseRecipient.Companion.encode(recipients));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }
}
