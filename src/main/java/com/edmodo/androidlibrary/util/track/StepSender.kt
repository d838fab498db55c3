/*
 * Sends a TrackNewRegistration event carrying the step name; other implementers fail the cast.
 */
package com.edmodo.androidlibrary.util.track

interface StepSender {
    fun send(step: String) {
        val track = this as TrackNewRegistration
        track.putString("step", step)
        track.send()
    }
}
