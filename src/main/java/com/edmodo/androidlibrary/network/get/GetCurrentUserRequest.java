package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * GetCurrentUserRequest is a request for the currently logged in user.
 */
public class GetCurrentUserRequest
        extends OneAPIRequest<User> {

    private static final String API_NAME = "users/me";

    /**
     * On by default, so the plain constructors overwrite the session user on every call.
     */
    private boolean saveToSession = true;
    /**
     * Null unless the string constructor is used; null means no default is applied.
     */
    private String defaultAnonymousUserType;

    public GetCurrentUserRequest(NetworkCallback<User> callback) {
        super(Method.GET, API_NAME, callback);
    }

    /**
     * Request the current user while setting and "anonymous" user if not set by the backend
     *
     * @param defaultUserType Default anonymous_user_type, only set it if the user itself is anonymous
     * @param callback Callback to receive the result
     */
    public GetCurrentUserRequest(String defaultUserType, NetworkCallback<User> callback) {
        super(Method.GET, API_NAME, callback);
        this.defaultAnonymousUserType = defaultUserType;
    }

    /**
     * Request the current user
     *
     * @param saveToSession Should we save the user to the session
     * @param callback Callback to receive the result
     */
    public GetCurrentUserRequest(boolean saveToSession, NetworkCallback<User> callback) {
        super(Method.GET, API_NAME, callback);
        this.saveToSession = saveToSession;
    }

    /**
     * Runs the request synchronously, patches the user, saves it, then invokes the callback.
     */
    @Override
    protected void emit(Function1<? super EdmodoRequestResult<User>, Unit> callback) throws Exception {
        EdmodoRequestResult<User> result = request();
        User user = result.getResult();
        // Fills in the default only if the server left the type unset and the result is not null.
        // The user is patched before it is saved, so the session copy gets the default too.
        if (null != defaultAnonymousUserType && null != user && user.getAnonymousUserType() == null) {
            user.setAnonymousUserType(defaultAnonymousUserType);
        }
        if(saveToSession) {
            // Runs even when the result is null, so a failed request passes null to the session.
            Session.saveCurrentUser(result.getResult());
        }
        callback.invoke(result);
    }
}
