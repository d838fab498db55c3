/*
 * Sets or clears a user's school with a PUT to the profiles endpoint, turning special id values
 * into named school kinds in the body. Once the response arrives, emit updates the session's
 * school verification status and, if the returned user is the current one, the stored profile, and
 * then invokes the callback.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.School;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.EdmodoRequestResult;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UpdateUserSchoolRequest extends OneAPIRequest<User> {

    private static final String API_NAME = "profiles";

    private static final String VALUE_HOME = "home";
    private static final String VALUE_HIGHER_ED = "higher_ed";
    /**
     * Every body variant uses this single key; only the value changes.
     */
    private static final String KEY_SCHOOL_ID = "school_id";

    public UpdateUserSchoolRequest(long userId, School school, NetworkCallbackWithHeaders<User> callback) {
        // Only the School's id is read, so this constructor builds the same body as the id-based
        // one for the same id.
        super(Method.PUT, API_NAME, constructBodyParams(school.getId()), callback);

        addSegment(userId);
    }

    public UpdateUserSchoolRequest(long userId, long schoolId, NetworkCallbackWithHeaders<User> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(schoolId), callback);

        addSegment(userId);
    }

    /**
     * Traced: id 0 stores a null value under school_id, -1 stores "home", -2 stores "higher_ed",
     * and 12345 is stored as the Long 12345.
     */
    private static Map<String, Object> constructBodyParams(long id) {
        Map<String, Object> bodyParams = new HashMap<>();

        // 0 clears the school, -1 means home school, -2 means higher education
        if (id == 0) {
            bodyParams.put(KEY_SCHOOL_ID, null);
        } else if (id == -1L) {
            bodyParams.put(KEY_SCHOOL_ID, VALUE_HOME);
        } else if (id == -2L) {
            bodyParams.put(KEY_SCHOOL_ID, VALUE_HIGHER_ED);
        } else {
            bodyParams.put(KEY_SCHOOL_ID, id);
        }
        return bodyParams;
    }

    @Override
    protected void emit(Function1<? super EdmodoRequestResult<User>, Unit> callback) throws Exception {
        EdmodoRequestResult<User> result = request();
        if (result.getResult() != null) {
            User updatedUser = result.getResult();

            // A missing or empty status resets the session value to an empty string instead of
            // keeping the old one, and this happens for whichever user came back, not just the
            // current one.
            if (updatedUser != null && !Check.isNullOrEmpty(updatedUser.getSchoolVerificationStatus())) {
                Session.setCurrentUserSchoolVerificationStatus(updatedUser.getSchoolVerificationStatus());
            } else {
                Session.setCurrentUserSchoolVerificationStatus("");
            }

            // Update user profile on Session if this is current user
            if (updatedUser != null && updatedUser.getId() == Session.getCurrentUserId()) {
                Session.saveCurrentUserProfile(updatedUser);
            }
        }

        // Runs whether or not a result came back, and only after the session writes above.
        callback.invoke(result);
    }
}
