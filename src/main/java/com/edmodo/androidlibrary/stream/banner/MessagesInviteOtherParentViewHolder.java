/*
 * Wraps an already inflated invite-another-parent banner, whose layout the caller inflates from
 * LAYOUT_ID. Taps anywhere on it call onInviteClicked, and a null listener makes taps do nothing.
 */
package com.edmodo.androidlibrary.stream.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class MessagesInviteOtherParentViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.invite_other_parent_banner_header;

    public MessagesInviteOtherParentViewHolder(View itemView, ParentStreamBannerClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onInviteClicked();
            }
        });
    }
}
