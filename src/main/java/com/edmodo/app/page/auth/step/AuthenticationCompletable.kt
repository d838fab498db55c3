package com.edmodo.app.page.auth.step

import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError

/**
 * Callbacks for the result of a sign-up request.
 */
interface AuthenticationCompletable {

    /**
     * Called with the user created by a successful sign-up request.
     */
    fun onSignUpRequestSuccess(user: User)

    /**
     * Called with an error code and the network error when sign-up fails.
     */
    fun onSignUpRequestFailure(errorCode: Int, error: NetworkError?)

}
