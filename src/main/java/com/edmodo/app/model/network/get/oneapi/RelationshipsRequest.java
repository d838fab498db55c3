/*
 * Lists the relationships of one student with a GET to the relationships endpoint, passing the
 * student id as the student_id URL parameter rather than as a path segment.
 */
package com.edmodo.app.model.network.get.oneapi;

import com.edmodo.app.model.datastructure.Relationship;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class RelationshipsRequest extends OneAPIRequest<List<Relationship>> {
    private static final String API_NAME = "relationships";
    public RelationshipsRequest(long studentId, NetworkCallback<List<Relationship>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("student_id", studentId);
    }
}
