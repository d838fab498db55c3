/*
 * Looks up a group by code with a GET on groups/with_any_code. The code is added as a segment and
 * the access-token requirement is turned off for this request.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class VerifyGroupCodeRequest extends OneAPIRequest<Group> {

    private static final String API_NAME = "groups/with_any_code";

    public VerifyGroupCodeRequest(String code, NetworkCallback<Group> callback) {
        super(Method.GET, API_NAME, callback);
        addSegment(code);
        setRequiresAccessToken(false);
    }

}
