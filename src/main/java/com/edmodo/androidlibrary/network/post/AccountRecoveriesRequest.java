/*
 * Starts account recovery with a POST to account_recoveries whose body carries the email as
 * identification, and marks the request as not needing an access token.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.auth.AccountRecovery;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.HashMap;
import java.util.Map;

public class AccountRecoveriesRequest extends OneAPIRequest<AccountRecovery> {
    private static final String API_NAME = "account_recoveries";

    public AccountRecoveriesRequest(String email, NetworkCallback<AccountRecovery> callback) {
        super(Method.POST, API_NAME, constructBodyParams(email), callback);
        // Runs after super so it overrides the superclass default for this request only.
        setRequiresAccessToken(false);
    }

    private static Map<String, Object> constructBodyParams(String email) {
        Map<String, Object> bodyParams = new HashMap<>();
        // A null or empty email yields an empty body instead of an identification field with no
        // value.
        if (!Check.isNullOrEmpty(email)) {
            bodyParams.put("identification", email);
        }

        return bodyParams;
    }
}
