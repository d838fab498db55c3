/*
 * Starts account recovery with a POST to account_recoveries, sending the given identification
 * nested as {"account_recovery": {"identification": ...}}.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.auth.AccountRecovery;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class AccountRecoveriesRequest extends OneAPIRequest<AccountRecovery> {
    private static final String API_NAME = "account_recoveries";

    public AccountRecoveriesRequest(String identification, NetworkCallback<AccountRecovery> callback) {
        super(Method.POST, API_NAME, constructBodyParams(identification), callback);
        // Marks this request as not requiring an access token, so it can be built for a user who
        // has none.
        setRequiresAccessToken(false);
    }

    private static Map<String, Object> constructBodyParams(String identification) {
        Map<String, Object> body = new HashMap<>();
        // The identification goes in an inner map, not at the top level of the body.
        Map<String, Object> accountRecovery = new HashMap<>();
        accountRecovery.put("identification", identification);
        body.put("account_recovery", accountRecovery);

        return body;
    }
}
