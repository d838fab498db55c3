package com.edmodo.network.get;

import com.edmodo.datastructures.Group;
import com.edmodo.datastructures.grades.AssignmentDescription;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.AssignmentsParser;
import com.edmodo.util.edmodo.GroupsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Retrieves all assignments of a group or a list of groups
 * <p>
 * Required parameters
 * * group_ids
 */
public class AssignmentsRequest extends ZendmodoRequest<ArrayList<AssignmentDescription>> {
    private static final String API_NAME = "assignments";

    /**
     * @param callback result callback
     * @param groups the list of groups to get Assignments from
     */
    public AssignmentsRequest(NetworkCallback<ArrayList<AssignmentDescription>> callback, List<Group> groups) {
        // The parser turns the response into a list of assignment descriptions across all the
        // requested groups.
        super(Method.GET, API_NAME, new AssignmentsParser(), callback);

        // Every group's id is packed into one JSON array, so a single request covers all the
        // groups in the list.
        JSONArray groupIdsJSONArray = GroupsUtil.groupIdsToJSONArray(groups);
        addUrlParam("group_ids", groupIdsJSONArray);
    }
}
