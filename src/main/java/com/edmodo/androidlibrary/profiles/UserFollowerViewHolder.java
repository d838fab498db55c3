/*
 * Binds one UserFollower row: avatar, name, follow check box and a "follows you" label. It takes
 * either the followee or the user fields, depending on the list type given at construction. Clicks
 * on the check box or on the whole row go to the listener, which in the fragment calls the follow
 * endpoints or opens a profile.
 */
package com.edmodo.androidlibrary.profiles;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.profile.UserFollower;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * UserFollowerViewHolder for each item in UserFollowerFragment.
 */
public class UserFollowerViewHolder extends RecyclerView.ViewHolder {
    private static final int LAYOUT_ID = R.layout.user_follower_list_item;
    /**
     * Fixed for each holder: true reads followee fields and ids, false reads the row user's own
     * fields.
     */
    private final boolean mFollowees;
    private final OnUserFollowerViewHolderClickListener mListener;

    private final TextView mNameTextView;
    private final TextView mFollowYouTextView;
    private final ImageView mAvatarImageView;
    private final CheckBox mFollowCheckBox;

    /**
     * Callbacks for the two click targets; the position passed is the holder's adapter position at
     * the moment of the click.
     */
    interface OnUserFollowerViewHolderClickListener {
        void onFollowButtonClick(UserFollower userFollower, int position);

        void onUserFollowerInfoClick(long userId);
    }

    /**
     * Create UserFollowerViewHolder.
     *
     * @param parent          RecyclerView's ViewGroup.
     * @param isFollowee      flag from fragment for followee.
     * @param userFollowerListener callback for follow button and user profile.
     */
    public UserFollowerViewHolder(ViewGroup parent, boolean isFollowee,
                                  OnUserFollowerViewHolderClickListener userFollowerListener) {
        super(ViewUtil.inflateView(LAYOUT_ID, parent));
        mFollowees = isFollowee;
        mListener = userFollowerListener;

        mAvatarImageView = itemView.findViewById(R.id.tv_image_view);
        mNameTextView = itemView.findViewById(R.id.tv_name);
        mFollowYouTextView = itemView.findViewById(R.id.tv_follow_you);
        mFollowCheckBox = itemView.findViewById(R.id.checkbox_follow);
    }

    /**
     * Bind UserFollower to UserFollowerViewHolder.
     *
     * @param userFollower Data to bind to UserFollowerViewHolder.
     */
    public void setData(final UserFollower userFollower) {
        if (mFollowees) {
            ImageUtil.loadUserAvatarImage(itemView.getContext(),
                    userFollower.getFolloweeAvatarUrl(), mAvatarImageView);
            mNameTextView.setText(userFollower.getFolloweeFullName());
        } else {
            ImageUtil.loadUserAvatarImage(itemView.getContext(),
                    userFollower.getAvatarUrl(), mAvatarImageView);
            mNameTextView.setText(userFollower.getFullName());
        }

        // A null status, or one not listed below, leaves the check box exactly as the previous
        // bind left it. Pending disables the box without touching its checked state.
        if (userFollower.getFollowerStatus() != null) {
            switch (userFollower.getFollowerStatus()) {
                case "no_following":
                    mFollowCheckBox.setChecked(false);
                    mFollowCheckBox.setEnabled(true);
                    mFollowCheckBox.setText(R.string.hashtag_detail_follow);
                    break;
                case "following":
                case "two_way_following":
                    mFollowCheckBox.setEnabled(true);
                    mFollowCheckBox.setChecked(true);
                    mFollowCheckBox.setText(R.string.following);
                    break;
                case "pending":
                    mFollowCheckBox.setEnabled(false);
                    mFollowCheckBox.setText(R.string.pending);
                    break;
                default:
                    break;
            }
        }

        long currentUserId = Session.getCurrentUserId();
        // The id compared is the person shown in the row. In a followee list with current user 7
        // and followee id 7, the row is the viewer, so the check box is gone and the label is
        // hidden.
        long targetUserId = mFollowees ? userFollower.getFolloweeId() : userFollower.getUserId();
        boolean isCurrentUser = currentUserId == targetUserId;

        // The label shows only when the row's isYourFollowee is true and isYourFollowing is false.
        // INVISIBLE keeps the label's space in the layout.
        mFollowYouTextView.setVisibility(
                userFollower.isYourFollowee() && !userFollower.isYourFollowing()
                        && !isCurrentUser ? View.VISIBLE : View.INVISIBLE);

        mFollowCheckBox.setVisibility(isCurrentUser ? View.GONE : View.VISIBLE);
        // Listeners are set again on every bind so they capture this row's UserFollower. The
        // position is read at click time, so it reflects any moves made since binding.
        mFollowCheckBox.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onFollowButtonClick(userFollower, getAdapterPosition());
            }
        });

        // Opens the profile of the same person whose name is shown, using the same
        // followee-or-user id choice as the follow button.
        itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onUserFollowerInfoClick(mFollowees ? userFollower.getFolloweeId() :
                        userFollower.getUserId());
            }
        });
    }

}
