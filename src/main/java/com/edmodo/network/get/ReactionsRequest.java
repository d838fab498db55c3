/*
 * Fetches the list of valid reactions for a teacher or a student. The user type is mapped to the
 * literal string the server expects, and any other type is rejected. ReactionsParser reads the
 * reply.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.Reaction;
import com.edmodo.datastructures.User;
import com.edmodo.json.parser.ReactionsParser;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;

import java.util.ArrayList;

/**
 * Gets a list of valid reactions
 * <p/>
 * Required parameter:
 * user_type (string - TEACHER / STUDENT)
 */
public class ReactionsRequest extends ZendmodoRequest<ArrayList<Reaction>> {
    private static final String API_NAME = "reactions";

    private static final String USER_TYPE = "user_type";
    private static final String TEACHER = "TEACHER";
    private static final String STUDENT = "STUDENT";

    public ReactionsRequest(NetworkCallback<ArrayList<Reaction>> callback, User.Type type) {
        super(Method.GET, API_NAME, new ReactionsParser(), callback);

        // The check runs after super, which Java requires to come first. Any other type, including
        // null, throws IllegalArgumentException.
        if (type != User.Type.TEACHER && type != User.Type.STUDENT) {
            throw new IllegalArgumentException("type can only be either TEACHER or STUDENT.");
        }

        // Only two values can reach here: TEACHER maps to "TEACHER" and everything else, which is
        // STUDENT, maps to "STUDENT".
        addUrlParam(USER_TYPE, type == User.Type.TEACHER ? TEACHER : STUDENT);
    }
}
