/*
 * Sends a PUT of the caller's params to a user's path, and the callback receives the returned
 * User.
 */
package com.edmodo.androidlibrary.network.put

import com.android.volley.Request
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.OneAPIRequest

/**
 * params become the body as given, and no keys are checked or filtered here.
 */
class UpdateUsersRequest(userId: Long, params: Map<String, Any>, callback: NetworkCallback<User>?) :
        OneAPIRequest<User>(Request.Method.PUT, "users/$userId", params,
                callback as NetworkCallbackWithHeaders<User>?)
