/*
 * Posts a password-reset request built from an email address, with no parser supplied for the
 * JSONObject result.
 */
package com.edmodo.network.post;

import android.text.TextUtils;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPasswordRequest extends ZendmodoRequest<JSONObject> {

    private static final String API_NAME = "passwordresetrequest";

    /**
     * Fixed value sent as the client field of every request.
     */
    private static final int CLIENT_ANDROID = 2;

    public ForgotPasswordRequest(String email, NetworkCallback<JSONObject> callback) {
        super(Method.POST, API_NAME, constructBodyParams(email), null, callback);
    }

     /**
      * The email key is left out entirely when the address is null or empty, while the client
      * field is added in every case, so an empty email still yields a body holding just the client
      * value.
      */
     private static Map<String, Object> constructBodyParams(String email) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(email)) {
            bodyParams.put("email", email);
        }
        bodyParams.put("client", CLIENT_ANDROID);
        return bodyParams;
    }
}
