/*
 * Tracks a marketing notification, forwarding the notification id and campaign fields, with the
 * notification type fixed to marketing_notification.
 */
package com.edmodo.app.track

internal interface ActionMarketingSender : ITrackingData {
    fun send(notificationId: String?, campaignType: String?, campaignId: Long, campaignTitle: String?) = send(this) {

        val notificationType = "marketing_notification"
        putString("id", notificationId)
        putString("notification_type", notificationType)
        putString("campaign_type", campaignType)
        // campaignId is a non-null Long, so it is always written, while the String fields may be
        // null.
        putLong("campaign_id", campaignId)
        putString("campaign_title", campaignTitle)
    }
}
