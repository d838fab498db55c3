/*
 * Builds a PUT request to "profiles" that sets a user's school and keeps the session's school
 * verification status in step with the reply. The body maps three special School ids to fixed
 * school_id values and sends any other id as a number. The overridden emit runs request(), updates
 * Session when a user comes back, and then passes the result to the callback.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.School;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UpdateUserSchoolRequest extends OneAPIRequest<User> {

    private final static String API_NAME = "profiles";

    private static final String KEY_SCHOOL_ID = "school_id";
    
    private static final String VALUE_HOME = "home";
    private static final String VALUE_HIGHER_ED = "higher_ed";

    public UpdateUserSchoolRequest(long id, School school,
                                   NetworkCallbackWithHeaders<User> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(school), requestCallback);
        addSegment(id);
    }

    /**
     * The school must not be null, because getId is called on it.
     */
    private static Map<String, Object> constructBodyParams(School school) {
        Map<String, Object> params = new HashMap<>();
       
        long schoolId = school.getId();

        // The special ids are checked before the general case. For example, ID_HOME_SCHOOL sends
        // "home", ID_HIGHER_ED sends "higher_ed", and a real school id such as 123 is sent as the
        // long 123.
        if (schoolId == School.ID_NO_SCHOOL) {
            // HashMap allows null values, so school_id is present with a null value rather than
            // left out.
            params.put(KEY_SCHOOL_ID, null);
        } else if (schoolId == School.ID_HOME_SCHOOL) {
            params.put(KEY_SCHOOL_ID, VALUE_HOME);
        } else if (schoolId == School.ID_HIGHER_ED) {
            params.put(KEY_SCHOOL_ID, VALUE_HIGHER_ED);
        } else {
            params.put(KEY_SCHOOL_ID, schoolId);
        }

        return params;
    }
    
    @Override
    protected void emit(Function1<? super EdmodoRequestResult<User>, Unit> resultCallback)
            throws Exception {
        EdmodoRequestResult<User> requestResult = request();
        // Session is touched only when the reply carries a user. Otherwise the stored status stays
        // as it was.
        if (requestResult.getResult() != null) {
            User user = requestResult.getResult();
            if (user != null && !Check.isNullOrEmpty(user.getSchoolVerificationStatus())) {
                Session.setCurrentUserSchoolVerificationStatus(user.getSchoolVerificationStatus());
            } else {
                // A user with a null or empty verification status resets the stored status to "",
                // so an earlier status is not kept.
                Session.setCurrentUserSchoolVerificationStatus("");
            }
        }
        
        // The callback runs in every case, including when no user came back.
        resultCallback.invoke(requestResult);
    }
}
