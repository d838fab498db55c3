/*
 * Sends the nullable flag as text under "valid_school_code". A null flag becomes "null".
 */
package com.edmodo.app.track

interface ValidSchoolCodeSender : ITrackingData {
    fun send(
        valid: Boolean?
    ) = send(this) {
        putString("valid_school_code", valid.toString())
    }
}
