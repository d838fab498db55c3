/*
 * Reads error details from failed network responses: a numeric code from the body's error.code
 * JSON field, whether the HTTP status was 404, and the first message in the body's errors list.
 * Each lookup falls back to NO_CODE, -1 or null instead of throwing when the response, body or
 * field is absent.
 */
package com.edmodo.util;

import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.NetworkResponseData;
import com.edmodo.app.util.Check;
import com.edmodo.library.util.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class NetworkErrorUtil {

    /**
     * Codes that getErrorCode may return, for callers to compare against; NO_CODE marks that none
     * was found.
     */
    public static final int INVALID_API_REQUEST_CODE = 1000;
    public static final int MISSING_REQUEST_PARAMETERS_CODE = 2000;
    public static final int MISSING_DATA_PARAMETERS_CODE = 2100;
    public static final int UNAUTHORIZED_API_REQUEST_CODE = 3000;
    public static final int INVALID_REQUEST_SIGNATURE_CODE = 3100;
    public static final int MISSING_TOKEN_CODE = 3200;
    public static final int INVALID_TOKEN_CODE = 3210;
    public static final int GROUP_LOCKED_CODE = 3600;
    public static final int BAD_USER_PASSWORD_CODE = 4000;
    public static final int MISSING_DATA_PAYLOAD_CODE = 5000;
    public static final int IDENTIFIER_SUPPLIED_ON_POST_CODE = 5100;
    public static final int IDENTIFIER_MISSING_ON_PUT_CODE = 5110;
    public static final int INVALID_DATA_CODE = 6000;
    public static final int NO_ACCESS_TO_DATA_CODE = 6100;
    public static final int REQUEST_FAILED_CODE = 9000;
    public static final int REQUEST_NO_ACTION_CODE = 9100;
    public static final int NO_NETWORK_CONNECTION_CODE = 9200;
    public static final int ERROR_CODE_USER_INFO_NOT_FOUND = 9400;
    public static final int POST_WAITING_MODERATOR = 7000;
    public static final int NO_CODE = -1;

    private static final String EXTRA_ERRORS = "errors";
    private static final String CODE = "code";
    public static final String EXTRA_ERROR = "error";

    /**
     * Reads error.code from a parsed body: {"error":{"code":3210}} gives 3210. A null object, a
     * missing or non-object error field, or a missing code gives NO_CODE. optInt also parses
     * numeric strings, so "3210" gives 3210 too.
     */
    public static int getErrorCode(JSONObject jsonObject) {
        if (jsonObject == null) {
            return NO_CODE;
        }

        JSONObject errorObject = jsonObject.optJSONObject(EXTRA_ERROR);

        if (errorObject == null) {
            return NO_CODE;
        }

        return errorObject.optInt(CODE, NO_CODE);
    }

    /**
     * A body that is not a JSON object, such as an array or plain text, makes the JSONObject
     * constructor throw and yields NO_CODE.
     */
    public static int getErrorCode(NetworkError error) {
        try {
            if (error != null && error.networkResponse != null
                    && error.networkResponse.getData() != null) {
                String data = error.networkResponse.getData();
                JSONObject jsonObject = new JSONObject(data);
                return getErrorCode(jsonObject);
            }
        } catch (JSONException e) {
            return NO_CODE;
        }

        return NO_CODE;
    }

    public static boolean isNotFoundError(NetworkError error) {
        return getStatusCode(error) == HttpURLConnection.HTTP_NOT_FOUND;
    }

    /**
     * Returns -1 when there is no error or no response, so isNotFoundError is false for errors
     * without a response.
     */
    private static int getStatusCode(NetworkError error) {
        if (error != null && error.networkResponse != null) {
            return error.networkResponse.getStatusCode();
        }
        return -1;
    }

    /**
     * Maps the body onto NetworkResponseData and returns its first error string. A null error, a
     * missing or empty body, a null parse result or an empty errors list gives null.
     */
    public static String getErrors(NetworkError error) {
        String errorReason = null;

        if (error != null && error.networkResponse != null && !Check
                .isNullOrEmpty(error.networkResponse.getData())) {
            NetworkResponseData data = JsonUtil
                    .fromJson(error.networkResponse.getData(),
                            new TypeReference<NetworkResponseData>() {
                            });

            if (data != null && data.getErrors() != null
                    && !data.getErrors().isEmpty()) {
                errorReason = data.getErrors().get(0);
            }
        }

        return errorReason;
    }
}
