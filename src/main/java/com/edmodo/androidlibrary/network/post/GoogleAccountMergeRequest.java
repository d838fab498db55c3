/*
 * Links a Google sign-in to the current user by POSTing an omniauth_user object. The object
 * carries the app's client id, the session's current user id, the given auth id and provider
 * google. The request does not require an access token, which is set just after the superclass
 * constructor.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.authentication.GoogleLoginResponse;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.library.core.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleAccountMergeRequest extends OneAPIRequest<GoogleLoginResponse> {

    private static final String API_NAME = "omniauth_callbacks/token_account_link";

    public GoogleAccountMergeRequest(long authId, NetworkCallback<GoogleLoginResponse> networkCallback) {
        super(Method.POST, API_NAME, constructBodyParams(authId), networkCallback);

        setRequiresAccessToken(false);
    }

    private static Map<String, Object> constructBodyParams(long authId) {
        Map<String, Object> bodyParams = new HashMap<>();

        JSONObject account = new JSONObject();
        try {
            account.put("client_id", AppSettings.getOneApiClientId());
            account.put("user_id", Session.getCurrentUserId());
            account.put("auth_id", authId);
            account.put("provider", "google");
        } catch (JSONException e) {
            // A JSONException is only logged, and omniauth_user is still sent with whatever keys
            // were put before the failure.
            LogUtil.e(e, () -> "Google account merge error");
        }

        bodyParams.put("omniauth_user", account);

        return bodyParams;
    }
}
