/*
 * Maps one user assignment entry to a UserAssignment that links its own id to an assignment id. It
 * also carries the submitted content and a Date converted from the turned_in_date UTC string
 * through DateUtil. All four keys are required and throw JSONException when missing.
 */
package com.edmodo.network.parsers.notifications.lookup;

import com.edmodo.datastructures.notifications.lookup.UserAssignment;
import com.edmodo.network.parsers.JSONObjectParser;
import com.edmodo.app.util.DateUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAssignmentParser extends JSONObjectParser<UserAssignment> {

    private static final String USER_ASSIGNMENT_ID = "user_assignment_id";
    private static final String ASSIGNMENT_ID = "assignment_id";
    private static final String CONTENT = "content";
    private static final String TURNED_IN_DATE = "turned_in_date";


    @Override
    public UserAssignment parse(JSONObject json) throws JSONException {
        int userAssignmentId = json.getInt(USER_ASSIGNMENT_ID);
        int assignmentId = json.getInt(ASSIGNMENT_ID);
        String content = json.getString(CONTENT);
        String turnedInDateString = json.getString(TURNED_IN_DATE);
        Date turnedInDate = DateUtil.getDateFromUTCString(turnedInDateString);

        return new UserAssignment(userAssignmentId, assignmentId, content, turnedInDate);
    }

}
