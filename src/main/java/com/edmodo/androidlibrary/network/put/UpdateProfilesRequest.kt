package com.edmodo.androidlibrary.network.put

import com.android.volley.Request
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.OneAPIRequest

/**
 * Update the profile information of the given user with the given params
 */
class UpdateProfilesRequest(userId: Long, params: Map<String, Any>, callback: NetworkCallback<User>?) :
        OneAPIRequest<User>(Request.Method.PUT, "profiles/$userId", params,
                callback as NetworkCallbackWithHeaders<User>?)
