/*
 * Adapts the notification list for RecyclerView, splitting rows into marketing promotion rows,
 * sticky or not, and ordinary notification rows. getItemViewType maps each normal item to one of
 * two private view types or keeps the base type, onCreateItemViewHolder builds the matching
 * holder, and onBindItemViewHolder fills it. Ordinary rows also receive a per-position status from
 * mStatuses, which setStatus fills and setList clears.
 */
package com.edmodo.app.page.notification.view;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.notifications.Notification;
import com.edmodo.app.model.datastructure.notifications.NotificationType;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class NotificationsAdapter extends BaseRecyclerAdapter<Notification> {
    /**
     * Row statuses stored in mStatuses; a position never set reads as STATUS_PENDING.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_ACCEPTED = 1;
    public static final int STATUS_IGNORED = 2;
    public static final int STATUS_BLOCKED = 3;
    public static final int STATUS_SENDING_REQUEST = 4;

    /**
     * Private view types for marketing rows; they replace only TYPE_NORMAL, so any other base type
     * passes through unchanged.
     */
    private static final int TYPE_MARKETING_LAUNCH_STICK = 2002;
    private static final int TYPE_MARKETING_LAUNCH_NORMAL = 2003;

    /**
     * Keyed by adapter position, not by notification, so a status stays with its position; setList
     * clears it so a new list starts with no stale entries.
     */
    private final SparseIntArray mStatuses = new SparseIntArray();
    private NotificationViewHolder.NotificationViewHolderListener mListener;
    private MarketingLaunchNormalViewHolder.MarketingLaunchListener mMarketingLaunchListener;

    public NotificationsAdapter(NotificationViewHolder.NotificationViewHolderListener listener,
                                MarketingLaunchNormalViewHolder.MarketingLaunchListener marketingLaunchListener) {
        this.mListener = listener;
        this.mMarketingLaunchListener = marketingLaunchListener;
    }

    @Override
    public void setList(List<? extends Notification> list) {
        mStatuses.clear();
        super.setList(list);
    }

    public void setStatus(int position, int status) {
        mStatuses.put(position, status);
        // Whole-list refresh, so every visible row rebinds and reads its current status.
        notifyDataSetChanged();
    }

    private int getStatus(int position) {
        return mStatuses.get(position, STATUS_PENDING);
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type == TYPE_NORMAL) {
            Notification notification = getItem(position);
            if (notification == null) return type;
            NotificationType notificationType = notification.getTypeEnum();
            if (notificationType == null) return type;
            switch (notificationType) {
                case MARKETING_NOTIFICATION:
                    // Marketing notifications are split by isSticky; sticky ones get the layout
                    // that also shows the creation time.
                    return notification.isSticky() ? TYPE_MARKETING_LAUNCH_STICK : TYPE_MARKETING_LAUNCH_NORMAL;
            }
        }
        return type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MARKETING_LAUNCH_STICK: {
                return MarketingLaunchStickyViewHolder.create(parent, mMarketingLaunchListener);
            }
            case TYPE_MARKETING_LAUNCH_NORMAL: {
                return MarketingLaunchNormalViewHolder.create(parent, mMarketingLaunchListener);
            }
            default: {
                // Any other view type reaching here gets an ordinary NotificationViewHolder wired
                // to mListener.
                return NotificationViewHolder.Companion.create(parent).addListener(mListener);
            }
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the item, and each instanceof check skips the bind when a
        // holder of another class reaches that branch.
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_MARKETING_LAUNCH_STICK: {
                if (viewHolder instanceof MarketingLaunchStickyViewHolder) {
                    ((MarketingLaunchStickyViewHolder) viewHolder).setNotification(getItem(position));
                }
                break;
            }
            case TYPE_MARKETING_LAUNCH_NORMAL: {
                if (viewHolder instanceof MarketingLaunchNormalViewHolder) {
                    ((MarketingLaunchNormalViewHolder) viewHolder).setNotification(getItem(position));
                }
                break;
            }
            default: {
                if (viewHolder instanceof NotificationViewHolder) {
                    ((NotificationViewHolder) viewHolder).setNotification(getStatus(position), position, getItem(position));
                }
                break;
            }
        }
    }
}
