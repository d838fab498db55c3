package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.RetryPolicy;
import com.edmodo.datastructures.Group;
import com.edmodo.datastructures.grades.UserGrade;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.UserGradesParser;
import com.edmodo.util.edmodo.GroupsUtil;

import java.util.List;

import org.json.JSONArray;

/**
 * Network request to fetch students' grades.
 */
public class GradesRequest extends ZendmodoRequest<List<UserGrade>> {
    /**
     * Endpoint name passed to the base request; every factory below targets it and differs only in
     * query parameters.
     */
    private static final String API_NAME = "grades";

    // Query params
    private static final String USER_ID = "user_id";
    /**
     * Sent as a JSON array holding a single ID, unlike group_id, which is sent as a plain number.
     */
    private static final String GROUP_IDS_PARAM = "group_ids";
    private static final String ASSIGNMENT_ID = "assignment_id";
    private static final String GROUP_ID = "group_id";

    /**
     * Create a request to get grades for all assignments for each student in given group.
     * 
     * @param callback Listener for request callbacks.
     * @param groupMembership GroupMembership for the desired class.
     * @return The desired request.
     */
    public static GradesRequest createGradesRequest(NetworkCallback<List<UserGrade>> callback, GroupMembership groupMembership) {
        GradesRequest request = new GradesRequest(callback);
        // Wrapping the ID in a JSONArray makes the parameter a list; a later group_ids call would
        // replace or add to it only as addUrlParam decides.
        request.addUrlParam(GROUP_IDS_PARAM, new JSONArray().put(groupMembership.getId()));
        return request;
    }

    /**
     * Create a request to get grades for all assignments for each student in the given groups
     * (the gradebook asks for its groups in batches).
     *
     * @param callback Listener for request callbacks.
     * @param groups The groups whose students' grades are wanted.
     * @return The desired request.
     */
    public static GradesRequest createGradesRequest(NetworkCallback<List<UserGrade>> callback, List<Group> groups) {
        GradesRequest request = new GradesRequest(callback);
        // Every group's id goes into one JSON array, as for the single-group request above.
        request.addUrlParam(GROUP_IDS_PARAM, GroupsUtil.groupIdsToJSONArray(groups));
        return request;
    }

    /**
     * Create a request to get all students' grades for a given assignment in a given a group.
     * 
     * @param callback Listener for request callbacks.
     * @param groupId The Data class ID.
     * @param assignmentId The assignment ID.
     * @return The desired request.
     */
    public static GradesRequest createGradesRequestForGroupForAssignment(NetworkCallback<List<UserGrade>> callback, long groupId, long assignmentId) {
        GradesRequest request = new GradesRequest(callback);
        // This overload filters by one group with the scalar group_id key rather than the
        // group_ids array.
        request.addUrlParam(GROUP_ID, groupId);
        request.addUrlParam(ASSIGNMENT_ID, assignmentId);
        return request;
    }

    /**
     * Create a request to get all students' grades for a given assignment ID, without a group ID.
     * 
     * @param callback Listener for request callbacks.
     * @param assignmentId The assignment ID.
     * @return The desired request.
     */
    public static EdmodoRequest<?> createGradesRequestForGroupForAssignment(NetworkCallback<List<UserGrade>> callback, long assignmentId) {
        // Returns the base type, while the other factories return GradesRequest; callers get only
        // the EdmodoRequest interface here.
        GradesRequest request = new GradesRequest(callback);
        request.addUrlParam(ASSIGNMENT_ID, assignmentId);
        return request;
    }

    /**
     * Create a request to get all grades a user has for a given group.
     * 
     * @param callback Listener for request callbacks.
     * @param userId The user ID.
     * @param groupMembershipId The group ID.
     * @return The desired request.
     */
    public static GradesRequest createGradesRequestForGroupForUser(NetworkCallback<List<UserGrade>> callback, long userId, long groupMembershipId) {
        GradesRequest request = new GradesRequest(callback);
        // Pairs a single-element group array with user_id so the response is limited to one
        // student in one group.
        request.addUrlParam(GROUP_IDS_PARAM, new JSONArray().put(groupMembershipId));
        request.addUrlParam(USER_ID, userId);
        return request;
    }

    /**
     * Construct a request for grades.
     * 
     * @param callback Listener for request callbacks.
     */
    public GradesRequest(NetworkCallback<List<UserGrade>> callback) {
        // 0 is the GET method.
        super(Method.GET, API_NAME, new UserGradesParser(), callback);
    }
    
    /**
     * A 10 second socket timeout with the second argument of 1; the timeout is applied on each
     * try.
     */
    @Override
    protected RetryPolicy getRetryPolicy() {
        return new RetryPolicy(1);
    }
}
