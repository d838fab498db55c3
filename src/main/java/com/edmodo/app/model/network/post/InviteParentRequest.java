package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.ParentInvitation;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request for a student to invite his parent.
 */
public class InviteParentRequest extends OneAPIRequest<ParentInvitation> {

    private static final String API_NAME = "parent_invitations";

    /**
     * Construct the ParentInvitation request.
     *
     * @param childId The id of user who is sending invitation - the student id
     * @param email Parent's email address
     * @param callback Network callback
     */
    public InviteParentRequest(long childId, String email, NetworkCallback<ParentInvitation> callback) {
        super(Method.POST, API_NAME, constructBodyParams(childId, email), callback);
    }

    private static Map<String, Object> constructBodyParams(long childId, String email) {
        Map<String, Object> value = new HashMap<>();
        value.put("student_id", childId);
        // "enroll" is always true.
        value.put("enroll", true);
        value.put("email", email);

        // The fields are nested under "parent_invitation" as one JSON object instead of sitent at
        // the top level.
        JSONObject objects = new JSONObject(value);

        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("parent_invitation", objects);
        return bodyParams;
    }
}
