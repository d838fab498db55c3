/*
 * Builds a PUT request to the groups endpoint that sends a group's editable settings and parses
 * the reply into a Group with GroupParser. The body map is built from the group first, and the
 * group's id is then added as a path segment. The group's default membership type must equal one
 * of the two Group constants, or construction fails.
 */
package com.edmodo.network.put;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.parser.GroupParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateGroupRequest extends OneAPIRequest<Group>
{
    private static final String API_NAME = "groups";

    private static final String TITLE = "title";
    private static final String SUBJECT = "subject";
    private static final String START_LEVEL = "start_level";
    private static final String END_LEVEL = "end_level";
    private static final String MODERATE_POSTS_AND_REPLIES = "moderate_posts_and_replies";
    private static final String DEFAULT_MEMBERSHIP_TYPE = "default_membership_type";

    private static final String MEMBERSHIP_READ_ONLY = "read_only_member";
    private static final String MEMBERSHIP_READ_WRITE = "read_write_member";


    public UpdateGroupRequest(Group group, BaseNetworkCallback<Group> callback)
    {
        // constructBodyParams is static because it runs as an argument to super, before the
        // instance exists.
        super(Method.PUT, API_NAME, constructBodyParams(group), new GroupParser(), callback);

        addSegment(group.getId());
    }


    private static Map<String, Object> constructBodyParams(Group group)
    {
        Map<String, Object> bodyParams = new HashMap<String, Object>();

        bodyParams.put(TITLE, group.getName());
        bodyParams.put(SUBJECT, group.getSubject());
        bodyParams.put(START_LEVEL, group.getStartLevel());
        bodyParams.put(END_LEVEL, group.getEndLevel());
        bodyParams.put(MODERATE_POSTS_AND_REPLIES, group.isModerated());

        // The membership type is compared with == against Group's two constants and mapped to the
        // string the server expects. Any other value throws IllegalStateException, so a request is
        // never built without default_membership_type.
        if (group.getDefaultMembershipType() == Group.MEMBERSHIP_READ_ONLY) {
            bodyParams.put(DEFAULT_MEMBERSHIP_TYPE, MEMBERSHIP_READ_ONLY);
        }
        else if (group.getDefaultMembershipType() == Group.MEMBERSHIP_READ_WRITE) {
            bodyParams.put(DEFAULT_MEMBERSHIP_TYPE, MEMBERSHIP_READ_WRITE);
        }
        else {
            throw new IllegalStateException("Invalid membership type.");
        }

        return bodyParams;
    }
}
