/*
 * Builds a GET request to the users endpoint for the users linked to one student, parsed into a
 * list of User objects.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.parser.profile.UsersParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class GetClassmatesRequest extends OneAPIRequest<List<User>> {

    private static final String API_NAME = "users";

    private static final String TYPE = "type";
    private static final String STUDENT = "student";
    private static final String STUDENT_ID = "student_id";

    public GetClassmatesRequest(long userId, BaseNetworkCallback<List<User>> callback) {
        super(Method.GET, API_NAME, new UsersParser(), callback);
        // The type is fixed to student on every request. Only student_id changes, taken from the
        // caller's user ID.
        addUrlParam(TYPE, STUDENT);
        addUrlParam(STUDENT_ID, userId);
    }

}
