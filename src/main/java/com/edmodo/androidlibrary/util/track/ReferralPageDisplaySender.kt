/*
 * Sends the implementing TrackReferral with the UTM source, which may be null.
 */
package com.edmodo.androidlibrary.util.track

interface ReferralPageDisplaySender {
    fun send(utmSource: String?) {
        with(this as TrackReferral) {
            putString("utm_source", utmSource)
            send()
        }
    }
}
