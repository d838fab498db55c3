/*
 * Signs in with a Google id token by POSTing an omniauth_user object to the token sign-in
 * endpoint, without requiring an access token. The object carries both the OneAPI and Snapshot
 * client ids, the id token, the OneAPI auth code and provider google, plus the user id when one is
 * given.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.authentication.GoogleLoginResponse;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.library.core.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleLoginRequest extends OneAPIRequest<GoogleLoginResponse> {

    private static final String API_NAME = "omniauth_callbacks/token_signin";

    public GoogleLoginRequest(Long userId,
            String idToken,
            String oneApiCode,
            NetworkCallback<GoogleLoginResponse> networkCallback) {
        super(Method.POST, API_NAME, constructBodyParams(userId, idToken, oneApiCode), networkCallback);

        setRequiresAccessToken(false);
    }

    private static Map<String, Object> constructBodyParams(Long userId, String idToken, String oneApiCode) {
        Map<String, Object> bodyParams = new HashMap<>();

        JSONObject account = new JSONObject();
        try {
            account.put("client_id", AppSettings.getOneApiClientId());
            account.put("snapshot_client_id", AppSettings.getSnapshotClientId());
            account.put("id_token", idToken);
            account.put("auth_code", oneApiCode);
            account.put("provider", "google");
            // userId is a boxed Long so that null is allowed, and in that case user_id is left out
            // entirely.
            if (userId != null) {
                account.put("user_id", userId);
            }
        } catch (JSONException e) {
            // As in the account merge request, a JSONException is only logged, and the partly
            // filled object is still sent.
            LogUtil.e(e, () -> "Google login error.");
        }

        bodyParams.put("omniauth_user", account);

        return bodyParams;
    }
}
