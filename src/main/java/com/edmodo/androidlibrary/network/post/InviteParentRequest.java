package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.ParentInvitation;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One API request to invite a parent to sign up.
 */
public class InviteParentRequest extends OneAPIRequest<ParentInvitation> {

    private static final String API_NAME = "parent_invitations";

    /**
     * Creates a new instance of this class.
     *
     * @param studentId Id of the student whose parent is being invited.
     * @param parentEmail The email of the parent.
     * @param callback Corresponding callback.
     */
    public InviteParentRequest(long studentId, String parentEmail,
            NetworkCallback<ParentInvitation> callback) {
        // The body nests the invitation fields under "parent_invitation" as a JSON object, not as
        // flat top-level keys.
        super(Method.POST, API_NAME, constructBodyParams(studentId, parentEmail), callback);
    }

    /**
     * @param studentId Id of the student whose parent is being invited.
     * @param parentEmail The email of the parent.
     * @return The constructed parameters.
     */
    private static Map<String, Object> constructBodyParams(long studentId, String parentEmail) {
        Map<String, Object> innerParams = new HashMap<>();
        innerParams.put("student_id", studentId);
        // Always sent as true, so the invited parent is also enrolled for this student.
        innerParams.put("enroll", true);
        innerParams.put("email", parentEmail);
        Map<String, Object> outerParams = new HashMap<>();
        // The server expects the inner fields wrapped in a JSONObject under "parent_invitation"; a
        // plain nested map would not take this shape.
        outerParams.put("parent_invitation", new JSONObject(innerParams));
        return outerParams;
    }
}
