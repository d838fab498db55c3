/*
 * Binds one community row in a list: its small avatar, its name, and a follow button whose look
 * and action depend on the community. setCommunityView picks one of three button states. The
 * community whose entity id equals SUPPORT_COMMUNITY_ID gets a disabled grey following state,
 * followed communities get a red unfollow button, and all others get a blue follow button. Clicks
 * on the last two go to the listener given to the constructor.
 */
package com.edmodo.communities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.app.util.Util;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.library.ui.util.ImageUtil;

public class SubjectCommunityViewHolder extends RecyclerView.ViewHolder {

    /**
     * Layout the adapter inflates for this holder.
     */
    public static final int ITEM_LAYOUT_ID = com.seltadex.edmodo.R.layout.communities_discover_list_item;
    private static final int SUPPORT_COMMUNITY_ID = 5;
    /**
     * Resolved once when the class loads and reused for every button.
     */
    private static final int BUTTON_PADDING_PX
            = BaseEdmodoContext.getDimensionPixelSize(R.dimen.button_padding);

    private SubjectCommunityViewHolderListener mCallback;
    private TextView mCommunityTitle;
    private ImageView mCommunityIcon;
    private ProgressTextButton mFollowButton;

    public SubjectCommunityViewHolder(
            View itemView,
            SubjectCommunityViewHolderListener callback) {
        super(itemView);

        mCommunityTitle = itemView.findViewById(com.seltadex.edmodo.R.id.TextView_discoverCommunityTitle);
        mCommunityIcon = itemView.findViewById(com.seltadex.edmodo.R.id.imageview_discover_community_icon);
        mFollowButton = itemView.findViewById(com.seltadex.edmodo.R.id.button_follow);

        mCallback = callback;
    }

    /**
     * Every branch resets text, background, padding, enabled state and visibility, so a recycled
     * holder keeps nothing from its previous community.
     */
    public void setCommunityView(Community community, boolean isFollowingSubjectCommunity) {
        // Sets icon.
        String imageUrl = Util.fixUrl(community.getSmallAvatar());
        ImageUtil.loadImage(mCommunityIcon.getContext(), imageUrl, 0,
                ImageView.ScaleType.FIT_CENTER, mCommunityIcon);


        // Sets title.
        mCommunityTitle.setText(community.getName());

        // Sets follow button.
        if (community.getEntityId() == SUPPORT_COMMUNITY_ID) {
            // Checked before the followed flag, so this community shows the fixed following state
            // even when isFollowingSubjectCommunity is false.
            initFollowingButton(mFollowButton);
        } else if (isFollowingSubjectCommunity) {
            initUnfollowButton(mFollowButton, community);
        } else {
            initFollowButton(mFollowButton, community);
        }
    }

    private void initFollowingButton(ProgressTextButton followButton) {
        followButton.setText(com.seltadex.edmodo.R.string.following_communities);
        followButton.setBackgroundResource(R.drawable.button_grey);
        // Padding is set after the background because setting a background drawable can replace
        // the view's padding with the drawable's own.
        followButton.setPaddingRelative(BUTTON_PADDING_PX, BUTTON_PADDING_PX,
                BUTTON_PADDING_PX, BUTTON_PADDING_PX);
        // Disabled so it cannot be clicked; no click listener is set in this state.
        followButton.setEnabled(false);
        followButton.setVisibility(View.VISIBLE);
    }

    private void initFollowButton(ProgressTextButton followButton, Community community) {
        followButton.setText(com.seltadex.edmodo.R.string.follow_community);
        followButton.setBackgroundResource(R.drawable.button_blue);
        followButton.setPaddingRelative(BUTTON_PADDING_PX, BUTTON_PADDING_PX,
                BUTTON_PADDING_PX, BUTTON_PADDING_PX);
        followButton.setEnabled(true);
        followButton.setVisibility(View.VISIBLE);

        // The lambda captures this community, so each rebind replaces the listener and clicks
        // report the row's current community.
        followButton.setOnClickListener(view -> mCallback.onFollowButtonClick(community));
    }

    private void initUnfollowButton(ProgressTextButton followButton, Community community) {
        followButton.setText(com.seltadex.edmodo.R.string.unfollow_community);
        followButton.setBackgroundResource(R.drawable.button_red);
        followButton.setPaddingRelative(BUTTON_PADDING_PX, BUTTON_PADDING_PX,
                BUTTON_PADDING_PX, BUTTON_PADDING_PX);
        followButton.setEnabled(true);
        followButton.setVisibility(View.VISIBLE);

        // Same pattern as the follow button, routed to the unfollow callback.
        followButton.setOnClickListener(view -> mCallback.onUnfollowButtonClick(community));
    }

    public interface SubjectCommunityViewHolderListener {
        void onFollowButtonClick(Community community);
        void onUnfollowButtonClick(Community community);
    }

}
