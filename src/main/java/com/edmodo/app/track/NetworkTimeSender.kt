package com.edmodo.app.track

interface NetworkTimeSender : ITrackingData {
    /**
     * Send network time event; time is in milliseconds.
     * */
    fun send(requestName: String?, time: Long) {
        // Example: 29,499 ms rounds to 29 s, giving value 0; 29,500 ms rounds to 30 s, giving
        // value 1.
        send(this) {
            val seconds = (time + 500) / 1000  // seconds, rounded.
            // The value property is a yes or no flag for whether the rounded time reached the 30
            // second mark.
            val value = if (seconds >= 30) {
                // Seconds until action more or equal than 30 seconds.
                1L
            } else {
                // Seconds until action less than 30 seconds.
                0L
            }

            putLong(PROPERTY.VALUE, value)
            putString(PROPERTY.REQUEST_NAME, requestName)
            putLong(PROPERTY.SECONDS_UNTIL_ACTION, seconds)
        }
    }
}
