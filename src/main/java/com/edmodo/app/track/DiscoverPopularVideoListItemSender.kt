/*
 * Records a popular-video list item with the resource's fields plus fixed popular and verification
 * flags. When the resource is null, nothing is recorded.
 */
package com.edmodo.app.track

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource

interface DiscoverPopularVideoListItemSender : ITrackingData {
	fun send(resource : DiscoverSingleResource?) {
		this.send {
			if (resource == null) return@send

			// This uses the key id, where the detail sender uses discover_resource_id.
			putLong("id", resource.id)
			putString("title", resource.title)
			putString("content", resource.url)
			putString("thumb_url", resource.thumbnailUrl)
			putBoolean("recommendation_video", resource.isVideo)
			putString("recommendation_video_type", "popular")
			putLong("recommendation_video_id", resource.contentId)
			putString("recommendation_id", resource.recommendationId)
			putBoolean("for_verification", true)
		}
	}
}
