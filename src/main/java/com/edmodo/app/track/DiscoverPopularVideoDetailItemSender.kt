/*
 * Records a popular-video detail event. It adds the resource's identity, content and
 * recommendation ids, then fixed popular and verification flags, then any UTM parameters from the
 * deep link. If the link is malformed, the resource fields already put are kept and only the UTM
 * fields are lost.
 */
package com.edmodo.app.track

import android.net.Uri
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource

interface DiscoverPopularVideoDetailItemSender : ITrackingData {
	fun send(resource : DiscoverSingleResource?, deepLinkUrl: String?) {
		this.send {
			// return@send leaves only this lambda, so a null resource sets no keys, not even the
			// UTM ones.
			if (resource == null) return@send

			putLong("discover_resource_id", resource.id)
			putString("discover_resource_type", resource.contentType)
			putString("title", resource.title)
			putString("content", resource.url)
			putString("thumb_url", resource.thumbnailUrl)
			putBoolean("recommendation_video", resource.isVideo)
			putString("recommendation_video_type", "popular")
			putLong("recommendation_video_id", resource.contentId)
			putString("recommendation_id", resource.recommendationId)
			putBoolean("for_verification", true)

			// This is the same UTM extraction as the landing page sender. Each parameter is copied
			// only when present, and any exception is printed and swallowed.
			if (deepLinkUrl != null) {
				try {
					val builder = Uri.parse(deepLinkUrl).buildUpon()
					val uri = builder.build()
					if (uri != null) {
						val utmSource = uri.getQueryParameter("utm_source")
						if (utmSource != null) {
							putString("utm_source", utmSource)
						}
						val utmMedium = uri.getQueryParameter("utm_medium")
						if (utmMedium != null) {
							putString("utm_medium", utmMedium)
						}
						val utmCampaign = uri.getQueryParameter("utm_campaign")
						if (utmCampaign != null) {
							putString("utm_campaign", utmCampaign)
						}
						val utmContent = uri.getQueryParameter("utm_content")
						if (utmContent != null) {
							putString("utm_content", utmContent)
						}
						val utmTerm = uri.getQueryParameter("utm_term")
						if (utmTerm != null) {
							putString("utm_term", utmTerm)
						}
					}
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

		}
	}
}
