/*
 * Sends a share-modal event through the inherited send. All four arguments must be passed because
 * none has a default, but null ones are left out of the event.
 */
package com.edmodo.app.track

interface DiscoverShareModalSender: ITrackingData {
    fun send(
            collectionId: Long?,
            isPrivate: Boolean?,
            resourceId: Long?,
            resourceType: String?) {
        send {
            collectionId?.let {
                putLong("collection_id", it)
            }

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
