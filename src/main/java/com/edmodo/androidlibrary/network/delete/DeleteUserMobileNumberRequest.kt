package com.edmodo.androidlibrary.network.delete

import com.android.volley.Request
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.OneAPIRequest

/**
 * Delete mobile number
 */

class DeleteUserMobileNumberRequest(userPhoneNumberId: String = Session.getCurrentUserPrimaryPhoneNumberId(),
                                    callback: NetworkCallback<Unit>? = null) :
        OneAPIRequest<Unit>(Request.Method.DELETE,
                "user_mobile_numbers/$userPhoneNumberId",
                callback)
