/*
 * Adds a creation-time label to the marketing promotion row for sticky notifications, using its
 * own layout while reusing the parent holder's view lookups, content binding and click handling.
 */
package com.edmodo.app.page.notification.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.notifications.Notification;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ViewUtil;

public class MarketingLaunchStickyViewHolder extends MarketingLaunchNormalViewHolder {

    private TextView mTvCreateTime;

    public static MarketingLaunchStickyViewHolder create(ViewGroup parent, MarketingLaunchListener marketingLaunchListener) {
        return new MarketingLaunchStickyViewHolder(ViewUtil.inflateView(R.layout.marketing_launch_sticky_notification_list_item,
                parent), marketingLaunchListener);
    }


    private MarketingLaunchStickyViewHolder(View itemView, MarketingLaunchListener marketingLaunchListener) {
        super(itemView, marketingLaunchListener);

        // The sticky layout must also hold the views the parent constructor looks up, because that
        // constructor has already run.
        mTvCreateTime = itemView.findViewById(R.id.tv_function_create_time);
    }

    @Override
    public void setNotification(Notification notification) {
        // The parent binding runs first so the shared views are filled; the time is set only for a
        // non-null notification because it reads getCreatedAt.
        super.setNotification(notification);

        if (notification == null) return;

        mTvCreateTime.setText(DateUtil.getTimeSinceString(notification.getCreatedAt(), false));
    }
}
