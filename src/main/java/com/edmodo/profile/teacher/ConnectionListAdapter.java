/*
 * Adapts a list of connections into rows that each show the other user in the connection, seen
 * from the user whose id is passed in. getItemViewType marks rows that cannot be shown as an
 * unknown type, onCreateItemViewHolder builds a placeholder holder for them, and
 * onBindItemViewHolder binds only the remaining rows.
 */
package com.edmodo.profile.teacher;

import com.edmodo.androidlibrary.util.ModelBridge;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.UserViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

class ConnectionListAdapter extends BaseRecyclerAdapter<Connection> {
    /**
     * Own view type for unusable connections, distinct from the base adapter's regular type.
     */
    private static final int TYPE_UNKNOWN = 2501;
    
    private long mUserId;
    
    ConnectionListAdapter(long userId) {
        mUserId = userId;
    }
    
    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);

        // 2001 is the base adapter's regular item type
        if (type == TYPE_NORMAL) {
            Connection connection = getItem(position);

            // A regular row becomes unknown when the connection is null, its status is
            // STATUS_UNKNOWN, or either user is missing, so rows that stay regular have both
            // users.
            if (connection == null ||
                    connection.getStatusInt() == Connection.STATUS_UNKNOWN ||
                    connection.getUser2() == null ||
                    connection.getUser1() == null) {
                type = TYPE_UNKNOWN;
            }
        }

        return type;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType != TYPE_UNKNOWN) {
            View userView =
                    ViewUtil.inflateView(com.edmodo.androidlibrary.views.UserViewHolder.LAYOUT_ID, parent);

            viewHolder = new UserViewHolder(userView);
        } else {
            // Each unknown row logs an exception when its holder is created, then shows a
            // placeholder.
            ExceptionLogUtil.log(new IllegalArgumentException("Unknown Connection type."));

            viewHolder = new UnknownTypeViewHolder(parent);
        }

        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Rechecks the type so placeholder rows are skipped before the cast below.
        if (getItemViewType(position) != TYPE_UNKNOWN) {
            Connection connection = getItem(position);

            if (connection != null) {
                User connectionExchangee = connection.getOtherUser(mUserId);

                if (connectionExchangee != null) {
                    UserViewHolder userViewHolder = (UserViewHolder)viewHolder;
                    // The other user is converted from the app model to the library User type that
                    // UserViewHolder takes.
                    userViewHolder.initUser(ModelBridge.convert(connectionExchangee, com.edmodo.androidlibrary.datastructure.recipients.User.class));
                }
            }
        }
    }
}
