/*
 * Keeps this device's FCM push registration on the server in step with the session. Registering
 * sends the FCM token, app instance id and app version once a user is logged in. Deregistering
 * deletes the registration for the app instance id. A shared preference flag,
 * "waterboy_registered", records a successful create, so repeated register calls skip the network
 * until a forced re-registration or a deregister clears it.
 */
package com.edmodo.androidlibrary.notifications;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteFcmRegistrationRequest;
import com.edmodo.androidlibrary.network.post.CreateFcmRegistrationRequest;
import com.edmodo.app.util.AppUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.SharedPrefUtil;
import com.edmodo.library.core.LogUtil;
import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseInstanceManager {
    /**
     * Register for FCM (Firebase Cloud Messaging) notifications with the
     * Waterboy server
     * @param forceReregistration True to always re-register, even if we think
     * we've already registered.
     */
    public static void registerWithWaterboy(final boolean forceReregistration) {
        // Stays false when forced, so the check below ignores any earlier success.
        boolean previouslyRegistered = false;

        // Clearing the flag before queuing the request means a failed forced attempt leaves it
        // false, and the next normal call retries.
        if (forceReregistration) {
            // Make sure we re-register successfully
            SharedPrefUtil.putBoolean("waterboy_registered", false);
        } else {
            previouslyRegistered = SharedPrefUtil.getBoolean("waterboy_registered", false);
        }

        // The token can be null before FCM has generated one; the emptiness check below then skips
        // registration rather than sending an empty token.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();

        // Don't register without a logged-in user
        String accessToken = Session.getAccessToken();

        // All three must hold. For example, with the flag already true and no force, nothing is
        // sent even when a new token exists.
        if (!previouslyRegistered && !Check.isNullOrEmpty(fcmToken) && !Check.isNullOrEmpty(accessToken)) {
            String userInstanceId = Session.getAppInstanceId();
            String appVersion = AppUtil.getVersionName();

            NetworkCallback<Void> createRegistrationCallback = new NetworkCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // This success callback is the only place the flag becomes true. An error
                    // leaves it false, so a later call tries again.
                    SharedPrefUtil.putBoolean("waterboy_registered",  true);
                }

                @Override
                public void onError(NetworkError error) {
                    LogUtil.e(error, () -> "Could not create FCM Registration.");
                }
            };

            CreateFcmRegistrationRequest request = new CreateFcmRegistrationRequest(fcmToken, userInstanceId,
                    appVersion, createRegistrationCallback);

            request.addToQueue();
        }
    }

    /**
     * Clears the flag first and regardless of login, so the next register call sends a fresh
     * request; the server-side delete is queued only while an access token exists.
     */
    public static void deregisterWithWaterboy() {
        // mark as not-registered
        SharedPrefUtil.putBoolean("waterboy_registered", false);

        // remove the FCM registration on the server
        String accessToken = Session.getAccessToken();
        if (!Check.isNullOrEmpty(accessToken)) {
            String userInstanceId = Session.getAppInstanceId();

            NetworkCallback<Void> deleteRegistrationCallback = null;

            DeleteFcmRegistrationRequest request = new DeleteFcmRegistrationRequest(userInstanceId, deleteRegistrationCallback);

            request.addToQueue();
        }
    }
}
