/*
 * Records details-page sharing fields, each only when non-null.
 */
package com.edmodo.app.track

interface DiscoverResourceDetailsPageSender : ITrackingData {
	fun send(isPrivate: Boolean?, resourceId: Long?, resourceType: String?, socialMedia: String?) {
		this.send {
			if (isPrivate != null) {
				// The Boolean is stored as an Int, so false gives is_private=0 and true gives 1.
				putInt("is_private", if (isPrivate) 1 else 0)
			}
			if (resourceId != null) {
				putLong("resource_id", resourceId)
			}
			if (resourceType != null) {
				putString("resource_type", resourceType)
			}
			if (socialMedia != null) {
				putString("social_media", socialMedia)
			}
		}
	}
}
