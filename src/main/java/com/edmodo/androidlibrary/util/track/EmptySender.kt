/*
 * Sends the implementing Track unchanged, adding no properties.
 */
package com.edmodo.androidlibrary.util.track

interface EmptySender {
    fun send() {
        (this as Track).send()
    }
}
