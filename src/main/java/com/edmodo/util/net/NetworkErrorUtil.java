package com.edmodo.util.net;

import android.os.Bundle;

import com.edmodo.datastructures.ErrorData;

import org.json.JSONObject;

public class NetworkErrorUtil {
    public static final int NO_CODE = -1;

    public static final int INVALID_API_REQUEST_CODE       = 1000;
    public static final int MISSING_REQUEST_PARAMETERS_CODE= 2000;
    public static final int MISSING_DATA_PARAMETERS_CODE   = 2100;

    public static final int UNAUTHORIZED_API_REQUEST_CODE  = 3000;
    public static final int INVALID_REQUEST_SIGNATURE_CODE = 3100;
    public static final int MISSING_TOKEN_CODE             = 3200;
    public static final int INVALID_TOKEN_CODE             = 3210;

    public static final int GROUP_LOCKED_CODE              = 3600;
    public static final int BAD_USER_PASSWORD_CODE         = 4000;
    public static final int ERROR_CODE_USER_INFO_NOT_FOUND = 9400;

    public static final int MISSING_DATA_PAYLOAD_CODE      = 5000;
    public static final int IDENTIFIER_MISSING_ON_PUT_CODE = 5110;
    public static final int IDENTIFIER_SUPPLIED_ON_POST_CODE= 5100;

    public static final int INVALID_DATA_CODE              = 6000;

    public static final int NO_ACCESS_TO_DATA_CODE         = 6100;

    /**
     * The post is waiting for a moderator's approval.
     */
    public static final int POST_WAITING_MODERATOR = 7000;

    public static final int REQUEST_FAILED_CODE       = 9000;
    public static final int REQUEST_NO_ACTION_CODE    = 9100;
    public static final int NO_NETWORK_CONNECTION_CODE= 9200;

    private static final String ERROR = "error";
    private static final String CODE  = "code";


    /**
     * @param bundle
     * Returns error code for error in the callback bundle, or NO_CODE if no error
     * or no error code
     */
    public static int getErrorCode(Bundle bundle) {
        // A bundle without the error key, or a null bundle, yields NO_CODE.
        int errorCode = NO_CODE;
        if(bundle != null && bundle.containsKey(ERROR)) {
            ErrorData error = bundle.getParcelable(ERROR);
            // If the key is present but maps to null or a non-ErrorData value, this call fails.
            errorCode = error.getErrorCode();
        }
        return errorCode;
    }

    /**
     * @param jsonData
     * Returns error code for error in the given JSON,
     * or NO_CODE if no error or no error code
     */
    public static int getErrorCode(JSONObject jsonData) {
        int errorCode = NO_CODE;
        if (jsonData != null) {
            JSONObject errorData = jsonData.optJSONObject(ERROR);
            if(errorData != null) {
                // Both a missing "code" field and a non-numeric one fall back to NO_CODE, e.g.
                // {"error":{}} returns -1.
                errorCode = errorData.optInt(CODE, NO_CODE);
            }
        }
        return errorCode;
    }
}
