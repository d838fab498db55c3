/*
 * Fetches the relationships of one student with a GET to the relationships endpoint, sending
 * studentId as the student_id URL parameter and parsing the reply into a list of Relationship.
 */
package com.edmodo.network.get.oneapi;

import com.edmodo.app.model.datastructure.Relationship;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.RelationshipsParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class RelationshipsRequest extends OneAPIRequest<List<Relationship>> {

    private static final String API_NAME = "relationships";

    public RelationshipsRequest(long studentId, NetworkCallback<List<Relationship>> callback) {

        super(Method.GET, API_NAME, new RelationshipsParser(), callback);

        addUrlParam("student_id", studentId);
    }
}
