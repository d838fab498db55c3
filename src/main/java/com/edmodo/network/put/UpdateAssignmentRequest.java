/*
 * Sends a PUT to messages for one message, replacing an assignment's title, description, due date
 * and attachments, and parses the reply with MessageParser. The body nests the fields two levels
 * deep: content holds an item object, and item holds title, description, due_at and attachments.
 */
package com.edmodo.network.put;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.AttachmentsSetParser;
import com.edmodo.androidlibrary.parser.stream.MessageParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.network.OneAPIRequest;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAssignmentRequest extends OneAPIRequest<Message> {

    private static final String API_NAME = "messages";

    public UpdateAssignmentRequest(long messageId, String title, String description, Date dueDate,
            List<Attachable> attachmentList, NetworkCallback<Message> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(
                title,
                description,
                dueDate,
                attachmentList),
                new MessageParser(), callback);

        addSegment(messageId);
    }

    private static Map<String, Object> constructBodyParams(String assignmentTitle, String assignmentDescription,
            Date dueDate, List<Attachable> attachmentList)  {
        Map<String, Object> messageBodyParams = new HashMap<>();
        Map<String, Object> assignmentBodyParams = new HashMap<>();

        assignmentBodyParams.put("title", assignmentTitle);
        assignmentBodyParams.put("description", assignmentDescription);
        // The Date is turned into a string by DateUtil.getDueDateString; the Date itself is never
        // sent.
        assignmentBodyParams.put("due_at", DateUtil.getDueDateString(dueDate));

        try {
            // attachments must be in the map before the next line, since the item JSON is built
            // from the map's contents at that point.
            assignmentBodyParams.put("attachments", AttachmentsSetParser.encode(attachmentList));
            JSONObject assignmentJsonObject = new JSONObject(assignmentBodyParams);
            JSONObject timelineJsonObject = new JSONObject();
            timelineJsonObject.put("item", assignmentJsonObject);
            // Example result: {content: {item: {title, description, due_at, attachments}}}. If
            // anything in this block throws JSONException, the stack trace is printed and the map
            // is returned without a content entry.
            messageBodyParams.put("content", timelineJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return messageBodyParams;
    }
}
