/*
 * Sends a parent invitation for a student, with ParentInvitationParser reducing the response to a
 * Long for the callback.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.ParentInvitationParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class InviteParentRequest extends OneAPIRequest<Long> {

    private static final String API_NAME = "parent_invitations";

    private static final String STUDENT_ID = "student_id";

    /**
     * Callers pass one of these as contactInfoKey to choose whether the invitation goes by email
     * or by phone.
     */
    public static final String KEY_EMAIL_ADDRESS = "email";
    public static final String KEY_PHONE_NUMBER = "phone_number";

    public InviteParentRequest(long studentId, String contactInfoKey, String contactInfoValue,
                               NetworkCallback<Long> callback) {
        super(
            1,
            API_NAME,
            constructBodyParams(studentId, contactInfoKey, contactInfoValue),
            new ParentInvitationParser(),
            callback
        );
    }

    private static Map<String, Object> constructBodyParams(long studentId, String contactInfoKey,
                                                           String contactInfoValue) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put(STUDENT_ID, studentId);
        // The caller's key is used as the map key exactly as given, with no check against the two
        // public constants, so any other string would be sent as its own field.
        bodyParams.put(contactInfoKey, contactInfoValue);
        return bodyParams;
    }

}
