/*
 * Builds a GET request to the relationships endpoint for a single student, sending the id as the
 * student_id query parameter; the result type is a list of Relationship.
 */
package com.edmodo.androidlibrary.network.get.oneapi;

import com.edmodo.app.model.datastructure.Relationship;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class RelationshipsRequest extends OneAPIRequest<List<Relationship>> {

    private static final String API_NAME = "relationships";

    public RelationshipsRequest(long studentId, NetworkCallback<List<Relationship>> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("student_id", studentId);
    }
}
