/*
 * Fills a recycler list with one user row per reaction, showing the reaction's creator in a
 * UserViewHolder built from that holder's layout.
 */
package com.edmodo.stream;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.stream.Reaction;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.page.profile.view.UserViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

class PeopleWhoLikeAdapter extends BaseRecyclerAdapter<Reaction> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(ViewUtil.inflateView(UserViewHolder.LAYOUT_ID, parent));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Reaction item = getItem(position);
        // Rows whose reaction or creator is null are left as they are; nothing in the holder is
        // reset here.
        if (item == null || item.getCreator() == null) {
            return;
        }

        // The cast matches onCreateItemViewHolder, which here only ever returns UserViewHolder.
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        userViewHolder.initUser(item.getCreator());
    }
}
