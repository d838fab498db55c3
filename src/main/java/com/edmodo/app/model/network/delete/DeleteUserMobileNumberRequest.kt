/*
 * Deletes one of the user's mobile numbers by sending an HTTP DELETE to user_mobile_numbers/<id>.
 */
package com.edmodo.app.model.network.delete

import com.edmodo.app.model.Session
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.OneAPIRequest

/**
 * Request to delete a user's phone number.
 */
internal class DeleteUserMobileNumberRequest(
    userPhoneNumberId: String = Session.getCurrentUserPrimaryPhoneNumberId(),
    callback: NetworkCallback<Unit>? = null
) : OneAPIRequest<Unit>(
    Method.DELETE,
    "$API_NAME/$userPhoneNumberId",
    callback
)

/**
 * Shared path base; the number id is appended after a slash.
 */
private const val API_NAME = "user_mobile_numbers"
