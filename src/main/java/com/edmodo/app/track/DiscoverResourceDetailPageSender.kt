/*
 * Records a resource detail page view with the resource id and type, then the deep link's UTM
 * parameters. Unlike the popular-video detail sender, a null resource does not stop the event.
 */
package com.edmodo.app.track

import android.net.Uri
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource

interface DiscoverResourceDetailPageSender : ITrackingData {
	fun send(resource : DiscoverSingleResource?, deepLinkUrl: String?) {
		this.send {
			// A null resource gives id 0, and a null type is passed on to putString.
			putLong("discover_resource_id", resource?.id ?: 0L)
			putString("discover_resource_type", resource?.contentType)

			// Any exception while parsing or reading parameters is printed and swallowed, and the
			// id and type already put are kept.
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
