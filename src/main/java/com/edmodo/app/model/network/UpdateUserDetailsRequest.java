/*
 * Renames a user through a PUT to users/{userId} carrying first_name and last_name. It also stores
 * the user returned in the reply in the local session.
 */
package com.edmodo.app.model.network;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UpdateUserDetailsRequest extends OneAPIRequest<User> {

    private static final String API_NAME = "users";

    public UpdateUserDetailsRequest(long userId, NetworkCallback<User> callback,
                                    String firstName, String lastName) {
        super(Method.PUT, API_NAME, constructBodyParams(firstName, lastName), callback);
        addSegment(userId);
    }

    private static Map<String, Object> constructBodyParams(String firstName, String lastName) {
        Map<String, Object> params = new HashMap<>();
        params.put("first_name", firstName);
        params.put("last_name", lastName);
        return params;
    }

    @Override
    protected void emit(Function1<? super EdmodoRequestResult<User>, Unit> onResult) throws Exception {
        // This calls OneAPIRequest's request(), so token renewal still happens. The returned user
        // is saved as Session's current user before onResult sees the result, so code run from
        // onResult reads the updated name.
        EdmodoRequestResult<User> result = request();
        User user = result.getResult();
        Session.saveCurrentUser(user);
        onResult.invoke(result);
    }
}
