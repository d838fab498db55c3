package com.edmodo.stream.viewholders;

import android.content.Context;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.AttachmentsActivity;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.androidlibrary.util.ImageUtil;
import com.edmodo.app.widget.ExpandableTextView;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

/**
 * Base class for reply views.
 */
public abstract class BaseReplyViewHolder extends RecyclerView.ViewHolder
        implements ExpandableTextView.ExpandableTextViewListener {

    protected View mRootView;
    private ImageView mProfilePicImageView;

    private View mAttachmentView;

    /**
     * The callback to execute anytime an expandable text view is toggled.
     */
    private BaseReplyViewHolderListener mBaseReplyViewHolderListener;

    protected MessageViewHolder.MessageViewHolderListener mMessageListener;

    protected ExpandableTextView mReplyTextView;

    /**
     * A callback to execute anytime an expandable text view is toggled.
     */
    public interface BaseReplyViewHolderListener {
        /**
         * Returns whether or not the expandable text view for the given reply should be displayed
         * in the expanded state.
         *
         * @param replyId - ID of the reply
         * @return True if the reply should be displayed as expanded; false otherwise
         */
        boolean isReplyExpanded(long replyId);

        /**
         * Executed when an expandable text view is expanded or collapsed.
         *
         * @param replyId the ID of the reply the expandable text view contains
         */
        void onReplyExpanded(long replyId, boolean isExpanded);
    }

    public BaseReplyViewHolder(View view,
            MessageViewHolder.MessageViewHolderListener messageListener,
            BaseReplyViewHolderListener baseReplyViewHolderListener) {
        super(view);
        mRootView = view;

        mProfilePicImageView = (ImageView) mRootView.findViewById(R.id.imageview_profile_pic);
        mAttachmentView = mRootView.findViewById(R.id.attachment_view);

        mMessageListener = messageListener;

        mBaseReplyViewHolderListener = baseReplyViewHolderListener;
    }

    @CallSuper
    public void setReply(final Reply reply) {
        if (reply != null) {
            setProfilePic(reply.getCreator());

            // The reply id is stored as the tag so the toggle callback can report which reply was
            // expanded.
            mReplyTextView.setTag(reply.getId());
            mReplyTextView.setListener(this);
            mReplyTextView.setText(reply.getText());
            // The expanded state comes from the listener, not from the view. This keeps it correct
            // after the view is recycled.
            mReplyTextView.setExpanded(mBaseReplyViewHolderListener.isReplyExpanded(reply.getId()));

            // The attachment link is shown whenever the list is non-null, even when it is empty.
            if (reply.getAttachments() != null) {
                mAttachmentView.setVisibility(View.VISIBLE);
                mAttachmentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = mAttachmentView.getContext();
                        ActivityUtil.startActivity(context,
                                AttachmentsActivity.createIntent(context, reply.getAttachments()));
                    }
                });
            } else {
                mAttachmentView.setVisibility(View.GONE);
            }
        } else {
            // A null reply clears the views so a recycled holder does not keep showing the
            // previous reply.
            resetFields();
        }
    }

    @Override
    public void onExpandableTextViewToggle(long tag, boolean isExpanded) {
        // The tag here is the reply id set in setReply.
        mBaseReplyViewHolderListener.onReplyExpanded(tag, isExpanded);
    }

    @CallSuper
    protected void resetFields() {
        Context context = mProfilePicImageView.getContext();
        mProfilePicImageView.setImageDrawable(
                context.getResources().getDrawable(
                        com.edmodo.androidlibrary.R.drawable.default_profile_pic));
        mReplyTextView.setText("");

        mAttachmentView.setVisibility(View.GONE);
    }

    /**
     * High-density screens load the large avatar and others load the small one, each with the
     * default picture as a placeholder.
     */
    private void setProfilePic(final User user) {
        String imageUrl;
        if (DeviceUtil.isDisplayXhdpiOrGreater()) {
            imageUrl = user.getLargeAvatar();
        } else {
            imageUrl = user.getSmallAvatar();
        }
        ImageUtil.loadImageWithPicasso(imageUrl,
                com.edmodo.androidlibrary.R.drawable.default_profile_pic, mProfilePicImageView,
                Edmodo.getInstance());
        mProfilePicImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMessageListener.onAvatarClick(user);
            }
        });
    }
}
