package com.edmodo.network.get;

import com.edmodo.datastructures.grades.TurnedInAssignment;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.TurnedInAssignmentParser;

/**
 * Retrieves a user's assignment details, which includes the user's grade
 */
public class TurnedInAssignmentRequest extends ZendmodoRequest<TurnedInAssignment> {
    private static final String API_NAME = "grades";

    private static final String USER_ID = "user_id";
    private static final String ASSIGNMENT_ID = "assignment_id";

    /**
     * Creates a request
     *
     * @param callback     result callback
     * @param userId       user id
     * @param assignmentId assignment id
     */
    public static TurnedInAssignmentRequest createRequest(NetworkCallback<TurnedInAssignment> callback, int userId,
            int assignmentId) {
        // The public constructor adds no ids, so only this factory method produces a request that
        // carries user_id and assignment_id.
        TurnedInAssignmentRequest request = new TurnedInAssignmentRequest(callback);
        request.addUrlParam(USER_ID, userId);
        request.addUrlParam(ASSIGNMENT_ID, assignmentId);
        return request;
    }

    public TurnedInAssignmentRequest(NetworkCallback<TurnedInAssignment> callback) {
        super(Method.GET, API_NAME, new TurnedInAssignmentParser(), callback);
    }
}
