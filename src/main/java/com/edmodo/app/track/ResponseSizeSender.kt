package com.edmodo.app.track

interface ResponseSizeSender : ITrackingData {
    /**
     * Send response_size event.
     * @param requestName network call request name.
     * @param responseSize network response size.
     * */
    fun send(requestName: String?, responseSize: Int) {
        // Pairs the request name with the size so sizes can be grouped by call.
        send(this) {
            putString(PROPERTY.REQUEST_NAME, requestName)
            // Sent as an Int, so sizes are limited to the Int range.
            putInt(PROPERTY.RESPONSE_SIZE, responseSize)
        }
    }
}
