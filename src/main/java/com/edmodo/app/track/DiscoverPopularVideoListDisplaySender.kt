/*
 * Marks a popular-video list display using fixed flags only, and takes no input.
 */
package com.edmodo.app.track

interface DiscoverPopularVideoListDisplaySender : ITrackingData {
	fun send() {
		this.send {
			putBoolean("recommendation_video", true)
			putString("recommendation_video_type", "popular")
			putBoolean("for_verification", true)
		}
	}
}
