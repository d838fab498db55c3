/*
 * Adapts a list of users to RecyclerView rows, each one shown through a UserViewHolder.
 */
package com.edmodo.profile.student;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.UserViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * Used in {@link ClassmatesListFragment} as the adapter for the classmates in a recyclerview.
 */
class ClassmatesListAdapter extends BaseRecyclerAdapter<User> {
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(
                ViewUtil.inflateView(UserViewHolder.LAYOUT_ID, parent));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null item is left unbound, so a recycled holder keeps whatever it last showed. The
        // cast below holds because onCreateItemViewHolder only ever creates UserViewHolder
        // instances.
        User user = getItem(position);
        if (user != null) {
            ((UserViewHolder) holder).initUser(user);
        }
    }
}
