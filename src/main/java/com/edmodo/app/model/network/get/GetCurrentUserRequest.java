package com.edmodo.app.model.network.get;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.EdmodoRequestResult;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fetches the signed-in user and, by default, stores the result in the session before the callback
 * runs.
 */
public class GetCurrentUserRequest extends OneAPIRequest<User> {
    private static final String API_NAME = "users/me";

    private boolean saveToSession = true;
    private String defaultAnonymousUserType;

    public GetCurrentUserRequest(NetworkCallback<User> callback) {
        super(Method.GET, API_NAME, callback);
    }

    /**
     * Returns an instance of {@link GetCurrentUserRequest} with a default anonymous user type
     * provided.
     *
     * @param defaultAnonymousUserType
     *         The default anonymous user type to be set to the current user
     * @param callback
     *         The {@link NetworkCallback}
     */
    public GetCurrentUserRequest(String defaultAnonymousUserType,
            NetworkCallback<User> callback) {
        super(Method.GET, API_NAME, callback);
        // Session saving stays enabled here through the field's default value.
        this.defaultAnonymousUserType = defaultAnonymousUserType;
    }

    /**
     * Creates a request to get current {@link User}.
     *
     * @param saveToSession
     *         false if the result of the request should not be saved to the session.
     */
    public GetCurrentUserRequest(boolean saveToSession, NetworkCallback<User> networkCallback) {
        // Chains to the plain constructor, so no default anonymous type is set in this variant.
        this(networkCallback);
        this.saveToSession = saveToSession;
    }

    @Override
    protected void emit(Function1<? super EdmodoRequestResult<User>, Unit> onComplete)
            throws Exception {
        EdmodoRequestResult<User> result = request();

        User user = result.getResult();
        // The default only fills in a missing type; a value sent by the server is kept.
        if (defaultAnonymousUserType != null && user != null && user.getAnonymousUserType() == null) {
            user.setAnonymousUserType(defaultAnonymousUserType);
        }

        // Saving happens before onComplete, so callbacks already see the updated session user.
        if (saveToSession) {
            // This runs whether or not a user came back.
            Session.saveCurrentUser(result.getResult());
        }

        onComplete.invoke(result);
    }
}
