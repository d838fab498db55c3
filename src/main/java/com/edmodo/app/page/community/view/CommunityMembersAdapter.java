/*
 * Lists community members with the shared user row layout. Each position's membership is unwrapped
 * to its user, which fills the row.
 */
package com.edmodo.app.page.community.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.communities.CommunityMembership;
import com.edmodo.app.page.profile.view.UserViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * Adapter for community members.
 */
public class CommunityMembersAdapter extends BaseRecyclerAdapter<CommunityMembership> {

    /*
     * Overridden: BaseRecyclerAdapter
     */

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Reuses the user row layout and holder from the profile page.
        return new UserViewHolder(layoutInflater.inflate(UserViewHolder.LAYOUT_ID, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommunityMembership membershipData = getItem(position);

        // A membership or user that is null skips binding, and nothing is reset, so a recycled row
        // keeps its earlier content.
        if (membershipData == null || membershipData.getUser() == null) {
            return;
        }

        ((UserViewHolder) holder).initUser(membershipData.getUser());
    }
}
