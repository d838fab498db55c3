/*
 * Builds a GET for one school, addressed by its int id as a path segment under schools. The
 * callback comes first in the argument list.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.School;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetSchoolRequest extends OneAPIRequest<School> {
    private static final String API_NAME = "schools";

    public GetSchoolRequest(final NetworkCallback<School> callback, final int schoolId) {
        super(Method.GET, API_NAME, callback);
        // The id becomes a path segment, not a query parameter.
        addSegment(schoolId);
    }
}
