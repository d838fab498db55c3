/*
 * Lists communities with follow and unfollow buttons and passes button clicks from the view
 * holders through to a listener. The adapter is itself the view holders' listener and forwards
 * each click unchanged to the supplied callback. On each bind it asks that callback whether the
 * user belongs to the community, so a redraw shows the follow state the callback currently
 * reports.
 */
package com.edmodo.communities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

public class DiscoverCommunitiesAdapter extends BaseRecyclerAdapter<Community>
        implements SubjectCommunityViewHolder.SubjectCommunityViewHolderListener {

    public interface DiscoverCommunitiesAdapterListener {
        void onFollowButtonClick(Community community);
        void onUnfollowButtonClick(Community community);
        /**
         * Called on every bind, so its answer decides the follow state each row shows.
         */
        boolean isMemberOfCommunity(Community community);
    }

    private DiscoverCommunitiesAdapterListener mCallback;

    public DiscoverCommunitiesAdapter(DiscoverCommunitiesAdapterListener adapterListener) {
        mCallback = adapterListener;
    }

    // DiscoverCommunitiesAdapter implements SubjectCommunityViewHolderListener methods
    
    @Override
    public void onFollowButtonClick(Community community) {
        mCallback.onFollowButtonClick(community);
    }

    @Override
    public void onUnfollowButtonClick(Community community) {
        mCallback.onUnfollowButtonClick(community);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.communities_discover_list_item, parent, false);
        // Passing this adapter as the holder's listener routes its button clicks through the two
        // forwarding methods above.
        return new SubjectCommunityViewHolder(view, this);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Community community = getItem(position);
        if(community != null) {
            ((SubjectCommunityViewHolder)viewHolder).setCommunityView(community,
                    mCallback.isMemberOfCommunity(community));
        }
    }
}
