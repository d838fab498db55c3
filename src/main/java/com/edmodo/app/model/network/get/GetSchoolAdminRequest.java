/*
 * Builds a GET request for a school's administrators. The school id is passed as the school_id URL
 * parameter, not as a path segment.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.SchoolAdministrator;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetSchoolAdminRequest extends OneAPIRequest<SchoolAdministrator> {

	public static final String API_NAME = "school_administrators";

	public GetSchoolAdminRequest(long schoolId,
			NetworkCallback<SchoolAdministrator> l) {
		super(Method.GET, API_NAME, l);
		addUrlParam("school_id", schoolId);
	}

}
