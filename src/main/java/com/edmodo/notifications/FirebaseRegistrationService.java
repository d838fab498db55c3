package com.edmodo.notifications;

import com.edmodo.androidlibrary.util.notification.NotificationUtil;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * (The served Firebase has no FirebaseInstanceIdService: its token callback, onTokenRefresh, is
 * FirebaseMessagingService's onNewToken there.)
 *
 * Firebase calls onTokenRefresh whenever the instance token changes; the server registration must
 * then be renewed or pushes go to a stale token.
 */
public class FirebaseRegistrationService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // Register again with the refreshed token.
        NotificationUtil.createNewRegistration(true);
    }
}
