package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * One API request to verify a group sign up code.
 */
public class VerifyGroupCodeRequest extends OneAPIRequest<Group> {

    private static final String API_NAME = "groups/with_any_code";

    /**
     * Creates a new instance of this class.
     *
     * @param groupCode The code to verify.
     * @param callback Corresponding callback.
     */
    public VerifyGroupCodeRequest(String groupCode, NetworkCallback<Group> callback) {

        // Method 0 with no body; the code is put in the URL path.
        super(Method.GET, API_NAME, callback);
        // The code is appended as a path segment, for example "groups/with_any_code/ABC".
        addSegment(groupCode);

        // No need for oauth token.
        setRequiresAccessToken(false);
    }
}
