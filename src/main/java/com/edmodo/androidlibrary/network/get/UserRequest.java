/*
 * Fetches a user with a GET on users/{id}. emit is overridden so that a user matching the current
 * session is saved into Session before the result reaches the callback.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fetches a user and stores it in the session when it is the current user.
 */
public class UserRequest extends OneAPIRequest<User> {
    private static final String API_NAME = "users";

    public UserRequest(NetworkCallback<User> callback, long userId) {
        super(Method.GET, API_NAME, callback);
        addSegment(userId);
    }

    @Override
    protected void emit(Function1<? super EdmodoRequestResult<User>, Unit> callback) throws Exception {
        // request() runs the call synchronously and wraps the outcome in a result object.
        EdmodoRequestResult<User> result = request();
        User user = result.getResult();
        // Nothing is saved when there is no result user or the ids differ. The save happens before
        // the callback is invoked, so the callback already sees the updated session.
        if (user != null && user.getId() == Session.getCurrentUserId()) {
            Session.saveCurrentUser(user);
        }
        callback.invoke(result);
    }
}
