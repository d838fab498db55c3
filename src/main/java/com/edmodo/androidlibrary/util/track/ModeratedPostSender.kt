/*
 * Adds the moderated item type to the implementing ModeratedPostModule and sends it.
 */
package com.edmodo.androidlibrary.util.track

interface ModeratedPostSender {
    fun send(moderatedItemType: String?) {
        with(this as ModeratedPostModule) {
            putString("moderated_item_type", moderatedItemType)
            send()
        }
    }
}
