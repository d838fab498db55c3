/*
 * Binds Community items into followed-community rows that show an avatar, a name and a page-type
 * label. A tap on a row sends its community to the following-communities listener.
 * onCreateItemViewHolder inflates each row. onBindItemViewHolder takes the item at that position
 * and hands it to the holder, which keeps it for the click handler.
 */
package com.edmodo.communities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.Util;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

/**
 * Class that is responsible for creating the ViewHolder and populating it with data
 */
class CommunitiesListAdapter extends BaseRecyclerAdapter<Community> {
    /**
     * Receives row taps. It is kept apart from the base adapter listener that is passed to super.
     */
    private FollowingCommunitiesFragment.FollowingCommunitiesFragmentListener mListener;

    CommunitiesListAdapter(
            FollowingCommunitiesFragment.FollowingCommunitiesFragmentListener communityListener,
            BaseRecyclerAdapter.BaseRecyclerAdapterListener baseRecyclerAdapterListener) {
        super(baseRecyclerAdapterListener);
        mListener = communityListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(CommunitiesListViewHolder.LAYOUT_ID, parent, false);
        return new CommunitiesListViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Community community = getItem(position);
        ((CommunitiesListViewHolder) holder).initializeCommunityView(community);
    }

    /**
     * Class that represents each holder for each Community item
     */
    private class CommunitiesListViewHolder extends RecyclerView.ViewHolder {
        public static final int LAYOUT_ID = R.layout.communities_following_list_item;
        private Community mCommunity;

        private ImageView mCommunityIcon;
        private TextView mCommunityTitle;
        private TextView mCommunityDescription;

        private CommunitiesListViewHolder(View itemView) {
            super(itemView);
            mCommunityTitle = itemView.findViewById(R.id.TextView_communityTitle);
            mCommunityDescription = itemView.findViewById(R.id.TextView_communityDescription);
            mCommunityIcon = itemView.findViewById(R.id.imageview_community_icon);

            // The listener is set once per holder but reads mCommunity at tap time. A recycled row
            // therefore reports the community it was last bound to, and a row bound to null
            // ignores taps.
            itemView.setOnClickListener(view -> {
                if(mCommunity != null) {
                    mListener.onFollowedCommunityClick(mCommunity);
                }
            });
        }

        /**
         * This method will be called by the CommunitiesListAdapter to initialize the ViewHolder
         */
        private void initializeCommunityView(Community community) {
            this.mCommunity = community;

            // These defaults leave the row blank for a null community: a null icon URL, a null
            // title, and type -1, which falls to the default case below.
            String iconUrl = null;
            String groupTitle = null;
            int communityType = -1;
            int communityTypeStringRes = 0;

            if(mCommunity != null) {
                iconUrl = Util.fixUrl(community.getSmallAvatar());
                groupTitle = community.getName();
                communityType =  community.getType();
            }

            ImageUtil.loadUserAvatarImage(mCommunityIcon.getContext(), iconUrl, mCommunityIcon);
            mCommunityTitle.setText(groupTitle);

            // Maps each known type to a "page" label. Any other type, including -1 from a null
            // community, is logged through ExceptionLogUtil and leaves the resource at 0.
            switch(communityType) {
                case Community.TYPE_SCHOOL:
                    communityTypeStringRes = R.string.school_page;
                    break;
                case Community.TYPE_PUBLISHER_COMMUNITY:
                    communityTypeStringRes = R.string.publisher_page;
                    break;
                case Community.TYPE_DISTRICT:
                    communityTypeStringRes = R.string.district_page;
                    break;
                case Community.TYPE_SUBJECT_COMMUNITY:
                    communityTypeStringRes = R.string.subject_page;
                    break;
                default:
                    ExceptionLogUtil.log(new IllegalAccessException(CommunitiesListAdapter.class.getName() + " Invalid community type: " + communityType));
                    break;
            }

            // 0 means no type matched. Clearing the text stops a recycled row from keeping the
            // label of the previous item it showed.
            if(communityTypeStringRes != 0) {
                mCommunityDescription.setText(communityTypeStringRes);
            } else {
                // Else just empty out the textview - for safety.
                mCommunityDescription.setText("");
            }
        }
    }

}
