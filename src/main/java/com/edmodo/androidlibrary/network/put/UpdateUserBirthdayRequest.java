/*
 * Builds a PUT request to "profiles" that sets one profile's date of birth and returns the User
 * through a NetworkCallbackWithHeaders. The id is passed to addSegment after the super call.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UpdateUserBirthdayRequest extends OneAPIRequest<User> {

    private final static String API_NAME = "profiles";

    public UpdateUserBirthdayRequest(Date dob, long id, NetworkCallbackWithHeaders<User> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(dob), requestCallback);
        addSegment(id);
    }

    private static Map<String, Object> constructBodyParams(Date dob) {
        Map<String, Object> params = new HashMap<>();
        // The date is formatted with DateUtil.getDueDateString, the same helper the assignment
        // request uses for due dates, and sent under "date_of_birth".
        params.put("date_of_birth", DateUtil.getDueDateString(dob));

        return params;
    }
}
