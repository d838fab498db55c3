package com.edmodo.util;

import com.edmodo.androidlibrary.network.NetworkError;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyUtil {

    private static final String ERROR = "error";
    private static final String CODE = "code";

    /**
     * This is thirty seconds, in milliseconds.
     */
    public static final int TIME_OUT_IN_MILLISECONDS = 30000;

    /**
     * Returns the error code found in the response body of the given error.
     * -1 if the error or the error code could not be found.
     *
     * @param error the error to retrieve the error code from
     *
     * @return the error code found in the given error. -1 if the error or the
     * error code could not be found.
     */
    public static int getErrorCode(NetworkError error) {
        // -1 is returned for a null error, a missing response or body, or a body that is not JSON.
        int errorCode = -1;
        try {
            // Checks and retrieves the <code>jsonString<code> from {@link NetworkResponse}.
            if (error != null && (error.networkResponse != null)
                    && (error.networkResponse.getData() != null)) {
                final String jsonString = error.networkResponse.getData();
                final JSONObject jsonObject = new JSONObject(jsonString);
                // Retrieve the error code from {@link NetworkResponse}.
                errorCode = NetworkErrorUtil.getErrorCode(jsonObject);
            }

        } catch (JSONException jsonException) {
            // Body is not JSON; keep -1.
        }

        return errorCode;
    }

    /**
     * Returns the error response HTTP status code for any {@link NetworkError
     * Error}. -1 if the status code could not be found.
     *
     * @param error the error to retrieve the error status code from
     *
     * @return the HTTP status code found in the given error. -1 if the status
     * code could not be found.
     */
    public static int statusCode(NetworkError error) {
        // Without a network response, for example on a timeout or no connection, there is no
        // status code, so -1 is returned.
        return (error == null || error.networkResponse == null) ? -1
                : error.networkResponse.getStatusCode();
    }

    public static boolean isNotFoundError(NetworkError error) {
        return statusCode(error) == 404;
    }

}
