/*
 * Sends a PUT to users/{userId} with the new first and last name in the body. Once the server
 * answers, the returned user is stored as the session's current user before the result is handed
 * on.
 */
package com.edmodo.androidlibrary.network;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UpdateUserDetailsRequest extends OneAPIRequest<User> {
    private static final String API_NAME = "users";

    private static Map<String, Object> constructBodyParams(String firstName,
                                                           String lastName) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("first_name", firstName);
        paramsMap.put("last_name", lastName);
        return paramsMap;
    }

    public UpdateUserDetailsRequest(long userId,
                                    NetworkCallback<User> callback,
                                    String firstName,
                                    String lastName) {
        super(Method.PUT,
                API_NAME,
                constructBodyParams(firstName, lastName),
                callback);

        addSegment(userId);
    }

    /**
     * The save to Session happens before succeed is invoked, so subscribers see the updated
     * session user; an exception from request() skips both the save and the success call.
     */
    @Override
    protected void emit(Function1<? super EdmodoRequestResult<User>, Unit> succeed) throws Exception {
        EdmodoRequestResult<User> result = request();
        Session.saveCurrentUser(result.getResult());
        succeed.invoke(result);
    }
}
