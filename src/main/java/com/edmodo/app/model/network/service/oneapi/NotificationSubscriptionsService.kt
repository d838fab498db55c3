package com.edmodo.app.model.network.service.oneapi

import com.edmodo.network.http.BodyField
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

/**
 * Service to update notification subscriptions.
 */
interface NotificationSubscriptionsService {

    /**
     * Updates the notification setting for that notificationTypeId.
     */
    @PUT(url = "/notification_subscriptions/{notificationTypeId}")
    fun updateNotificationSubscriptions(
            @BodyField @Path notificationTypeId: Long,
            @BodyField pushSubscription: Int)
}
