/*
 * Fetches the "notificationsettings" object with no parameters or path segments. It exposes a
 * single NotificationsSettings value read from a parser built in handleResponse.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.datastructures.NotificationsSettings;
import com.edmodo.json.parser.NotificationsSettingsParser;

import org.json.JSONException;

public class GetNotificationSettingsRequest extends GetRequest {
    private static final String OBJECT = "notificationsettings";
    private NotificationsSettingsParser mParser;
    
    public GetNotificationSettingsRequest(Context ctx, RequestCallback cb) {
        super(ctx, cb);
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected String[] getSegments() {
        return null;
    }

    @Override
    public String getObject() {
        return OBJECT;
    }
    
    @Override
    protected void handleResponse() throws JSONException {
        mParser = new NotificationsSettingsParser(new String(mResponseData), mContext);
    }
    
    /**
     * Returns what the parser built from the last handled response. mParser is null before any
     * response, so call this only afterwards.
     */
    public NotificationsSettings getNotificationsSettings() {
        return mParser.getNotificationsSettings();
    }
}
