/*
 * Lists the user's mobile numbers by calling user_mobile_numbers with method code 0 and no extra
 * segments or parameters; the callback receives the parsed list.
 */
package com.edmodo.app.model.network.get

import com.edmodo.app.model.datastructure.profile.UserMobileNumbersItem
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.OneAPIRequest

/**
 * Request the user's phone numbers.
 */
internal class GetUserMobileNumbersRequest(
    callback: NetworkCallbackWithHeaders<List<UserMobileNumbersItem>>
) : OneAPIRequest<List<UserMobileNumbersItem>>(
    0,
    API_NAME,
    callback
) {
    companion object {
        private const val API_NAME = "user_mobile_numbers"
    }
}
