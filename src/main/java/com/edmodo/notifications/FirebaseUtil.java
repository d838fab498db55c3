/*
 * Registers and unregisters this app instance for Firebase Cloud Messaging with the server.
 * createNewRegistration sends the Firebase instance token together with the session's app instance
 * id, and on success records in the session that this instance is registered.
 * deleteExistingRegistration asks the server to drop the registration for that same app instance
 * id. Both requests are queued, and errors are only logged.
 */
package com.edmodo.notifications;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.notifications.FcmRegistration;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.network.delete.DeleteFcmRegistrationRequest;
import com.edmodo.network.post.CreateFcmRegistrationRequest;
import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseUtil {
    private static final Class CLASS = FirebaseUtil.class;

    public static void createNewRegistration() {
        // Create a new FCM registration using the token that was provided by Firebase for this
        // app instance.
        String gcmToken = FirebaseInstanceId.getInstance().getToken();
        String appInstanceId = Session.getAppInstanceId();
        new CreateFcmRegistrationRequest(gcmToken, appInstanceId, new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                // The flag is set only on success; after a failure it keeps its previous value.
                Session.setFlagFcmRegistered(true);
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(CLASS, "Could not create FCM Registration.", error);
            }
        }).addToQueue();
    }

    public static void deleteExistingRegistration() {
        // Delete an existing FCM registration for this app instance.
        String appInstanceId = Session.getAppInstanceId();
        new DeleteFcmRegistrationRequest(appInstanceId, new NetworkCallback<Void>() {
            // Success needs no action, and the session's registered flag is not changed here.
            @Override
            public void onSuccess(Void response) {
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(CLASS, "Could not delete FCM Registration.", error);
            }
        }).addToQueue();
    }
}
