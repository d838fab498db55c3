/*
 * Binds one pending post row in the moderation list by reusing the stream's note row for the
 * message content, restyling it for moderation, and wiring approve and decline buttons to a
 * listener. The constructor hides the footer and changes the section backgrounds once. setItem
 * must then be called on every bind with the wrapper, the listener and the position.
 */
package com.edmodo.groups;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.stream.list.views.NoteViewHolder;

public class GroupModeratedPostsMessageViewHolder extends NoteViewHolder {

    /**
     * Package-visible so other classes in this package, such as the adapter, can use this layout
     * id.
     */
    static final int MESSAGE_LAYOUT_ID = R.layout.moderated_posts_message_item;

    private final TextView mTvTypeName;
    private final Button mBtnDecline;
    private final Button mBtnApprove;

    private ModeratedPosts mModeratedPosts;
    private GroupModeratedPostAdapter.OnModeratedPostsOprListener mOprListener;

    GroupModeratedPostsMessageViewHolder(View rootView, MessageCallback messageCallback, int itemViewType) {
        super(rootView, messageCallback, itemViewType);

        // Each sub-holder inherited from NoteViewHolder is checked for null and for a root view,
        // and only those present are changed: the footer is hidden and the header and content
        // sections get moderation backgrounds.
        if (mFooterViewHolder != null && mFooterViewHolder.getRootView() != null) {
            mFooterViewHolder.getRootView()
                             .setVisibility(View.GONE);
        }

        if (mHeaderViewHolder != null && mHeaderViewHolder.getRootView() != null) {
            mHeaderViewHolder.getRootView()
                             .setBackgroundResource(R.drawable.bg_moderated_posts_item_header);
        }

        if (mBodyViewHolder != null && mBodyViewHolder.getRootView() != null) {
            mBodyViewHolder.getRootView()
                           .setBackgroundResource(R.drawable.bg_moderated_posts_item_content);
        }

        if (mInlineVideoViewHolder != null && mInlineVideoViewHolder.getRootView() != null) {
            mInlineVideoViewHolder.getRootView()
                                  .setBackgroundResource(R.drawable.bg_moderated_posts_item_content);
        }

        if (mAttachmentsViewHolder != null && mAttachmentsViewHolder.getRootView() != null) {
            mAttachmentsViewHolder.getRootView()
                                  .setBackgroundResource(R.drawable.bg_moderated_posts_item_content);
        }

        mTvTypeName = itemView.findViewById(R.id.tv_type_name);
        mBtnDecline = itemView.findViewById(R.id.btn_decline);
        mBtnApprove = itemView.findViewById(R.id.btn_approve);
    }

    public void setItem(ModeratedPosts moderatedPosts, GroupModeratedPostAdapter.OnModeratedPostsOprListener oprListener,
                        int position) {
        mModeratedPosts = moderatedPosts;
        // Message content is bound only when the wrapped item is a Message; the type label and
        // buttons are set either way.
        if (moderatedPosts.getItem() instanceof Message) {
            Message message = (Message) moderatedPosts.getItem();
            super.setItem(message);
        }

        mTvTypeName.setText(R.string.moderated_posts_item_new_post);
        mOprListener = oprListener;
        // The click lambdas read mModeratedPosts and mOprListener at click time, so they always
        // use the latest bind; position is the value captured at bind time.
        mBtnApprove.setOnClickListener(view -> {
            if (mOprListener != null) {
                mOprListener.onClickApprove(mModeratedPosts, position);
            }
        });
        mBtnDecline.setOnClickListener(view -> {
            if (mOprListener != null) {
                mOprListener.onClickDecline(mModeratedPosts, position);
            }
        });
    }
}
