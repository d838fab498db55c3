/*
 * Binds the header row of the moderated-posts list: the text view is looked up once in the
 * constructor, and setPostHeader later fills it with a message naming either a class or a group.
 */
package com.edmodo.groups;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltadex.edmodo.R;

class GroupModeratedPostHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvHeader;

    public static final int LAYOUT_ID = R.layout.group_moderated_posts_header_item;

    GroupModeratedPostHeaderViewHolder(View itemView) {
        super(itemView);
        mTvHeader = (TextView) itemView.findViewById(R.id.tv_header);
    }

    void setPostHeader(boolean isClass) {
        // Skips binding when the inflated layout has no tv_header view, because findViewById then
        // returns null.
        if (mTvHeader != null) {
            mTvHeader.setText(itemView.getContext().getString(com.edmodo.androidlibrary.R.string.moderated_post_header_content,
                    (isClass ? itemView.getContext().getString(com.edmodo.androidlibrary.R.string.label_class) : itemView.getContext().getString(com.edmodo.androidlibrary.R.string.label_group))));
        }
    }
}
