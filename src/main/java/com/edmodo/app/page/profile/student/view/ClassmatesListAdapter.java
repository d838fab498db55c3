/*
 * Shows users as rows of UserViewHolder through BaseRecyclerAdapter. Each row is inflated from
 * UserViewHolder's layout. Binding calls initUser with the user at that position and skips null
 * entries, so such a row keeps whatever it last showed.
 */
package com.edmodo.app.page.profile.student.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.profile.view.UserViewHolder;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class ClassmatesListAdapter extends BaseRecyclerAdapter<User> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        return new UserViewHolder(ViewUtil.inflateView(UserViewHolder.LAYOUT_ID, viewGroup));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        User item = getItem(pos);

        if(item != null) {
            UserViewHolder vh = (UserViewHolder) viewHolder;
            vh.initUser(item);
        }
    }

}
