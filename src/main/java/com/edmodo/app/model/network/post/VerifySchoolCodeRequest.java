/*
 * Sends a GET to schools/find_by_code with the code added as a segment and the access-token
 * requirement turned off, then hands the matching School to the callback.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.School;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

/**
 * Verify a school code
 */
public class VerifySchoolCodeRequest extends OneAPIRequest<School> {

    private static final String API_NAME = "schools/find_by_code";

    public VerifySchoolCodeRequest(String code,
            NetworkCallback<School> callback) {

        super(Method.GET, API_NAME, callback);
        addSegment(code);
        setRequiresAccessToken(false);
    }

}
