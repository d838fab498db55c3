/*
 * Shows the non-media attachments of a stream message inside a list item. setAttachments(Message)
 * hides the root when the message has no attachment set or nothing is left after filtering, and
 * drops shared-post attachments unless the view status allows them. It then picks a layout from
 * the view status: either a preview of only the first attachment in one of three fixed subviews
 * plus a "view all" link, or a container that inflates one full-width view per attachment. The
 * preview subviews and their holders are built once in the constructor and reused, while the full
 * list is rebuilt on every call.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;
import com.edmodo.androidlibrary.stream.IAttachmentViewHolder;
import com.edmodo.androidlibrary.stream.LinkPreviewAttachmentViewHolder;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.stream.list.MessageStreamCallback;
import com.edmodo.androidlibrary.util.ViewUtil;

import java.util.List;

/**
 * The holder class for the attachments of a message.
 */
public class MessageAttachmentsViewHolder extends RecyclerView.ViewHolder
    implements OnGetViewHolderRootView {

    /**
     * Layout that must contain every view id this holder looks up in its constructor.
     */
    public static final int LAYOUT_ID = R.layout.lib_message_attachments;

    private final View mRootView;
    private final View mAttachmentPreviewContainer;
    private final View mLinkPreviewView;
    private final LinkPreviewAttachmentViewHolder mLinkPreviewAttachmentViewHolder;
    private final View mAttachmentView;
    private final AttachmentViewHolder mAttachmentViewHolder;
    private final View mSharedPostView;
    private final SharedPostViewHolder mSharedPostViewHolder;
    private final TextView mMoreAttachmentsCountTextView;
    private final LinearLayout mAttachmentsContainer;

    /**
     * Given to every shared-post holder; the preview's "view all" click casts it to
     * MessageStreamCallback, so in collapse mode it must be of that type.
     */
    private final MessageCallback mCallback;
    /**
     * Read through BaseMessageViewStatus to decide which attachments are fetched, whether shared
     * posts stay and which of the two layouts is used.
     */
    private final int mViewStatus;

    MessageAttachmentsViewHolder(View itemView, MessageCallback callback, int viewStatus)
    {
        super(itemView);

        mRootView = itemView.findViewById(R.id.attachment_root_view);

        mAttachmentPreviewContainer = itemView.findViewById(R.id.attachment_preview_container);

        mLinkPreviewView = itemView.findViewById(R.id.link_preview_item);
        // The preview's link holder is built with the same arguments as the per-attachment link
        // holders created in setAttachments(List).
        mLinkPreviewAttachmentViewHolder =
            new LinkPreviewAttachmentViewHolder(mLinkPreviewView, null, 6, null);

        mAttachmentView = itemView.findViewById(R.id.attachment_item);
        mAttachmentViewHolder = AttachmentViewHolder.newInstance(mAttachmentView, 6);

        mSharedPostView = itemView.findViewById(R.id.shared_post_item);
        mSharedPostViewHolder = new SharedPostViewHolder(callback, mSharedPostView);

        mMoreAttachmentsCountTextView = (TextView) itemView.findViewById(R.id.text_view_more_attachments_count);

        mAttachmentsContainer = (LinearLayout) itemView.findViewById(R.id.attachments_container);

        this.mCallback = callback;
        this.mViewStatus = viewStatus;
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    /**
     * Creates a full-width view-per-attachment.
     * @param message the message represented by this holder
     */
    @SuppressWarnings("SuspiciousMethodCalls")
    public void setAttachments(Message message) {
        AttachmentsSet attachmentSet = message.getAttachments();

        if (attachmentSet == null) {
            // A null set means there is nothing to show, so hide the whole view.
            mRootView.setVisibility(View.GONE);
            return;
        }
        else {
            // Shown again because a recycled holder may have been hidden while bound to an earlier
            // message.
            mRootView.setVisibility(View.VISIBLE);
        }

        // The filtering loop below removes entries from this returned list.
        List<Attachable> attachments = attachmentSet.getNonMediaAttachments(mViewStatus);

        if (!BaseMessageViewStatus.isShowSharedPost(mViewStatus)) {
            // Filter to remove a shared post
            for (int i = attachments.size() - 1; i >= 0; i--) {
                if (SharedPostViewHolder.isSharedPostAttachment(attachments.get(i))) {
                    attachments.remove(i);
                }
            }
        }

        // If filtering removed everything, such as a lone shared post while shared posts are
        // hidden, the root just made visible is hidden again.
        if (attachments.size() > 0) {
            // The view status alone chooses between the one-item preview and the full list.
            if (BaseMessageViewStatus.isCollapseTooMuchNonImageAttachments(mViewStatus)) {
                setAttachmentPreviewContainer(message, attachments);
            } else {
                setAttachments(attachments);
            }
        }
        else {
            mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the first attachment to be displayed and adds a link for viewing all attachments.
     */
    private void setAttachmentPreviewContainer(final Message message, List<Attachable> attachments) {

        // Show the preview container and hide the attachment container
        mAttachmentsContainer.setVisibility(View.GONE);
        mAttachmentPreviewContainer.setVisibility(View.VISIBLE);

        // Never empty here, since the caller only comes in when the list size is above zero.
        Attachable attachment = attachments.get(0);

        // Show and set the correct subview for the first attachment
        if (SharedPostViewHolder.isSharedPostAttachment(attachment)) {
            // Exactly one of the three preview subviews is left visible in each branch, so content
            // from a recycled holder's earlier message cannot remain on screen.
            mLinkPreviewView.setVisibility(View.GONE);
            mAttachmentView.setVisibility(View.GONE);
            mSharedPostView.setVisibility(View.VISIBLE);
            mSharedPostViewHolder.setAttachment(attachment);
        }
        else if (attachment instanceof Link) {
            mLinkPreviewView.setVisibility(View.VISIBLE);
            mAttachmentView.setVisibility(View.GONE);
            mSharedPostView.setVisibility(View.GONE);
            mLinkPreviewAttachmentViewHolder.setAttachment(attachment);
        }
        else {
            mAttachmentView.setVisibility(View.VISIBLE);
            mLinkPreviewView.setVisibility(View.GONE);
            mSharedPostView.setVisibility(View.GONE);
            mAttachmentViewHolder.setAttachment(attachment);
        }

        // Adding the view all text view
        if (attachments.size() > 1) {
            mMoreAttachmentsCountTextView.setVisibility(View.VISIBLE);

            Context context = mMoreAttachmentsCountTextView.getContext();

            // Spannable text - style the text after the last space in the secondary color;
            // the whole text view is clickable
            String viewAllString = context.getString(R.string.view_all_attachments_plus_x,
                attachments.size() - 1);
            SpannableString spannableText = new SpannableString(viewAllString);
            // The span runs from the last space to the end, so for a text such as "View all +3"
            // only " +3" takes the secondary color.
            spannableText.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.secondary_text)),
                    viewAllString.lastIndexOf(" "), viewAllString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMoreAttachmentsCountTextView.setText(spannableText);
            // The listener captures this message, so it is set again on each bind to point at the
            // current one.
            mMoreAttachmentsCountTextView.setOnClickListener(v -> {
                ((MessageStreamCallback) mCallback).onMoreAttachmentsClick(message);
            });
        }
        else {
            // Hidden for a single attachment so a recycled holder does not keep an old link.
            mMoreAttachmentsCountTextView.setVisibility(View.GONE);
        }
    }

    private void setAttachments(List<Attachable> attachments) {
        mAttachmentPreviewContainer.setVisibility(View.GONE);
        mAttachmentsContainer.setVisibility(View.VISIBLE);
        // Views from the previous bind are dropped, so each call inflates fresh views and new
        // holders for the current attachments.
        mAttachmentsContainer.removeAllViews();

        for (Attachable attachment : attachments) {
            View view;
            IAttachmentViewHolder holder;

            // Same three-way choice as the preview: shared post first, then link, then any other
            // attachment.
            if (SharedPostViewHolder.isSharedPostAttachment(attachment)) {
                view = ViewUtil.inflateView(SharedPostViewHolder.LAYOUT_ID, mAttachmentsContainer);
                holder = new SharedPostViewHolder(mCallback, view);
            }
            else if (attachment instanceof Link) {
                view = ViewUtil.inflateView(LinkPreviewAttachmentViewHolder.ITEM_LAYOUT_ID,
                        mAttachmentsContainer);
                holder = new LinkPreviewAttachmentViewHolder(view, null, 6, null);
            }
            else {
                view = ViewUtil.inflateView(AttachmentViewHolder.ITEM_LAYOUT_ID, mAttachmentsContainer);
                holder = AttachmentViewHolder.newInstance(view, 6);
            }

            // Each view fills the container's width and gets a bottom margin from guide_spacing_8
            // to space it from the next one.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0,
                    mAttachmentsContainer.getContext().getResources().getDimensionPixelSize(R.dimen.guide_spacing_8));
            view.setLayoutParams(layoutParams);

            // The holder fills the view before it is added to the container.
            holder.setAttachment(attachment);
            mAttachmentsContainer.addView(view);
        }
    }
}
