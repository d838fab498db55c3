/*
 * Reports a request's duration on the implementing TrackNetwork, in rounded seconds plus a flag
 * for slow requests.
 */
package com.edmodo.androidlibrary.util.track

interface NetworkTimeSender {
    fun send(requestName: String?, time: Long) {
        with(this as TrackNetwork) {
            // Adding 500 before dividing rounds to the nearest second: 29500 gives 30, and 29499
            // gives 29.
            val seconds = (time + 500) / 1000

            // flag requests that took 30 seconds or more
            if (seconds >= 30) {
                putLong("value", 1)
            } else {
                putLong("value", 0)
            }

            putString("request_name", requestName)
            putLong("seconds_until_action", seconds)
            send()
        }
    }
}
