/*
 * Row holder for one pending follow request, showing avatar, name and an empty school line, with
 * confirm and cancel buttons. Each bind attaches fresh click handlers that capture the bound
 * UserFollower and forward taps to a UserFollowRequestListener. A null listener makes every tap a
 * no-op.
 */
package com.edmodo.androidlibrary.profiles;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.profile.UserFollower;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

public class UserFollowRequestViewHolder extends RecyclerView.ViewHolder {
    private static final int LAYOUT_ID = R.layout.user_follow_request_list_item;

    private final UserFollowRequestListener mListener;
    private final ImageView mAvatarImageView;
    private final TextView mNameTextView;
    private final TextView mSchoolNameTextView;
    private final ImageView mConfirmRequestImageView;
    private final ImageView mCancelRequestImageView;

    /**
     * Views are looked up once here; click handlers are attached in setData because they need the
     * bound follower.
     */
    UserFollowRequestViewHolder(ViewGroup parent, UserFollowRequestListener listener) {
        super(ViewUtil.inflateView(LAYOUT_ID, parent));

        mListener = listener;
        mAvatarImageView = itemView.findViewById(R.id.tv_image_view);
        mNameTextView = itemView.findViewById(R.id.tv_name);
        mSchoolNameTextView = itemView.findViewById(R.id.tv_school_name);
        mConfirmRequestImageView = itemView.findViewById(R.id.iv_follow_request_confirm);
        mCancelRequestImageView = itemView.findViewById(R.id.iv_follow_request_cancel);
    }

    /**
     * Handlers are replaced on every bind. After recycling, taps therefore always report the
     * follower bound most recently.
     */
    public void setData(final UserFollower userFollower) {
        ImageUtil.loadUserAvatarImage(itemView.getContext(), userFollower.getAvatarUrl(), mAvatarImageView);
        mNameTextView.setText(userFollower.getFullName());

        // TODO: Test with non-null school name
        mSchoolNameTextView.setText("");

        itemView.setOnClickListener(view -> {
            if (mListener != null) {
                // A tap on the row itself reports only the user id; the buttons below report the
                // whole follower plus a position.
                mListener.onUserFollowerInfoClick(userFollower.getUserId());
            }
        });

        mConfirmRequestImageView.setOnClickListener(view -> {
            if (mListener != null) {
                // The position is read when tapped, not when bound, so rows inserted or removed
                // since binding are reflected; RecyclerView returns NO_POSITION (-1) once the
                // holder is detached from the adapter.
                mListener.onAcceptFollowRequest(userFollower, getAdapterPosition());
            }
        });

        mCancelRequestImageView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onRejectFollowRequest(userFollower, getAdapterPosition());
            }
        });
    }

    /**
     * Implemented by the adapter's owner; the adapter's combined listener extends it, so one
     * object handles both request and follower rows.
     */
    public interface UserFollowRequestListener {
        void onAcceptFollowRequest(UserFollower userFollower, int adapterPosition);

        void onRejectFollowRequest(UserFollower userFollower, int adapterPosition);

        void onUserFollowerInfoClick(long userId);
    }
}
