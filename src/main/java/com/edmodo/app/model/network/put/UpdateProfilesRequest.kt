/*
 * Sends the caller's params map as a PUT body to profiles/{userId}; the optional callback receives
 * the returned User.
 */
package com.edmodo.app.model.network.put

import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.OneAPIRequest

class UpdateProfilesRequest(
        userId: Long,
        params: Map<String, Any?>,
        callback: NetworkCallback<User>?
) : OneAPIRequest<User>(Method.PUT, "profiles/$userId", params, callback)
