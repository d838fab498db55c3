/*
 * Sends the event with the moderated item type, passed to putString without a null check.
 */
package com.edmodo.app.track

interface ModeratedPostSender : ITrackingData {
    fun send(moderatedItemType: String?) {
        send(this) {
            putString(PROPERTY.MODERATED_ITEM_TYPE, moderatedItemType)
        }
    }
}
