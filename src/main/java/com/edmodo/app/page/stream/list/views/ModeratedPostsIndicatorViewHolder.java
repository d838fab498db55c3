/*
 * Header row that shows how many posts are pending and reports taps to MessageStreamCallback.
 */
package com.edmodo.app.page.stream.list.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.MessageStreamCallback;

public class ModeratedPostsIndicatorViewHolder
    extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_pending_post_indicator_header_item;

    private final TextView mTvPendingPost;

    public ModeratedPostsIndicatorViewHolder(View itemView,
                                             MessageStreamCallback callback) {
        super(itemView);

        mTvPendingPost = itemView.findViewById(R.id.tv_pending_post);
        // The callback is called directly on tap, so it must be non-null.
        mTvPendingPost.setOnClickListener(view -> callback.onPendingPostHeaderClick());
    }

    public void setViews(int numOfPendingPosts) {
        // The count both selects the plural form and fills the placeholder: 1 gives the singular
        // text, 3 gives the plural text with 3.
        mTvPendingPost.setText(mTvPendingPost.getResources()
                                             .getQuantityString(R.plurals.x_pending_post, numOfPendingPosts, numOfPendingPosts));
    }
}
