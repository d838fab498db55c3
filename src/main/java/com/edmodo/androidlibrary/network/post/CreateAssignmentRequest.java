/*
 * Builds a POST to assignments from form values: title, description, due date, lock and gradebook
 * flags, recipients, and optionally a post date, a library item and attachments. Dates become UTC
 * strings with zone through DateUtil, recipients are encoded by BaseRecipient's companion, and
 * attachments by AttachmentsEncoder. A nonzero library item id also adds create_template set to
 * false.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsEncoder;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request to create an Assignment
 *
 */
public class CreateAssignmentRequest extends OneAPIRequest<Assignment> {

    private static final String API_NAME = "assignments";

    /**
     * libraryItemId is a boxed Long, so callers can pass null when there is no library item.
     */
    public CreateAssignmentRequest(Long libraryItemId,
            String title,
            String description,
            Date postAt,
            Date dueAt,
            boolean lockAfterDue,
            boolean saveToGradebook,
            List<BaseRecipient> recipients,
            List<Attachable> attachedObjects,
            NetworkCallback<Assignment> callback) {

        super(Method.POST, API_NAME,
                constructBodyParams(libraryItemId, title, description, postAt, dueAt,
                        lockAfterDue, saveToGradebook, recipients, attachedObjects), callback);
    }

    private static Map<String, Object> constructBodyParams(Long libraryItemId,
            String title,
            String description,
            Date postAt,
            Date dueAt,
            boolean lockAfterDue,
            boolean saveToGradebook,
            List<BaseRecipient> recipients,
            List<Attachable> attachedObjects) {

        Map<String, Object> bodyParams = new HashMap<>();

        // Both null and 0 mean no library item, e.g. 0L skips both keys; the null test comes
        // first, so unboxing for the != 0 comparison never sees null.
        if (libraryItemId != null && libraryItemId != 0) {
            bodyParams.put("library_item_id", libraryItemId);
            bodyParams.put("create_template", false);
        }

        bodyParams.put("title", title);
        bodyParams.put("description", description);
        // dueAt is formatted without a null check, unlike postAt just below.
        bodyParams.put("due_at", DateUtil.getUTCFormattedStringWithZone(dueAt));
        bodyParams.put("lock_after_due", lockAfterDue);
        bodyParams.put("save_to_gradebook", saveToGradebook);
        // A null postAt leaves post_at out entirely rather than putting in a null value.
        if (postAt != null) {
            bodyParams.put("post_at", DateUtil.getUTCFormattedStringWithZone(postAt));
        }

        // Recipients are encoded and added on every call, with no emptiness check like the one
        // attachments get.
        bodyParams.put("recipients", BaseRecipient.Companion.encode(recipients));

        // A null list and an empty list both leave out the attachments key.
        if (attachedObjects != null && attachedObjects.size() > 0) {
            bodyParams.put("attachments", AttachmentsEncoder.encode(attachedObjects));
        }

        return bodyParams;
    }
}
