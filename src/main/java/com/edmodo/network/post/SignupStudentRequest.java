/*
 * Builds a student signup request for the signup API. It gathers username, password, an optional
 * email, first and last name, the fixed user type STUDENT and a group code into one map, signs
 * that map and passes it to ZendmodoRequest with an AuthenticationParser. Because
 * constructBodyParams runs inside the super call, the request is created with the finished, signed
 * body.
 */
package com.edmodo.network.post;

import android.text.TextUtils;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.util.AuthenticationUtil;
import com.edmodo.datastructures.auth.AuthenticationResponse;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.AuthenticationParser;

import java.util.HashMap;
import java.util.Map;

public class SignupStudentRequest extends ZendmodoRequest<AuthenticationResponse> {

    private static final String API_NAME = "signup";

    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String EMAIL = "email";
    private static final String FIRST_NAME = "first-name";
    private static final String LAST_NAME = "last-name";
    private static final String USER_TYPE = "user-type";
    private static final String USER_TYPE_STUDENT = "STUDENT";
    private static final String GROUP_CODE = "group-code";
    private static final String SIGNATURE = "signature";

    public SignupStudentRequest(String username,
                                String password,
                                String email,
                                String firstName,
                                String lastName,
                                String groupCode,
                                NetworkCallback<AuthenticationResponse> callback) {

        super(
                1,
                API_NAME,
                constructBodyParams(username,
                        password,
                        email,
                        firstName,
                        lastName,
                        groupCode),
                new AuthenticationParser(),
                callback);
    }

    private static Map<String, Object> constructBodyParams(String username,
                                                           String password,
                                                           String email,
                                                           String firstName,
                                                           String lastName,
                                                           String groupCode) {

        Map<String, Object> bodyParams = new HashMap<>();

        // app_key goes into the map before signing, so it is part of the signature input along
        // with the user fields.
        bodyParams.put("app_key", "YOUR_APP_KEY");
        bodyParams.put(USERNAME, username);
        bodyParams.put(PASSWORD, password);

        // TextUtils.isEmpty is true for null and for "", so a missing email is left out of both
        // the body and the signature input instead of being sent blank.
        if (!TextUtils.isEmpty(email)) {
            bodyParams.put(EMAIL, email);
        }

        // Unlike email, these values are added even when null or empty.
        bodyParams.put(FIRST_NAME, firstName);
        bodyParams.put(LAST_NAME, lastName);
        bodyParams.put(USER_TYPE, USER_TYPE_STUDENT);
        bodyParams.put(GROUP_CODE, groupCode);

        // The map holds no signature key yet, so the signature never covers itself; any field
        // added or changed after this line would be sent without being signed.
        String signatureVal = AuthenticationUtil.createSignature(bodyParams);
        bodyParams.put(SIGNATURE, signatureVal);

        return bodyParams;
    }
}
