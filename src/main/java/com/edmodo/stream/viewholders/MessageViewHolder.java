/*
 * Base for message post holders. It builds four sub-holders (header, attachments, like status,
 * footer) over the same root view and acts as their listener, forwarding avatar, image, reply and
 * like events to one MessageViewHolderListener. setItem binds every sub-holder from the message.
 * For stream items only, it also makes the post body call onPostClick. Subclasses must assign
 * mPostBodyView before setItem runs on a stream item, since this class never sets it.
 */
package com.edmodo.stream.viewholders;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.seltadex.edmodo.R;

import java.util.List;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder implements
        PostHeaderViewHolder.PostHeaderViewHolderListener,
        PostAttachmentsViewHolder.PostAttachmentsViewHolderListener,
        PostFooterViewHolder.PostFooterViewHolderListener {

    protected LinearLayout mPostBodyView;
    /**
     * Found by R.id.cardview. The detail subclasses search inside it for their reply control.
     */
    protected CardView mCardView;

    private PostHeaderViewHolder mHeaderViewHolder;
    private PostAttachmentsViewHolder mAttachmentsViewHolder;
    private PostLikeStatusViewHolder mLikeStatusViewHolder;
    private PostFooterViewHolder mFooterViewHolder;

    /**
     * Detail holders pass false. Then no post-body click listener is attached, and the attachments
     * sub-holder receives the same flag.
     */
    private boolean mIsStreamItem;
    private MessageViewHolderListener mCallback;

    public interface MessageViewHolderListener {
        void onAvatarClick(User user);
        void onPostClick(Message message);
        void onImageAttachmentClick(List<Attachable> attachments, int position);
        void onReplyButtonClick(Message message);
        void onLikeButtonClick(Message message);
    }

    public MessageViewHolder(View view, MessageViewHolderListener callback, boolean isStreamItem) {
        super(view);

        mCardView = (CardView) view.findViewById(R.id.cardview);

        // Passing this as the listener routes sub-holder events through the overrides below to
        // mCallback.
        mHeaderViewHolder = new PostHeaderViewHolder(view, this);
        mAttachmentsViewHolder = new PostAttachmentsViewHolder(view, this, isStreamItem);
        mLikeStatusViewHolder = new PostLikeStatusViewHolder(view);
        mFooterViewHolder = new PostFooterViewHolder(view, this);

        mCallback = callback;
        mIsStreamItem = isStreamItem;
    }

    public void setItem(final Message message) {
        mHeaderViewHolder.setMessage(message);
        mAttachmentsViewHolder.setAttachments(message);
        mLikeStatusViewHolder.setLikeStatus(message);
        mFooterViewHolder.setFooter(message);

        if (mIsStreamItem) {
            // Set again on each bind so the click reports the message currently bound to a
            // recycled holder.
            mPostBodyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onPostClick(message);
                }
            });
        }
    }

    @Override
    public void onAvatarClick(User user) {
        mCallback.onAvatarClick(user);
    }

    @Override
    public void onImageAttachmentClick(List<Attachable> attachments, int position) {
        mCallback.onImageAttachmentClick(attachments, position);
    }

    @Override
    public void onReplyButtonClick(Message message) {
        mCallback.onReplyButtonClick(message);
    }

    @Override
    public void onLikeButtonClick(Message message) {
        mCallback.onLikeButtonClick(message);
    }

    protected boolean isStreamItem() {
        return mIsStreamItem;
    }
}
