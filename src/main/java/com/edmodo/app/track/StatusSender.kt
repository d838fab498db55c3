/*
 * Maps success to status "success" with value 1, and failure to "fail" with 0.
 */
package com.edmodo.app.track

interface StatusSender : ITrackingData {
    fun send(success: Boolean) {
        send(this) {
            putString("status", if (success) "success" else "fail")
            putInt("value", if (success) 1 else 0)
        }
    }
}
