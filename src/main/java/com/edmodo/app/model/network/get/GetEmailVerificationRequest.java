/*
 * Fetches a user by id to read their email verification status and copies that status into the
 * Session before passing the result on. The caller's callback is wrapped so the session update and
 * error logging happen on every response.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.library.core.LogUtil;

public class GetEmailVerificationRequest extends OneAPIRequest<User> {

    private static final Class<GetEmailVerificationRequest> CLASS = GetEmailVerificationRequest.class;
    private static final String API_NAME = "users";

    public GetEmailVerificationRequest(long userId, NetworkCallback<User> callback) {
        // The wrapper runs first on each response, so the session already holds the new flag when
        // the caller's onSuccess runs.
        super(Method.GET, API_NAME, new NetworkCallback<User>() {
            @Override
            public void onSuccess(User user) {
                Session.setCurrentUserEmailVerified(user.isEmailVerified());
                // The caller's callback may be null, and the session is still updated in that
                // case.
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                // Errors are logged whether or not a caller callback exists, then forwarded if one
                // does.
                LogUtil.e(networkError, () -> "Unable to get email verification status");
                if (callback != null) {
                    callback.onError(networkError);
                }
            }
        });

        // The user id is added as a path segment under users.
        addSegment(userId);
    }

}
