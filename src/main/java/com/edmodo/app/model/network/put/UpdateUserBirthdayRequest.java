/*
 * Builds a PUT to the profiles endpoint for one user, with the birth date under date_of_birth,
 * formatted by DateUtil's due-date formatter, and parses the reply as a User.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UpdateUserBirthdayRequest extends OneAPIRequest<User> {

    private static final String API_NAME = "profiles";

    public UpdateUserBirthdayRequest(Date date, long userId, NetworkCallbackWithHeaders<User> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(date), callback);
        // The user id is added as a path segment only after the base constructor has set up the
        // method, endpoint name and body.
        addSegment(userId);
    }

    /**
     * Static so it can be called inside the super(...) argument list, before the instance exists.
     */
    private static Map<String, Object> constructBodyParams(Date date) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("date_of_birth", DateUtil.getDueDateString(date));
        return bodyParams;
    }
}
