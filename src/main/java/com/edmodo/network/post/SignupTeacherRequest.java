/*
 * Builds a teacher signup request for the signup API. Email, password, title, first and last name
 * and the fixed user type TEACHER go into one map, which is signed and passed to ZendmodoRequest
 * with an AuthenticationParser. Unlike the student form there is no username or group code, and
 * email is always sent, even when empty.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.util.AuthenticationUtil;
import com.edmodo.datastructures.auth.AuthenticationResponse;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.AuthenticationParser;

import java.util.HashMap;
import java.util.Map;

public class SignupTeacherRequest extends ZendmodoRequest<AuthenticationResponse> {

    private static final String API_NAME = "signup";

    private static final String PASSWORD = "password";
    private static final String EMAIL = "email";
    private static final String TITLE = "title";
    private static final String FIRST_NAME = "first-name";
    private static final String LAST_NAME = "last-name";
    private static final String USER_TYPE = "user-type";
    private static final String USER_TYPE_TEACHER = "TEACHER";
    private static final String SIGNATURE = "signature";

    public SignupTeacherRequest(String email,
                                String password,
                                String title,
                                String firstName,
                                String lastName,
                                NetworkCallback<AuthenticationResponse> callback) {

        super(
                1,
                API_NAME,
                constructBodyParams(email,
                        password,
                        title,
                        firstName,
                        lastName),
                new AuthenticationParser(),
                callback);
    }

    private static Map<String, Object> constructBodyParams(String email,
                                                           String password,
                                                           String title,
                                                           String firstName,
                                                           String lastName) {

        Map<String, Object> bodyParams = new HashMap<>();

        // app_key is added before signing, so the signature covers it together with the teacher's
        // fields.
        bodyParams.put("app_key", "YOUR_APP_KEY");
        bodyParams.put(EMAIL, email);
        bodyParams.put(PASSWORD, password);
        bodyParams.put(TITLE, title);
        bodyParams.put(FIRST_NAME, firstName);
        bodyParams.put(LAST_NAME, lastName);
        bodyParams.put(USER_TYPE, USER_TYPE_TEACHER);

        // Computed over the map before SIGNATURE is added; adding a field after this point would
        // send it unsigned.
        String signatureVal = AuthenticationUtil.createSignature(bodyParams);

        bodyParams.put(SIGNATURE, signatureVal);

        return bodyParams;
    }
}
