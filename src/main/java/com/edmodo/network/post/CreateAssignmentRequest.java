/*
 * Builds a POST to "assignments" in two forms and parses the created assignment with
 * AssignmentParser. The first form sends a new assignment's title, description, optional schedule,
 * recipients and attachments. The second form refers to an existing library item by id and sends
 * only the due date, the two flags and the recipients. Both forms share the "due_at",
 * "lock_after_due" and "save_to_gradebook" keys and go to the same endpoint.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.AttachmentsSetParser;
import com.edmodo.androidlibrary.parser.assignments.AssignmentParser;
import com.edmodo.androidlibrary.parser.recipients.RecipientsParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.network.OneAPIRequest;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class CreateAssignmentRequest extends OneAPIRequest<Assignment> {

    private static final String API_NAME = "assignments";

    public CreateAssignmentRequest(String title,
                                   String description,
                                   Date scheduledDate,
                                   Date dueDate,
                                   boolean isLockedAfterDue,
                                   boolean isIncludedInGradebook,
                                   List<BaseRecipient> recipients,
                                   List<Attachable> attachables,
                                   NetworkCallback<Assignment> callback) {
        super(Method.POST, API_NAME,
                constructBodyParams(
                        title,
                        description,
                        scheduledDate,
                        dueDate,
                        isLockedAfterDue,
                        isIncludedInGradebook,
                        recipients,
                        attachables
                ),
                new AssignmentParser(null),
                callback);
    }

    /**
     * This constructor should be used if an already existing library item is being attached.
     */
    public CreateAssignmentRequest(long libraryItemId,
                                   Date dueDate,
                                   boolean isLockedAfterDue,
                                   boolean isIncludedInGradebook,
                                   List<BaseRecipient> recipients,
                                   NetworkCallback<Assignment> callback) {
        super(Method.POST, API_NAME,
                constructBodyParams(libraryItemId,
                        dueDate,
                        isLockedAfterDue,
                        isIncludedInGradebook,
                        recipients),
                new AssignmentParser(null),
                callback);
    }

    /**
     * Fills "title", "description", "due_at", "lock_after_due" and "save_to_gradebook", plus
     * "post_at" when a schedule date is given. Title and description are put in as given, with no
     * empty check.
     */
    private static Map<String, Object> constructBodyParams(String title,
                                                           String description,
                                                           Date scheduledDate,
                                                           Date dueDate,
                                                           boolean isLockedAfterDue,
                                                           boolean isIncludedInGradebook,
                                                           List<BaseRecipient> recipients,
                                                           List<Attachable> attachables) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("title", title);
        bodyParams.put("description", description);
        // Dates pass through DateUtil.getUTCFormattedStringWithZone before they are stored, so the
        // map holds formatted strings, not Date objects.
        bodyParams.put("due_at", DateUtil.getUTCFormattedStringWithZone(dueDate));
        // The two flags are stored as boxed Booleans.
        bodyParams.put("lock_after_due", isLockedAfterDue);
        bodyParams.put("save_to_gradebook", isIncludedInGradebook);

        // Assignment will be scheduled if scheduledDate is non-null.
        if (scheduledDate != null) {
            bodyParams.put("post_at", DateUtil.getUTCFormattedStringWithZone(scheduledDate));
        }

        // Recipients and attachments are encoded in one try block. If encoding the recipients
        // throws, the attachments step is skipped too, and the map is returned without either key.
        try {
            bodyParams.put("recipients", RecipientsParser.encode(recipients));
            // "attachments" is left out for a null or empty list rather than sent as an empty set.
            if (attachables != null && attachables.size() > 0) {
                bodyParams.put("attachments", AttachmentsSetParser.encode(attachables));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bodyParams;
    }

    /**
     * Library-item form: no title, description, "post_at" or "attachments" key is sent. The
     * existing item is named only by its id under "library_item_id".
     */
    private static Map<String, Object> constructBodyParams(
            long libraryItemId,
            Date dueDate,
            boolean isLockedAfterDue,
            boolean isIncludedInGradebook,
            List<BaseRecipient> recipients) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("library_item_id", libraryItemId);
        bodyParams.put("due_at", DateUtil.getUTCFormattedStringWithZone(dueDate));
        bodyParams.put("lock_after_due", isLockedAfterDue);
        bodyParams.put("save_to_gradebook", isIncludedInGradebook);

        // If encoding the recipients throws, the stack trace is printed and the body goes out
        // without "recipients".
        try {
            bodyParams.put("recipients", RecipientsParser.encode(recipients));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bodyParams;
    }
}
