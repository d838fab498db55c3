/*
 * Sends an event with a from property, which is omitted when from is null.
 */
package com.edmodo.app.track

interface FromSender: ITrackingData {
    fun send(from: String?) {
        send {
            from?.let {
                putString("from", from)
            }
        }
    }
}
