package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.AssignmentsParser;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class GetAssignmentsRequest extends OneAPIRequest<List<Assignment>> {

    private static final String API_NAME = "assignments";

    private static final String GROUP_IDS = "group_ids";

    /**
     * @param groupMemberships must not be null
     * @param callback
     */
    public GetAssignmentsRequest(NetworkCallback<List<Assignment>> callback,
                                 List<GroupMembership> groupMemberships) {
        super(Method.GET, API_NAME, new AssignmentsParser(), callback);

        // This builds a comma-separated ID list with no trailing comma, e.g. groups 5, 9 and 12
        // give "5,9,12".
        StringBuilder buffer = new StringBuilder();
        // An empty list leaves the buffer empty, so group_ids is sent as an empty string. A null
        // list throws before any parameter is set.
        for (int i = 0; i < groupMemberships.size(); i++) {
            // Append group ID
            long groupId = groupMemberships.get(i).getGroup().getId();

            // Only the last element skips the separator, which keeps the output free of a dangling
            // comma.
            if (i == groupMemberships.size() - 1) {
                // Last item - don't add separator
                buffer.append(groupId);
            } else {
                // Add separator
                buffer.append(groupId).append(",");
            }
        }

        // Set parameters for the request
        addUrlParam(GROUP_IDS, buffer.toString());
    }

    /**
     * @param membership must not be null.
     * @param callback
     */
    public GetAssignmentsRequest(NetworkCallback<List<Assignment>> callback,
                                 GroupMembership membership) {
        super(Method.GET, API_NAME, new AssignmentsParser(), callback);

        // Set parameters for the request
        addUrlParam(GROUP_IDS, membership.getGroup().getId());
    }
}
