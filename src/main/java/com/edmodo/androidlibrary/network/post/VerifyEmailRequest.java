package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.ValidateEmail;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * One API request to verify whether an email is available for signup.
 */
public class VerifyEmailRequest extends OneAPIRequest<ValidateEmail> {

    private static final String API_NAME = "emails/validate";

    /**
     * Creates a new instance of this class.
     *
     * @param email User's email address.
     * @param callback Corresponding callback.
     */
    public VerifyEmailRequest(String email, NetworkCallback<ValidateEmail> callback) {

        super(Method.POST, API_NAME, constructBodyParams(email), callback);

        // No need for oauth token.
        setRequiresAccessToken(false);
    }

    /**
     * Constructs and returns the appropriate map of parameters ready to be used in the request.
     *
     * @param email User's email address.
     * @return The constructed parameters.
     */
    private static Map<String, Object> constructBodyParams(String email) {
        Map<String, Object> params = new HashMap<>();
        // The body holds only the address; this request only checks it and does not send mail.
        params.put("email", email);
        return params;
    }
}
