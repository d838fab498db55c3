/*
 * Sends a PUT to the users endpoint for one user, changing either the title and name fields or the
 * email address, chosen by which constructor is used. emit runs the request, stores the returned
 * User as the session's current user, and only then invokes the callback, so the callback can read
 * the updated user from Session.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.EdmodoRequestResult;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UpdateUserInfoRequest extends OneAPIRequest<User> {

    private static final String API_NAME = "users";

    public UpdateUserInfoRequest(String userTitle, String firstName, String lastName, long userId, NetworkCallbackWithHeaders<User> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(userTitle, firstName, lastName), callback);
        addSegment(userId);
    }

    public UpdateUserInfoRequest(long userId, String email, boolean isParent, NetworkCallbackWithHeaders<User> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(isParent, email), callback);
        addSegment(userId);
    }

    private static Map<String, Object> constructBodyParams(boolean isParent, String email) {
        Map<String, Object> bodyParams = new HashMap<>();
        if (isParent) {
            bodyParams.put("parent_email", email);
        } else {
            bodyParams.put("email", email);
        }

        return bodyParams;
    }

    /**
     * All three keys are always put, so a null argument becomes a null value in the map rather
     * than a missing key.
     */
    private static Map<String, Object> constructBodyParams(String userTitle, String firstName, String lastName) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("user_title", userTitle);
        bodyParams.put("first_name", firstName);
        bodyParams.put("last_name", lastName);
        return bodyParams;
    }

    @Override
    protected void emit(Function1<? super EdmodoRequestResult<User>, Unit> callback) throws Exception {
        EdmodoRequestResult<User> result = request();
        Session.saveCurrentUser(result.getResult());
        callback.invoke(result);
    }
}
