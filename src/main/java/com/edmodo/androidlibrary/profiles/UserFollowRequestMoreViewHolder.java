/*
 * Row holder for the footer under the follow request section; it shows a label given as a string
 * resource and reports clicks on the whole row to a listener.
 */
package com.edmodo.androidlibrary.profiles;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.util.ViewUtil;

public class UserFollowRequestMoreViewHolder extends RecyclerView.ViewHolder {
    private static final int LAYOUT_ID = R.layout.user_follow_request_show_more_item;

    private final TextView mShowMoreTextView;
    private UserFollowRequestMoreViewHolder.OnFollowRequestMoreListener mListener;

    public UserFollowRequestMoreViewHolder(ViewGroup parent, UserFollowRequestMoreViewHolder.OnFollowRequestMoreListener listener) {
        super(ViewUtil.inflateView(LAYOUT_ID, parent));

        mListener = listener;

        mShowMoreTextView = itemView.findViewById(R.id.tv_show_more);

        // The listener field is read at click time, and when it is null a click does nothing.
        itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onFollowRequestMoreClick(UserFollowRequestMoreViewHolder.this);
            }
        });
    }

    /**
     * showMore is a string resource id, not a count; the adapter passes either R.string.show_more
     * or R.string.show_less.
     */
    public void setData(int showMore) {
        mShowMoreTextView.setText(mShowMoreTextView.getResources().getString(showMore));
    }

    interface OnFollowRequestMoreListener {
        void onFollowRequestMoreClick(UserFollowRequestMoreViewHolder viewHolder);
    }
}
