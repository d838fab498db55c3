/*
 * Fetches a user by id and stores that user's email verification flag in Session as the current
 * user's, then passes the user on. The caller's callback is wrapped in one that does this
 * bookkeeping. The caller's callback may be null, and then only the Session update or the error
 * log happens.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.library.core.LogUtil;

/**
 * This is a request to OneAPI to fetch User Email verification status given a userId
 */
public class GetEmailVerificationRequest
        extends OneAPIRequest<User> {

    private static final String API_NAME = "users";
    private static final Class<GetEmailVerificationRequest> CLASS = GetEmailVerificationRequest.class;

    public GetEmailVerificationRequest(long userId, NetworkCallback<User> callback) {
        super(Method.GET, API_NAME, new NetworkCallback<User>() {
            @Override
            public void onSuccess(User user) {
                // Session is updated before the caller's onSuccess runs, so the caller already
                // sees the new value.
                Session.setCurrentUserEmailVerified(user.isEmailVerified());
                if (null != callback) {
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onError(NetworkError error) {
                // Errors are logged and then forwarded, and Session is left unchanged.
                LogUtil.e(error, () -> "Unable to get email verification status");
                if (null != callback) {
                    callback.onError(error);
                }
            }
        });

        addSegment(userId);
    }
}
