/*
 * Updates an assignment template with a PUT on assignment_templates/{id}. A static helper builds
 * the body from the title, the description and the encoded attachments, and the super call
 * receives that body. The template id is added as a path segment afterwards.
 */
package com.edmodo.androidlibrary.network.get;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsEncoder;
import com.edmodo.app.model.datastructure.assignments.AssignmentTemplate;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Update assignment template request
 */

public class UpdateAssignmentTemplatesRequest extends OneAPIRequest<AssignmentTemplate> {

    private static final String API_NAME = "assignment_templates";

    public UpdateAssignmentTemplatesRequest(long assignmentTemplateId,
                                        String title,
                                        String description,
                                        List<Attachable> attachments,
                                        NetworkCallback<AssignmentTemplate> callback) {

        super(Method.PUT, API_NAME, constructBodyParams(title, description, attachments), callback);

        addSegment(assignmentTemplateId);

    }

    private static Map<String, Object> constructBodyParams(String title, String desc,
                                                           List<Attachable> attachments) {

        Map<String, Object> result = new HashMap<>();

        // A null or empty title is left out, so the stored title is not sent.
        if (!TextUtils.isEmpty(title)) {
            result.put("title", title);
        }

        // A null or empty description becomes an empty string, so a description value is always
        // sent.
        if (TextUtils.isEmpty(desc)) {
            desc = "";
        }

        result.put("description", desc);
        // The attachments list is serialized through AttachmentsEncoder before it goes into the
        // body.
        result.put("attachments", AttachmentsEncoder.encode(attachments));
        return result;
    }
}
