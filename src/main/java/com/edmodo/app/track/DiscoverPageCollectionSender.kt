/*
 * Adds resource type and collection id to a tracking event, each only when non-null.
 */
package com.edmodo.app.track

interface DiscoverPageCollectionSender : ITrackingData {
	fun send(collectionId: Long?, resourceType: String?) {
		this.send {
			if (resourceType != null) {
				putString("resource_type", resourceType)
			}
			if (collectionId != null) {
				putLong("collection_id", collectionId)
			}
		}
	}
}
