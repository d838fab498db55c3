/*
 * Wraps a phone-number item under a single outer field; the secondary constructor builds that item
 * from flat arguments.
 */
package com.edmodo.androidlibrary.network.data

/**
 * Mobile number param OneAPI
 */
data class UserMobileNumberParam(
        val userMobileNumber: UserMobileNumberItemParam
) {
    data class UserMobileNumberItemParam(
            val phoneNumber: String?,
            val validatableType: String?,
            val verify: Boolean
    )

    /**
     * Omitted arguments default to the SettingsPage validatable type and no verification.
     */
    constructor(phoneNumber: String?,
                validatableType: String? = "SettingsPage",
                verify: Boolean = false) :
            this(UserMobileNumberItemParam(
                    phoneNumber = phoneNumber,
                    validatableType = validatableType,
                    verify = verify))
}
