/*
 * Sends analytics events to Mixpanel for the signed-in user. track builds an event name from three
 * parts, merges the caller's properties over a default set of user, device and app version, and
 * sends only when the current user is a teacher. trackNotificationOpen sends a push-open event for
 * any user type. Each call fetches the Mixpanel instance for the application context and this
 * class's token.
 */
package com.edmodo.analytics;

import android.os.Build;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.util.AppUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.androidlibrary.util.SecurityUtil;
import com.edmodo.app.util.TypeUtil;
import com.seltadex.edmodo.Edmodo;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelManager {

    private static final String TOKEN = "YOUR_MIXPANEL_TOKEN";

    /**
     * Sends queued events to the server now instead of waiting for the library's own batching.
     */
    public static void flush() {
        getInstance().flush();
    }

    public static void track(String product, String type, String event, JSONObject properties) {
        // Only teachers are tracked
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            try {
                JSONObject params = getDefaultProperties();
                if (properties != null) {
                    Iterator<String> iter = properties.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        // Caller values are put after the defaults, so a caller key such as device
                        // replaces the default value.
                        params.put(key, properties.get(key));
                    }
                }
                // For example, product groups, type click and event join become groups_click_join.
                String mixpanelEvent = product + "_" + type + "_" + event;
                getInstance().track(mixpanelEvent, params);

                LogUtil.d(MixpanelManager.class, mixpanelEvent);
            } catch (JSONException ex) {
                throw new IllegalStateException("Illegal json state");
            }
        }
    }

    public static void trackNotificationOpen(String channel) {
        JSONObject obj = getDefaultProperties();
        try {
            obj.put(AnalyticsKey.USER_TYPE, com.edmodo.app.model.datastructure.recipients.UserType.Companion.getUserTypeString(Session.getCurrentUserType()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses colons rather than underscores; for example, channel message gives
        // push_notifications:message:open.
        String eventName = "push_notifications:" + channel + ":open";
        getInstance().track(eventName, obj);
    }

    // *****************************************************************************************************************
    // Private Methods
    // *****************************************************************************************************************
    private static JSONObject getDefaultProperties() {
        JSONObject params = new JSONObject();
        try {
            // The user id is sent as the MD5 hash of its decimal string rather than as the raw
            // number.
            params.put("user_id", SecurityUtil.getMD5(String.valueOf(Session.getCurrentUserId())));
            params.put("device", Build.MODEL);
            params.put("version", AppUtil.getVersionName());
            return params;
        } catch (JSONException ex) {
            throw new IllegalStateException("Illegal json state");
        }
    }

    private static MixpanelAPI getInstance() {
        return MixpanelAPI.getInstance(Edmodo.getInstance(), TOKEN);
    }

}
