/*
 * Sends a Track event encoding a Boolean outcome as status success or fail, with value 1 or 0.
 */
package com.edmodo.androidlibrary.util.track

interface StatusSender {
    fun send(success: Boolean) {
        val track = this as Track
        track.putString("status", if (success) "success" else "fail")
        track.putInt("value", if (success) 1 else 0)
        track.send()
    }
}
