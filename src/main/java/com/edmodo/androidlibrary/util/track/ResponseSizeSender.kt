/*
 * Sends a request's name and response size on the implementing TrackNetwork.
 */
package com.edmodo.androidlibrary.util.track

interface ResponseSizeSender {
    fun send(requestName: String?, responseSize: Int) {
        with(this as TrackNetwork) {
            putString("request_name", requestName)
            putInt("response_size", responseSize)
            send()
        }
    }
}
