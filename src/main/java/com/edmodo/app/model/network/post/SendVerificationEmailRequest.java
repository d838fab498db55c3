/*
 * Posts a single email address to emails/send_verification_email and delivers the resulting
 * ValidateEmail to the callback.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.ValidateEmail;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class SendVerificationEmailRequest extends OneAPIRequest<ValidateEmail> {
    private static final String API_NAME = "emails/send_verification_email";

    private static final String EMAIL = "email";

    public SendVerificationEmailRequest(String email, NetworkCallback<ValidateEmail> callback) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(email),
                callback);
    }

    /**
     * The body has one entry under EMAIL. The address is stored unchanged, with no trimming or
     * format check here, so a null or malformed address goes out exactly as given.
     */
    private static Map<String, Object> constructBodyParams(String email) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put(EMAIL, email);

        return bodyParams;
    }
}
