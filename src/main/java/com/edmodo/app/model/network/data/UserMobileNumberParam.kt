/*
 * Wraps a phone number, its validation type and verify flag in one nested item under
 * userMobileNumber.
 */
package com.edmodo.app.model.network.data

data class UserMobileNumberParam(val userMobileNumber: UserMobileNumberItemParam) {

	data class UserMobileNumberItemParam(val phoneNumber: String?, val validatableType: String?, val verify: Boolean)

	/**
	 * Omitted arguments default to type "SettingsPage" and verify false.
	 */
	constructor(phoneNumber: String?,
				validatableType: String? = "SettingsPage",
				verify: Boolean = false) : this(
			UserMobileNumberItemParam(phoneNumber, validatableType, verify))

}
