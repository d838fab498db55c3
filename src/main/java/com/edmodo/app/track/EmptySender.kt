/*
 * Sends an event that carries no properties, by passing an empty block.
 */
package com.edmodo.app.track

interface EmptySender: ITrackingData {
    fun send() {
        send {}
    }
}
