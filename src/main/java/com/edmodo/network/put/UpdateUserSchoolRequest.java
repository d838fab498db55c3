/*
 * Sends a PUT to users that sets a user's school, adding the user id as a path segment and parsing
 * the reply into a User. The body's school_id is derived from the School's id: three special ids
 * map to special values, and any other id is sent as it is.
 */
package com.edmodo.network.put;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.datastructures.School;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserSchoolRequest extends OneAPIRequest<User>
{
    private static final String API_NAME = "users";

    private static final String KEY_SCHOOL_ID = "school_id";

    private static final String VALUE_HIGHER_ED = "higher_ed";
    private static final String VALUE_HOME = "home";


    public UpdateUserSchoolRequest(long userId, School school, BaseNetworkCallback<User> callback)
    {
        super(Method.PUT, API_NAME, constructBodyParams(school), new UserParser(),
                callback);

        addSegment(userId);
    }


    private static Map<String, Object> constructBodyParams(School school)
    {
        Map<String, Object> bodyParams = new HashMap<>();

        int schoolId = school.getId();

        // For example, an id equal to School.ID_HIGHER_ED sends school_id as the string higher_ed,
        // and ID_NO_SCHOOL sends an explicit null, which HashMap accepts as a value. An ordinary
        // id such as 42 is sent as its Integer value.
        switch(schoolId)
        {
            case School.ID_NO_SCHOOL:
                bodyParams.put(KEY_SCHOOL_ID, null);
                break;

            case School.ID_HIGHER_ED:
                bodyParams.put(KEY_SCHOOL_ID, VALUE_HIGHER_ED);
                break;

            case School.ID_HOME_SCHOOL:
                bodyParams.put(KEY_SCHOOL_ID, VALUE_HOME);
                break;

            default:
                bodyParams.put(KEY_SCHOOL_ID, schoolId);
        }

        return bodyParams;
    }

}
