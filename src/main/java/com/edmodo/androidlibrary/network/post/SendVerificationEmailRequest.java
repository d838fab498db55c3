package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.ValidateEmail;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * One API request to send a verification email
 */
public class SendVerificationEmailRequest extends OneAPIRequest<ValidateEmail> {

    private static final String API_NAME = "emails/send_verification_email";

    /**
     * Parameter keys for the network request.
     */
    private static final String EMAIL = "email";

    /**
     * Initializes and returns a new request instance for sending a verification email.
     *
     * @param email The email address to verify.
     * @param callback Network callback to be invoked when the request completes.
     */
    public SendVerificationEmailRequest(String email,
            NetworkCallback<ValidateEmail> callback) {
        super(Method.POST, API_NAME, constructBodyParams(email), callback);
    }

    /**
     * Constructs and returns the appropriate map of parameters ready to be used in the request.
     *
     * @param email The email address to verify.
     * @return The constructed parameters.
     */
    private static Map<String, Object> constructBodyParams(String email) {
        Map<String, Object> bodyParams = new HashMap<>();
        // The body holds only the email address.
        bodyParams.put(EMAIL, email);

        return bodyParams;
    }
}
