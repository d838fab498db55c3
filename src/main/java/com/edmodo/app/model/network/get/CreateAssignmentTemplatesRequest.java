/*
 * Builds a POST to assignment_templates whose body map carries a title, a description and, when
 * any are given, encoded attachments. The callback receives the created AssignmentTemplate.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.AttachmentsEncoder;
import com.edmodo.app.model.datastructure.assignments.AssignmentTemplate;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateAssignmentTemplatesRequest extends OneAPIRequest<AssignmentTemplate> {

    private static final String API_NAME = "assignment_templates";

    /**
     * This is static so it can build the body inside the super call, because Java allows no
     * statement before super().
     */
    private static Map<String, Object> constructBodyParams(String title, String description, List<Attachable> attachments) {
        Map<String, Object> parameters = new HashMap<>();

        // Title and description are always put, even when null, since HashMap accepts null values.
        parameters.put("title", title);
        parameters.put("description", description);

        // A null or empty attachment list leaves the "attachments" key out entirely instead of
        // sending an empty encoding.
        if ((attachments != null) && (attachments.size() > 0)) {
            parameters.put("attachments", AttachmentsEncoder.encode(attachments));
        }

        return parameters;
    }

    public CreateAssignmentTemplatesRequest(String title, String description, List<Attachable> attachments, NetworkCallback<AssignmentTemplate> callback) {
        super(Method.POST, API_NAME, constructBodyParams(title, description, attachments), callback);
    }

}
