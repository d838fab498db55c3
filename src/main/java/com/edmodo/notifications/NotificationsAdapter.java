/*
 * Shows a list of notifications as three kinds of rows: sticky marketing, normal marketing and
 * regular notification rows. getItemViewType refines the base adapter's regular type by the
 * notification's type enum and sticky flag. onCreateItemViewHolder builds a holder for that type,
 * and onBindItemViewHolder works the type out again to pick the binding. A status per position is
 * kept beside the list, set from outside through setStatus and passed only to regular rows when
 * they bind. The statuses are cleared whenever a new list is set.
 */
package com.edmodo.notifications;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.notifications.Notification;
import com.edmodo.androidlibrary.datastructure.notifications.NotificationType;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

class NotificationsAdapter
        extends BaseRecyclerAdapter<Notification> {

    /**
     * Row types that getItemViewType returns in place of the base regular type and that
     * onCreateItemViewHolder dispatches on; they must stay distinct from every type the base
     * adapter returns, or rows would get the wrong holder.
     */
    private static final int TYPE_MARKETING_LAUNCH_STICK = 2002;
    private static final int TYPE_MARKETING_LAUNCH_NORMAL = 2003;

    /**
     * Statuses are keyed by adapter position, not by notification, so they describe whatever item
     * sits at that position; positions never set read as 0.
     */
    @NonNull
    private final SparseIntArray mStatuses = new SparseIntArray();

    @Nullable
    private NotificationViewHolder.NotificationViewHolderListener mListener;

    @Nullable
    private MarketingLaunchNormalViewHolder.MarketingLaunchListener mMarketingLaunchListener;

    NotificationsAdapter(@Nullable NotificationViewHolder.NotificationViewHolderListener listener,
            @Nullable MarketingLaunchNormalViewHolder.MarketingLaunchListener marketingLaunchListener) {
        mListener = listener;
        mMarketingLaunchListener = marketingLaunchListener;
    }

    @Override
    public void setList(@Nullable List<? extends Notification> notificationList) {
        // Cleared before the new list goes in, so statuses from the old list do not stick to the
        // new items at the same positions.
        mStatuses.clear();
        super.setList(notificationList);
    }

    public void setStatus(int position, int status) {
        // A second call for the same position overwrites the earlier status; the whole list is
        // then redrawn, not only that row.
        mStatuses.put(position, status);
        notifyDataSetChanged();
    }

    private int getStatus(int position) {
        return mStatuses.get(position, 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only items the base adapter reports as TYPE_NORMAL are refined; any other base type is
        // returned unchanged.
        final int superType = super.getItemViewType(position);

        // 2001 is the base adapter's regular item type
        if (superType == TYPE_NORMAL) {

            Notification notification = getItem(position);
            // A null item or a null type enum falls back to the base type, so the row is drawn as
            // a regular notification.
            if (notification != null) {

                NotificationType notificationType = notification.getTypeEnum();
                if (notificationType != null) {
                    switch (notificationType) {
                        case MARKETING_NOTIFICATION:
                            // For example, a sticky marketing notification gets 2002 and a
                            // non-sticky one gets 2003.
                            return notification.isSticky() ? TYPE_MARKETING_LAUNCH_STICK
                                    : TYPE_MARKETING_LAUNCH_NORMAL;
                        default:
                            return superType;
                    }
                }
            }
        }
        return superType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent,
            int viewType) {
        // The two marketing types get holders from their own factories, wired to the marketing
        // listener; every other type falls through to an inflated regular row wired to mListener.
        switch (viewType) {
            case TYPE_MARKETING_LAUNCH_STICK:
                return MarketingLaunchStickyViewHolder.create(parent, mMarketingLaunchListener);
            case TYPE_MARKETING_LAUNCH_NORMAL:
                return MarketingLaunchNormalViewHolder.create(parent, mMarketingLaunchListener);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.seltadex.edmodo.R.layout.notification_list_item, parent, false);
        return new NotificationViewHolder(view, mListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder,
            int position) {
        // The type is worked out again from the position; the instanceof checks guard against a
        // holder of another class, and such a holder is left unbound.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_MARKETING_LAUNCH_STICK:
                if (holder instanceof MarketingLaunchStickyViewHolder) {
                    Notification notification = getItem(position);
                    MarketingLaunchStickyViewHolder marketingLaunchStickyViewHolder
                            = (MarketingLaunchStickyViewHolder) holder;
                    marketingLaunchStickyViewHolder.setNotification(notification);
                    return;
                }
                break;
            case TYPE_MARKETING_LAUNCH_NORMAL:
                if (holder instanceof MarketingLaunchNormalViewHolder) {
                    Notification notification = getItem(position);
                    MarketingLaunchNormalViewHolder marketingLaunchNormalViewHolder
                            = (MarketingLaunchNormalViewHolder) holder;
                    marketingLaunchNormalViewHolder.setNotification(notification);
                    return;
                }
                break;
            default:
                if (holder instanceof NotificationViewHolder) {
                    Notification notification = getItem(position);
                    NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
                    // A position whose status was never set binds with status 0.
                    int status = getStatus(position);
                    notificationViewHolder.setNotification(status, position, notification);
                }
        }
    }
}
