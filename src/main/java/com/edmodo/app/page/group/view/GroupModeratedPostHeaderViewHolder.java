/*
 * Shows the moderated-posts header row, filling a formatted string resource with the localized
 * word for class or for group, chosen by the flag GroupModeratedPostAdapter passes in.
 */
package com.edmodo.app.page.group.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

class GroupModeratedPostHeaderViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.group_moderated_posts_header_item;

    private TextView mTvHeader;

    GroupModeratedPostHeaderViewHolder(View itemView) {
        super(itemView);
        mTvHeader = itemView.findViewById(R.id.tv_header);
    }

    void setPostHeader(boolean isClassType) {
        // If the layout has no tv_header view, findViewById returns null and this method does
        // nothing.
        if (mTvHeader != null) {
            String type = isClassType
                    ? itemView.getContext().getString(R.string.label_class)
                    : itemView.getContext().getString(R.string.label_group);
            mTvHeader.setText(itemView.getContext().getString(R.string.moderated_post_header_content, type));
        }
    }
}
