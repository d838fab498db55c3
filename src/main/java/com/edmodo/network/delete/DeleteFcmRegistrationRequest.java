/*
 * Sends DELETE to fcm_registrations/<id> through the WaterboyRequest base; the callback is typed
 * Void, so no parsed result is delivered.
 */
package com.edmodo.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.WaterboyRequest;

public class DeleteFcmRegistrationRequest extends WaterboyRequest<Void> {

    private static final String API_NAME = "fcm_registrations";

    public DeleteFcmRegistrationRequest(String id, NetworkCallback<Void> callback) {
        super(Method.DELETE, API_NAME, callback);
        addSegment(id);
    }
}
