package com.edmodo.androidlibrary.authenticate;

import com.edmodo.androidlibrary.network.NetworkError;

/**
 * Interface for objects that contain callbacks for the result of a signup request.
 */
public interface AuthenticationCompletable {
    /** Called when the account is successfully created. */
    void onSignupRequestSuccess(String username);

    /** Called when there is a network error when creating the account. */
    void onSignupRequestFailure(NetworkError error);
}
