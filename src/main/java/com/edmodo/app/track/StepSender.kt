/*
 * Sends this event with one caller-given string under the step key.
 */
package com.edmodo.app.track

interface StepSender : ITrackingData {
    fun send(step: String) {
        send(this) {
            putString("step", step)
        }
    }
}
