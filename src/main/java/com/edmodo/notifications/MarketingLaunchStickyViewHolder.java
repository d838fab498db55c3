package com.edmodo.notifications;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.notifications.Notification;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.seltadex.edmodo.R;

/**
 * Sticky variant of the marketing row: it has the same binding and clicks as the normal holder,
 * uses its own layout, and adds a created-time label.
 */
class MarketingLaunchStickyViewHolder extends MarketingLaunchNormalViewHolder {

    private TextView mTvCreateTime;

    /**
     * Private, so holders come only from create, which supplies the sticky layout that contains
     * the time view.
     */
    private MarketingLaunchStickyViewHolder(View v, MarketingLaunchListener listener) {
        super(v, listener);
        mTvCreateTime = v.findViewById(R.id.tv_function_create_time);
    }

    static MarketingLaunchStickyViewHolder create(ViewGroup parent,
                                                  MarketingLaunchListener listener) {
        return new MarketingLaunchStickyViewHolder(
                ViewUtil.inflateView(R.layout.marketing_launch_sticky_notification_list_item,
                        parent), listener);
    }

    @Override
    void setNotification(Notification notification) {
        // The base binding runs first. Its early returns exit only the base method, so the time is
        // set even when the campaign or promotion is missing.
        super.setNotification(notification);
        if (notification == null) {
            return;
        }
        mTvCreateTime.setText(DateUtil.getTimeSinceString(notification.getCreatedAt(), false));
    }
}
