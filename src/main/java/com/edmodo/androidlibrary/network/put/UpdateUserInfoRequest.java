/*
 * Builds a PUT request to "users" that updates one user's name fields or email and returns the
 * User. The class overrides emit so that the result is stored with Session.saveCurrentUser before
 * it is handed to the callback.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UpdateUserInfoRequest extends OneAPIRequest<User> {

    private final static String API_NAME = "users";

    /**
     * For a name update, the title, first name and last name are all sent, even when null.
     */
    public UpdateUserInfoRequest(String title, String first, String last, long id,
                                 NetworkCallbackWithHeaders<User> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(title, first, last), requestCallback);
        addSegment(id);
    }

    /**
     * Email-only update. The (long, String) parameter order keeps it apart from the name overload.
     */
    public UpdateUserInfoRequest(long id, String email, NetworkCallbackWithHeaders<User> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(email), requestCallback);
        addSegment(id);
    }

    private static Map<String, Object> constructBodyParams(String email) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);

        return params;
    }

    /**
     * The title goes out under "user_title", and first and last name under "first_name" and
     * "last_name".
     */
    private static Map<String, Object> constructBodyParams(String title, String first, String last) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_title", title);
        params.put("first_name", first);
        params.put("last_name", last);
        return params;
    }

    /**
     * Saving before invoking the callback means code run by the callback already sees the new user
     * in Session. If request() throws, the exception leaves emit, so both the save and the
     * callback are skipped.
     */
    @Override
    protected void emit(Function1<? super EdmodoRequestResult<User>, Unit> resultCallback)
            throws Exception {
        EdmodoRequestResult<User> requestResult = request();
        Session.saveCurrentUser(requestResult.getResult());
        resultCallback.invoke(requestResult);
    }
}
