/*
 * Builds tracking properties from the deep link's UTM query parameters. When the link is null, the
 * block adds nothing.
 */
package com.edmodo.app.track

import android.net.Uri

interface DiscoverLandingPageSender : ITrackingData {
	fun send(deepLinkUrl: String?) {
		this.send {
			if (deepLinkUrl != null) {
				try {
					// Parsing and reading happen inside try, so any exception here is printed and
					// swallowed, and only the UTM fields are skipped. Each parameter is copied
					// only when present, so an absent one leaves no key at all.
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
