/*
 * Records Discover page fields. Every argument defaults to null and is added only when non-null,
 * so callers pass just the fields that apply.
 */
package com.edmodo.app.track

interface DiscoverPageSender : ITrackingData {
	fun send(
			rowId: Long? = null,
			isPrivate: Boolean? = null,
			layout: String? = null,
			resourceId: Long? = null,
			resourceType: String? = null) {
        this.send {
			if (rowId != null) {
				putLong("row_id", rowId)
			}
			if (isPrivate != null) {
				// The Boolean is stored as an Int, so true becomes is_private=1 and false becomes
				// 0.
				putInt("is_private", if (isPrivate) 1 else 0)
			}
            if (layout != null) {
				putString("layout", layout)
			}
            if (resourceType != null) {
				putString("resource_type", resourceType)
			}
            if (resourceId != null) {
				putLong("resource_id", resourceId)
			}
        }
    }
}
