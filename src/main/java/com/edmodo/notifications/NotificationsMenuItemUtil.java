package com.edmodo.notifications;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.edmodo.Session;
import com.edmodo.app.page.notification.NotificationsActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.widget.NotificationsActionView;
import com.seltadex.edmodo.R;

/**
 * The notifications item of a screen's action bar: a bell with the session's unread count as its
 * badge; a tap opens the notifications screen.
 */
public final class NotificationsMenuItemUtil {

    private NotificationsMenuItemUtil() {
    }

    /**
     * Gives the menu's notifications item (mnu_notification) its badge view and shows the current
     * unread count.
     *
     * @return the item, or null when the menu has none
     */
    public static MenuItem init(final Activity activity, Menu menu) {
        MenuItem item = menu.findItem(R.id.mnu_notification);
        if (item == null) {
            return null;
        }
        NotificationsActionView actionView = new NotificationsActionView(activity);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNotificationsIconClick(activity);
            }
        });
        item.setActionView(actionView);
        updateBadge(item);
        return item;
    }

    /**
     * Shows the session's unread notification count on the item's badge (nothing for a null item).
     */
    public static void updateBadge(MenuItem item) {
        if (item != null && item.getActionView() instanceof NotificationsActionView) {
            ((NotificationsActionView) item.getActionView())
                    .setBadgeCount(Session.getUnreadNotificationCount());
        }
    }

    /**
     * Opens the notifications screen (its first tab).
     */
    public static void onNotificationsIconClick(Activity activity) {
        ActivityUtil.startActivity(activity, NotificationsActivity.Companion.createIntent(0));
    }
}
