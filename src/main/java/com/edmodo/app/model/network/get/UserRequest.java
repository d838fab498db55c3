/*
 * Fetches one user by id with a GET to the users endpoint. If the returned user is the signed-in
 * one, the session copy is refreshed before the callback gets the result.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.EdmodoRequestResult;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UserRequest extends OneAPIRequest<User> {
    private static final String API_NAME = "users";

    public UserRequest(NetworkCallback<User> callback, long userId) {
        super(Method.GET, API_NAME, callback);
        addSegment(userId);
    }

    @Override
    protected void emit(Function1<? super EdmodoRequestResult<User>, Unit> invokable) throws Exception {
        EdmodoRequestResult<User> requestResult = request();
        User user = requestResult.getResult();
        // A null result skips the save. Saving before invoke lets the callback read the updated
        // Session.
        if (user != null && user.getId() == Session.getCurrentUserId()) {
            Session.saveCurrentUser(user);
        }
        invokable.invoke(requestResult);
    }
}
