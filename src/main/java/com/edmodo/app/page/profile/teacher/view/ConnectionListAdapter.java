/*
 * Feeds a RecyclerView list of connections, where each row shows the user on the other side of the
 * connection from the id given at construction. getItemViewType turns the base adapter's regular
 * item type into a separate unknown type when the connection is null, has unknown status or lacks
 * either user. onCreateItemViewHolder logs that case and builds a placeholder holder for it, and
 * onBindItemViewHolder binds only the regular rows.
 */
package com.edmodo.app.page.profile.teacher.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.page.profile.view.UserViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class ConnectionListAdapter extends BaseRecyclerAdapter<Connection> {

    /**
     * Differs from the base adapter's regular type (2001), so unknown rows get their own holder
     * pool.
     */
    private static final int TYPE_UNKNOWN = 2501;

    /**
     * Id the rows are viewed from: getOtherUser picks whichever side of each connection is not
     * this user.
     */
    private long mUserId;

    public ConnectionListAdapter(long userId) {
        super();
        mUserId = userId;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // 2001 is the regular item type of the base adapter.
        if (type == TYPE_NORMAL) {
            Connection connection = getItem(position);
            boolean isUnknownType = (connection == null) ||
                    (connection.getStatusInt() == Connection.STATUS_UNKNOWN) ||
                    (connection.getUser2() == null) ||
                    (connection.getUser1() == null);

            if (isUnknownType) {
                return TYPE_UNKNOWN;
            }
        }

        return type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent,
                                                             int viewType) {
        if (viewType == TYPE_UNKNOWN) {
            // The log fires when a holder of this type is created; a recycled holder is rebound
            // without another log entry.
            ExceptionLogUtil.log(new IllegalArgumentException("Unknown Connection type."));

            return new UnknownTypeViewHolder(parent);
        } else {
            return new UserViewHolder(ViewUtil.inflateView(UserViewHolder.LAYOUT_ID, parent));
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed here so a row classed as unknown is never cast to UserViewHolder, which would
        // fail for an UnknownTypeViewHolder.
        int viewType = getItemViewType(position);
        if (viewType != TYPE_UNKNOWN) {
            Connection connection = getItem(position);
            if (connection != null) {
                // If no other user is found, the holder is left unbound.
                User user = connection.getOtherUser(mUserId);
                if (user != null) {
                    ((UserViewHolder) holder).initUser(user);
                }
            }
        }
    }

}
