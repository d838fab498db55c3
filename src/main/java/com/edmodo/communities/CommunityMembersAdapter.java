/*
 * Shows community members as user rows, one per membership, using the shared user row layout and
 * view holder. Binding converts each membership's user from the app model to the library's User
 * type, because initUser takes that type.
 */
package com.edmodo.communities;

import com.edmodo.androidlibrary.util.ModelBridge;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.communities.CommunityMembership;
import com.edmodo.androidlibrary.views.UserViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

class CommunityMembersAdapter extends BaseRecyclerAdapter<CommunityMembership> {
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(UserViewHolder.LAYOUT_ID, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommunityMembership membership = getItem(position);
        if(membership != null) {
            // Rows whose membership or user is null are not initialized here.
            if(membership.getUser() != null) {
                ((UserViewHolder)viewHolder).initUser(ModelBridge.convert(membership.getUser(), com.edmodo.androidlibrary.datastructure.recipients.User.class));
            }
        }
    }
}
