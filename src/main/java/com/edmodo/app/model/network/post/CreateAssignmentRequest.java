/*
 * Creates an assignment for a list of recipients with a POST to assignments. DateUtil formats the
 * dates as UTC strings with a zone, BaseRecipient encodes the recipients and AttachmentsEncoder
 * encodes the attachments. A quiz content id, when given, links the assignment to a library item.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.model.params.AttachmentsEncoder;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateAssignmentRequest extends OneAPIRequest<Assignment> {
    private static final String API_NAME = "assignments";

    public CreateAssignmentRequest(Long quiz_content_id, String title,
                                   String description, final Date publishAt,
                                   final Date dueAt, boolean lockAfterDue,
                                   boolean saveToGradeBook, final List<BaseRecipient> recipients,
                                   final List<Attachable> attachables,
                                   NetworkCallback<Assignment> callback) {
        super(Method.POST, API_NAME, constructBodyParams(quiz_content_id, title, description, publishAt, dueAt, lockAfterDue, saveToGradeBook, recipients, attachables), callback);
    }

    private static Map<String, Object> constructBodyParams(Long quiz_content_id, String title, String description, final Date publishAt, final Date dueAt, boolean lockAfterDue, boolean saveToGradeBook, final List<BaseRecipient> recipients, final List<Attachable> attachables) {
        Map<String, Object> body = new HashMap<>();
        // Both null and zero mean no library item: 0L adds nothing, while 42L adds library_item_id
        // 42 and create_template false. The outer null check must come first, because comparing
        // with 0 unboxes the Long and would throw on null.
        if (quiz_content_id != null) {
            if (quiz_content_id != 0) {
                body.put("library_item_id", quiz_content_id);
                body.put("create_template", false);
            }
        }
        body.put("title", title);
        body.put("description", description);
        // due_at is always sent, while post_at below is added only when publishAt is non-null.
        body.put("due_at", DateUtil.getUTCFormattedStringWithZone(dueAt));
        body.put("lock_after_due", lockAfterDue);
        body.put("save_to_gradebook", saveToGradeBook);
        if (publishAt != null) {
            String publishDate = DateUtil.getUTCFormattedStringWithZone(publishAt);
            body.put("post_at", publishDate);
        }

        // recipients is always written, while attachments is added only for a non-null, non-empty
        // list.
        body.put("recipients", BaseRecipient.Companion.encode(recipients));

        if (attachables != null && attachables.size() > 0) {
            body.put("attachments", AttachmentsEncoder.encode(attachables));
        }

        return body;
    }

}
