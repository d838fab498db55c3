package com.edmodo.request.put;

import android.content.Context;

import com.edmodo.datastructures.NotificationsSettingsRequestObject;
import com.edmodo.request.NetworkRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PUT request for notification settings.
 */
public class PutNotificationSettingsRequest extends PutRequest {

    private static final String OBJECT = "notificationsettings";

    private NotificationsSettingsRequestObject mRequestObject;
    private int mUserId;

    /**
     * Create a new PutNotificationSettingsRequest for a user id.
     * 
     * @param requestObject Notification settings to send.
     * @param userId User id to update.
     * @param context Application context.
     * @param delegate RequestCallback delegate.
     */
    public PutNotificationSettingsRequest(NotificationsSettingsRequestObject requestObject, int userId, Context context,
            RequestCallback delegate) {
        super(context, delegate);

        mRequestObject = requestObject;
        mUserId = userId;
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        // The body is whatever the settings object serializes to; a null settings object throws
        // here when the request is built.
        return mRequestObject.toJson();
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected String[] getSegments() {
        // The user id is the single path segment after "notificationsettings".
        String[] segments = { String.valueOf(mUserId) };
        return segments;
    }

    @Override
    public String getObject() {
        return OBJECT;
    }

    /**
     * Nothing is read from the response, so success depends only on the base class handling.
     */
    @Override
    protected void handleResponse() throws JSONException {

    }

}
