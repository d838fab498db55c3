/*
 * Opens the notification settings web page, with push options shown, inside the shared
 * one-time-token web view.
 */
package com.edmodo.app.page.notification;

import android.content.Context;
import android.content.Intent;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity;

public class NotificationSettingsActivity extends OneTimeTokenWebViewActivity {

    /**
     * Built once when the class loads, so it uses the new web path that AppSettings.current holds
     * at that moment, and later changes to it are not picked up.
     */
    private static final String PATH_NOTIFICATION_SETTINGS = AppSettings.current.getNewWebPath() +
                                           "/mobile/embed/notifications?show_push_options=true";

    /**
     * Passes null, the notification settings title and the "settings/notifications" value to the
     * shared builder, along with the caller's token.
     */
    public static Intent createIntent(Context context, final String oneTimeToken) {
        return OneTimeTokenWebViewActivity.createIntent(PATH_NOTIFICATION_SETTINGS, null,
                R.string.notification_settings, "settings/notifications", oneTimeToken);
    }
}
