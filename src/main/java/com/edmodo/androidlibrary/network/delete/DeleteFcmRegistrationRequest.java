package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.WaterboyRequest;

/**
 * Delete Fcm Registration request.
 */
public class DeleteFcmRegistrationRequest extends WaterboyRequest<Void> {
    /**
     * This goes through WaterboyRequest rather than OneAPIRequest, so it uses that request type's
     * base setup.
     */
    private static final String API_NAME = "fcm_registrations";

    /**
     * Construct a Delete Fcm Registration request.
     *
     * @param fcmRegistrationToken the token
     * @param callback the callback
     */
    public DeleteFcmRegistrationRequest(String fcmRegistrationToken,
            NetworkCallback<Void> callback) {
        super(Method.DELETE, API_NAME, callback);

        // The registration token identifies which device registration to remove.
        addSegment(fcmRegistrationToken);
    }
}
