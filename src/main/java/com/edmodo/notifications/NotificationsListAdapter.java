package com.edmodo.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.notifications.viewholders.BasicViewHolder;
import com.edmodo.notifications.viewholders.ImageSetViewHolder;
import com.edmodo.notifications.viewholders.NotificationViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications drawer's list: one row a notification, laid out by its view type (a basic row
 * or a row of pictures) and filled in by the notification itself ({@link Notification#bindView}),
 * which finds its view holder in the row's tag.
 */
class NotificationsListAdapter extends BaseAdapter {

    private final List<Notification> mNotifications = new ArrayList<>();

    /**
     * Shows the given notifications in place of the current ones.
     */
    public void set(List<Notification> notifications) {
        mNotifications.clear();
        mNotifications.addAll(notifications);
        notifyDataSetChanged();
    }

    public void clear() {
        mNotifications.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNotifications.size();
    }

    @Override
    public Notification getItem(int position) {
        return mNotifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return NotificationViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Notification notification = getItem(position);
        View view = convertView;

        // A recycled row has the same view type, so its tag already holds the matching holder.
        if (view == null) {
            NotificationViewHolder viewHolder;
            if (notification.getViewType() == NotificationViewType.IMAGE_SET) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(ImageSetViewHolder.LAYOUT_ID, parent, false);
                viewHolder = new ImageSetViewHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(BasicViewHolder.LAYOUT_ID, parent, false);
                viewHolder = new BasicViewHolder(view);
            }
            view.setTag(viewHolder);
        }

        notification.bindView(view);

        return view;
    }
}
