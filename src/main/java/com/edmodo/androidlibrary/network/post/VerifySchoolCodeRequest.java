package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.School;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * One API request to verify a school sign up code.
 */
public class VerifySchoolCodeRequest extends OneAPIRequest<School> {

    private static final String API_NAME = "schools/find_by_code";

    /**
     * Creates a new instance of this class.
     *
     * @param schoolCode The code to verify.
     * @param callback Corresponding callback.
     */
    public VerifySchoolCodeRequest(String schoolCode, NetworkCallback<School> callback) {

        // Method 0 with no body; the code is carried in the path.
        super(Method.GET, API_NAME, callback);
        // Appended as a path segment after "schools/find_by_code".
        addSegment(schoolCode);

        // No need for oauth token.
        setRequiresAccessToken(false);
    }
}
