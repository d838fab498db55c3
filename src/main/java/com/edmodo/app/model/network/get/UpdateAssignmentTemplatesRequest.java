/*
 * Updates an assignment template with a PUT on assignment_templates/{id}. The body is built before
 * the id segment is appended. An empty title is left out of the body, while the description and
 * attachments keys are always present.
 */
package com.edmodo.app.model.network.get;

import android.text.TextUtils;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.assignments.AssignmentTemplate;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.model.params.AttachmentsEncoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateAssignmentTemplatesRequest extends OneAPIRequest<AssignmentTemplate> {
    private static final String API_NAME = "assignment_templates";

    public UpdateAssignmentTemplatesRequest(long assignmentTemplateId, String title, String description,
                                            List<Attachable> attachments,
                                            NetworkCallback<AssignmentTemplate> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(title, description, attachments), callback);

        addSegment(assignmentTemplateId);
    }

    private static Map<String, Object> constructBodyParams(String title, String description,
                                                           List<Attachable> attachments) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }

        // A null or empty description is sent as an empty string rather than being left out.
        params.put("description", TextUtils.isEmpty(description) ? "" : description);

        // Attachments always go through AttachmentsEncoder and are included under their key
        // whatever the list holds.
        params.put("attachments",
                AttachmentsEncoder.encode(attachments));

        return params;
    }
}
