/*
 * Shows a clickable header that states how many posts are pending, forwards clicks to the callback
 * given at construction, and lets setViews refresh the count.
 */
package com.edmodo.stream.list.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.stream.list.MessageStreamCallback;
import com.seltadex.edmodo.R;

public class ModeratedPostsIndicatorViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_pending_post_indicator_header_item;

    private final TextView mTvPendingPost;

    public ModeratedPostsIndicatorViewHolder(View itemView, MessageStreamCallback callback) {
        super(itemView);

        mTvPendingPost = itemView.findViewById(R.id.tv_pending_post);

        mTvPendingPost.setOnClickListener(v -> callback.onPendingPostHeaderClick());
    }

    public void setViews(int pendingPostCount) {
        // The count is passed twice: first to pick the plural form, then as the format argument,
        // so 1 and 3 choose different plural strings, each with its number filled in.
        mTvPendingPost.setText(mTvPendingPost.getResources()
                .getQuantityString(com.edmodo.androidlibrary.R.plurals.x_pending_post, pendingPostCount, pendingPostCount));
    }
}
