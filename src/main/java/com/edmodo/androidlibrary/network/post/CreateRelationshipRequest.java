/*
 * Builds the POST body that links a student account through the relationships endpoint, from the
 * student's username, password and a parent code. Each of the three inputs is added only when it
 * is neither null nor empty, so a caller can send any subset, for example just the parent code,
 * while relation is added every time.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.Relationship;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.HashMap;
import java.util.Map;

public class CreateRelationshipRequest extends OneAPIRequest<Relationship> {

    private static final String API_NAME = "relationships";

    public CreateRelationshipRequest(String studentUsername,
            String studentPassword,
            String parentCode,
            NetworkCallback<Relationship> networkCallback) {
        super(Method.POST, API_NAME,
                constructBodyParams(studentUsername, studentPassword, parentCode),
                networkCallback);
    }

    private static Map<String, Object> constructBodyParams(String studentUsername,
            String studentPassword,
            String parentCode) {
        Map<String, Object> bodyParams = new HashMap<>();

        // Null and empty strings are treated alike here, so a blank username is omitted rather
        // than sent as an empty value.
        if (!Check.isNullOrEmpty(studentUsername)) {
            bodyParams.put("student_username", studentUsername);
        }
        if (!Check.isNullOrEmpty(studentPassword)) {
            bodyParams.put("student_password", studentPassword);
        }
        if (!Check.isNullOrEmpty(parentCode)) {
            bodyParams.put("parent_code", parentCode);
        }

        // The relation is always sent as "other".
        bodyParams.put("relation", "other");

        return bodyParams;
    }

}
