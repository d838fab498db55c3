/*
 * Fetches the user's mobile number list with a plain GET to the user_mobile_numbers endpoint. It
 * adds no segments or URL parameters and passes the list to the callback.
 */
package com.edmodo.androidlibrary.network.get

import com.edmodo.androidlibrary.datastructure.profile.UserMobileNumbersItem
import com.edmodo.androidlibrary.network.EdmodoRequest
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.OneAPIRequest

/**
 * Request to get all user mobile numbers.
 */
class GetUserMobileNumbersRequest(callback: NetworkCallbackWithHeaders<List<UserMobileNumbersItem>>) : OneAPIRequest<List<UserMobileNumbersItem>>(EdmodoRequest.Method.GET, API_NAME, callback) {

    companion object {

        private const val API_NAME = "user_mobile_numbers"
    }
}
