/*
 * Records validity as a string, so null becomes "null"; the implementer must be a
 * TrackNewRegistration, or the cast throws.
 */
package com.edmodo.androidlibrary.util.track

interface ValidSchoolCodeSender {
    fun send(valid: Boolean?) {
        with(this as TrackNewRegistration) {
            putString("valid_school_code", valid.toString())
            send(this)
        }
    }
}
