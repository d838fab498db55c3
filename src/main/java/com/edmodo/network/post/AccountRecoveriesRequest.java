/*
 * Builds a POST to "account_recoveries" carrying the email or username that was entered, and
 * parses the reply into an AccountRecovery.
 */
package com.edmodo.network.post;

import android.text.TextUtils;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.auth.AccountRecovery;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.oneapi.AccountRecoveryParser;

import java.util.HashMap;
import java.util.Map;

public class AccountRecoveriesRequest extends OneAPIRequest<AccountRecovery> {

    private static final String API_NAME = "account_recoveries";

    public AccountRecoveriesRequest(String emailOrUsername,
                                    NetworkCallback<AccountRecovery> callback) {
        super(Method.POST, API_NAME,
                constructBodyParams(emailOrUsername),
                new AccountRecoveryParser(),
                callback);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Either one gives an empty body map with no
     * "identification" key, rather than a key with a blank value.
     */
    private static Map<String, Object> constructBodyParams(String emailOrUsername) {
        Map<String, Object> bodyParams = new HashMap<>();
        if (!TextUtils.isEmpty(emailOrUsername)) {
            bodyParams.put("identification", emailOrUsername);
        }

        return bodyParams;
    }
}
