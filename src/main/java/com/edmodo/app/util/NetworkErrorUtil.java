/*
 * Reads an error code or the first error message out of a server error's response body, returning
 * NO_CODE (-1) or null instead of throwing when the error is not a ServerNetworkError, the body is
 * empty or the field is absent. The int constants are the codes callers compare the result with.
 */
package com.edmodo.app.util;

import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.NetworkResponseData;
import com.edmodo.app.model.network.ServerNetworkError;
import com.edmodo.library.util.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for getting elements out of a {@link NetworkError}.
 */
public class NetworkErrorUtil {

    /**
     * EXTRA_ERROR and CODE are the keys of the body shape {"error": {"code": n}} read by
     * getErrorCode.
     */
    public static final String EXTRA_ERROR             = "error";
    private static final String CODE                    = "code";
    private static final String EXTRA_ERRORS           = "errors";

    public static final int NO_CODE                    = -1;

    public static final int NO_NETWORK_CONNECTION_CODE = 9200;
    public static final int REQUEST_FAILED_CODE        = 9000;
    public static final int REQUEST_NO_ACTION_CODE     = 9100;

    public static final int ERROR_CODE_USER_INFO_NOT_FOUND    = 9400;

    public static final int INVALID_API_REQUEST_CODE        = 1000;
    public static final int MISSING_REQUEST_PARAMETERS_CODE = 2000;
    public static final int MISSING_DATA_PARAMETERS_CODE    = 2100;
    public static final int UNAUTHORIZED_API_REQUEST_CODE   = 3000;
    public static final int INVALID_REQUEST_SIGNATURE_CODE  = 3100;
    public static final int MISSING_TOKEN_CODE              = 3200;
    public static final int INVALID_TOKEN_CODE              = 3210;
    public static final int GROUP_LOCKED_CODE               = 3600;

    public static final int BAD_USER_PASSWORD_CODE          = 4000;
    public static final int MISSING_DATA_PAYLOAD_CODE       = 5000;
    public static final int IDENTIFIER_SUPPLIED_ON_POST_CODE = 5100;
    public static final int IDENTIFIER_MISSING_ON_PUT_CODE   = 5110;

    public static final int INVALID_DATA_CODE               = 6000;
    public static final int NO_ACCESS_TO_DATA_CODE          = 6100;

    public static final int POST_WAITING_MODERATOR           = 7000;

    /**
     * Example: {"error":{"code":3210}} gives 3210, while {"error":{}}, a missing "error" object or
     * a code that cannot be read as an int gives NO_CODE, since optInt falls back to it.
     */
    public static int getErrorCode(JSONObject errorJson) {
        if (errorJson == null) {
            return NO_CODE;
        }

        JSONObject errorSection = errorJson.optJSONObject(EXTRA_ERROR);
        if (errorSection == null) {
            return NO_CODE;
        }

        return errorSection.optInt(CODE, NO_CODE);
    }

    public static int getErrorCode(NetworkError networkError) {

        int errorCode = NO_CODE;

        // A body that is not valid JSON is caught below and leaves errorCode at NO_CODE.
        try {
            if (!(networkError instanceof ServerNetworkError)) {
                return NO_CODE;
            }

            ServerNetworkError serverNetworkError = (ServerNetworkError) networkError;
            String body = serverNetworkError.getBody();

            if (Check.isNullOrEmpty(body)) {
                return NO_CODE;
            }

            JSONObject errorJsonObject = new JSONObject(body);
            errorCode = getErrorCode(errorJsonObject);

        } catch (JSONException e) {
            // Ignore.
        }

        return errorCode;
    }

    public static String getErrors(NetworkError networkError) {
        if (!(networkError instanceof ServerNetworkError)) {
            return null;
        }

        ServerNetworkError serverNetworkError = (ServerNetworkError) networkError;
        String body = serverNetworkError.getBody();

        if (Check.isNullOrEmpty(body)) {
            return null;
        }

        // The body is parsed into NetworkResponseData through JsonUtil; only the first entry of
        // its errors list is returned, and a null result, null list or empty list gives null.
        NetworkResponseData networkResponseData = JsonUtil.fromJson(
                body, new TypeReference<NetworkResponseData>(){});

        if (networkResponseData == null
                || networkResponseData.getErrors() == null
                || networkResponseData.getErrors().isEmpty()) {
            return null;
        }

        return networkResponseData.getErrors().get(0);
    }
}
