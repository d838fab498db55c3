/*
 * Reuses NoteViewHolder's note rendering for a post awaiting moderation and adds approve and
 * decline buttons. The constructor hides the base footer section and restyles the header, body and
 * attachment sections. setItem keeps the item and listener, lets the base class draw the wrapped
 * Message, sets the type label, and wires both buttons to report the item with the position from
 * this bind.
 */
package com.edmodo.app.page.group.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.page.stream.views.NoteViewHolder;

public class GroupModeratedPostsMessageViewHolder extends NoteViewHolder {

    static final int MESSAGE_LAYOUT_ID = R.layout.moderated_posts_message_item;

    private final TextView mTvTypeName;
    private final Button mBtnDecline;
    private final Button mBtnApprove;
    private ModeratedPosts mModeratedPosts;
    private GroupModeratedPostAdapter.OnModeratedPostsOprListener mOprListener;

    GroupModeratedPostsMessageViewHolder(
            View itemView, MessageCallback callback, int viewHolderMask) {
        super(itemView, callback, viewHolderMask);

        // Each section and its root view are null-checked, so a missing section is skipped instead
        // of throwing.
        if (mFooterViewHolder != null && mFooterViewHolder.getRootView() != null) {
            mFooterViewHolder.getRootView().setVisibility(View.GONE);
        }

        if (mHeaderViewHolder != null && mHeaderViewHolder.getRootView() != null) {
            mHeaderViewHolder.getRootView().setBackgroundResource(R.drawable.bg_moderated_posts_item_header);
        }

        if (mBodyViewHolder != null && mBodyViewHolder.getRootView() != null) {
            mBodyViewHolder.getRootView().setBackgroundResource(R.drawable.bg_moderated_posts_item_content);
        }

        if (mAttachmentsViewHolder != null && mAttachmentsViewHolder.getRootView() != null) {
            mAttachmentsViewHolder.getRootView().setBackgroundResource(R.drawable.bg_moderated_posts_item_content);
        }

        mTvTypeName = itemView.findViewById(R.id.tv_type_name);
        mBtnDecline = itemView.findViewById(R.id.btn_decline);
        mBtnApprove = itemView.findViewById(R.id.btn_approve);
    }

    public void setItem(
            ModeratedPosts item,
            GroupModeratedPostAdapter.OnModeratedPostsOprListener oprListener, int position) {
        mModeratedPosts = item;

        // A non-Message item skips the base rendering but still gets the label and the buttons.
        if (item.getItem() instanceof Message) {
            super.setItem((Message)item.getItem());
        }

        mTvTypeName.setText(R.string.moderated_posts_item_new_post);

        mOprListener = oprListener;
        // The listeners are replaced on every bind, and each reports the position passed to this
        // bind rather than one looked up at click time.
        mBtnApprove.setOnClickListener(v -> {
            // The listener is checked when the button is clicked, so with a null listener the
            // buttons do nothing.
            if (mOprListener != null) {
                mOprListener.onClickApprove(mModeratedPosts, position);
            }
        });
        mBtnDecline.setOnClickListener(v -> {
            if (mOprListener != null) {
                mOprListener.onClickDecline(mModeratedPosts, position);
            }
        });
    }
}
