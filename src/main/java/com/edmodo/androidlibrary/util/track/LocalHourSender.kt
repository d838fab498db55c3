/*
 * Stamps the implementing Track with the current local hour from DateUtil and sends it.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.app.util.DateUtil

interface LocalHourSender {
    fun send() {
        with(this as Track) {
            putInt("local_hour", DateUtil.getCurrentHour())
            send()
        }
    }
}
