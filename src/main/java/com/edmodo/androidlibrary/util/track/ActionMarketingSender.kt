/*
 * Sends a marketing notification tracking event through the implementing Track, recording the
 * notification id and the campaign's type, id and title under a fixed notification type.
 */
package com.edmodo.androidlibrary.util.track

interface ActionMarketingSender {

    fun send(notificationId: String?, campaignType: String?, campaignId: Long, campaignTitle: String?) {
        val track = this as Track
        track.putString("id", notificationId)
        track.putString("notification_type", "marketing_notification")
        track.putString("campaign_type", campaignType)
        track.putLong("campaign_id", campaignId)
        track.putString("campaign_title", campaignTitle)
        track.send()
    }

}
