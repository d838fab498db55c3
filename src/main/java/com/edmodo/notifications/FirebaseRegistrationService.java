package com.edmodo.notifications;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Firebase calls onTokenRefresh whenever the instance token changes; the server registration must
 * then be renewed or pushes go to a stale token.
 */
public class FirebaseRegistrationService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // Register again with the refreshed token.
        NotificationUtil.createNewRegistration(true);
    }
}
