/*
 * Stream banner row whose view the caller inflates, with LAYOUT_ID naming the layout to use. A tap
 * on the row calls onInviteClicked on the listener when one was given.
 */
package com.edmodo.app.page.stream;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class MessagesInviteOtherParentViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.invite_other_parent_banner_header;

    public MessagesInviteOtherParentViewHolder(View itemView,
            ParentStreamBannerClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onInviteClicked();
            }
        });
    }
}
