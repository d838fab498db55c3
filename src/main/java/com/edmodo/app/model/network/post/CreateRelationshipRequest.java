/*
 * Builds a POST to "relationships" that links the caller to a student account. The constructor
 * passes the body map from constructBodyParams to OneAPIRequest, which sends it and delivers the
 * Relationship reply to the callback.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.Relationship;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for creating relationship with student.
 */
public class CreateRelationshipRequest extends OneAPIRequest<Relationship>
{
    /** POST /relationships */
    private static final String API_NAME = "relationships";

    public CreateRelationshipRequest(String username, String password, String parentCode,
                                     NetworkCallback<Relationship> callback)
    {
        super(Method.POST, API_NAME,
              constructBodyParams(username, password, parentCode), callback);
    }

    private static Map<String, Object> constructBodyParams(String username, String password,
                                                           String parentCode)
    {
        Map<String, Object> bodyParams = new HashMap<>();

        // Each credential key is added only when its value is non-null and non-empty, so a caller
        // can give a username and password, a parent code, or any mix; absent values leave their
        // keys out instead of sending them blank.
        if (!Check.isNullOrEmpty(username))
        {
            bodyParams.put("student_username", username);
        }

        if (!Check.isNullOrEmpty(password))
        {
            bodyParams.put("student_password", password);
        }

        if (!Check.isNullOrEmpty(parentCode))
        {
            bodyParams.put("parent_code", parentCode);
        }

        // "relation" is always "other", whatever inputs are given.
        bodyParams.put("relation", "other");

        return bodyParams;
    }
}
