/*
 * Sends a see-all page event through the inherited send, writing each of the four optional values
 * only when it is non-null.
 */
package com.edmodo.app.track

interface DiscoverSeeAllPageSender: ITrackingData {
    fun send(
            rowId: Long? = null,
            isPrivate: Boolean? = null,
            resourceId: Long? = null,
            resourceType: String? = null) {
        send {
            rowId?.let {
                putLong("row_id", it)
            }

            // The flag is written as an int: true becomes 1 and false becomes 0.
            isPrivate?.let {
                putInt("is_private", if (it) 1 else 0)
            }

            resourceId?.let {
                putLong("resource_id", it)
            }

            resourceType?.let {
                putString("resource_type", it)
            }
        }
    }
}
