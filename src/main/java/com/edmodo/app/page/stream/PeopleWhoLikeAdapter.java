package com.edmodo.app.page.stream;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.stream.Reaction;
import com.edmodo.app.page.profile.view.UserViewHolder;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class PeopleWhoLikeAdapter extends BaseRecyclerAdapter<Reaction> {

    /**
     * Method to be implemented by subclasses in order to return the context-specific
     * {@link RecyclerView.ViewHolder}.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the UserViewHolder layout, whatever viewType is passed.
        View view = ViewUtil.inflateView(UserViewHolder.LAYOUT_ID, parent);
        return new UserViewHolder(view);
    }

    /**
     * Method to be implemented by subclasses in order to receive the appropriate item from
     * {@link #getItem(int)}.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Reaction item = getItem(position);
        // Reactions without a creator are not bound, and the holder is left as it was.
        if (item != null && item.getCreator() != null) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            userViewHolder.initUser(item.getCreator());
        }
    }
}
