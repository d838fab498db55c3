/*
 * Builds a POST to assignment_templates whose body carries the new template's title and
 * description, plus the encoded attachments when there are any.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsEncoder;
import com.edmodo.app.model.datastructure.assignments.AssignmentTemplate;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request Body:
 * 		title
 * 		description
 * 		attachments : list
 */

public class CreateAssignmentTemplatesRequest extends OneAPIRequest<AssignmentTemplate> {
	private static final String API_NAME = "assignment_templates";
	
	public CreateAssignmentTemplatesRequest(String title, String description, List<Attachable> attachables, NetworkCallback<AssignmentTemplate> callback) {
		super(Method.POST, API_NAME, constructBodyParams(title, description, attachables), callback);
	}
	
	/**
	 * This method is static because it runs inside the super() argument list, where Java allows no
	 * instance calls. Title and description are stored even when null, but the attachments key is
	 * left out entirely for a null or empty list.
	 */
	private static Map<String, Object> constructBodyParams(String title, String description, List<Attachable> attachables) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("title", title);
		params.put("description", description);
		
		if (attachables != null && attachables.size() > 0) {
			params.put("attachments", AttachmentsEncoder.encode(attachables));
		}
		
		return params;
	}
}
