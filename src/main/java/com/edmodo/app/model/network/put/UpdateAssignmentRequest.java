/*
 * Edits an assignment message with a PUT on messages, with the message id added as a segment. The
 * title, description, formatted due date and encoded attachments are collected in an item map and
 * wrapped as content.item in JSONObjects. Recipients, when given, sit beside content at the top
 * level.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.model.params.AttachmentsEncoder;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAssignmentRequest extends OneAPIRequest<Message> {
    private static final String API_NAME = "messages";

    public UpdateAssignmentRequest(long messageId, String title,
            String description, Date dueDate, List<Attachable> attachables,
            List<BaseRecipient> recipients, NetworkCallback<Message> callback) {

        super(Method.PUT, API_NAME, constructBodyParams(title, description,
                dueDate, attachables, recipients), callback);
        addSegment(messageId);
    }

    private static Map<String, Object> constructBodyParams(String title,
            String description, Date dueDate, List<Attachable> attachables,
            List<BaseRecipient> recipients) {

        Map<String, Object> bodyParams = new HashMap<>();
        Map<String, Object> items = new HashMap<>();

        items.put("title", title);
        items.put("description", description);
        items.put("due_at", DateUtil.getDueAtDateString(dueDate));

        // If a JSONException is thrown in this block, the trace is printed and the map is returned
        // with only the keys added before the throw. A failure while building content leaves out
        // both content and recipients; a failure in the recipient encoding leaves out only
        // recipients.
        try {
            items.put("attachments", AttachmentsEncoder.encode(attachables));

            // items becomes a JSONObject so it can be nested; the final shape is {content: {item:
            // {title, description, due_at, attachments}}, recipients: ...}.
            JSONObject formattedItems = new JSONObject(items);

            JSONObject content = new JSONObject();
            content.put("item", formattedItems);

            bodyParams.put("content", content);

            // A null recipient list leaves the recipients key out entirely, while an empty list is
            // still encoded.
            if (recipients != null) {
                bodyParams.put("recipients",
                        BaseRecipient.Companion.encode(recipients));
            }

        } catch (JSONException error) {
            error.printStackTrace();
        }

        return bodyParams;
    }
}
