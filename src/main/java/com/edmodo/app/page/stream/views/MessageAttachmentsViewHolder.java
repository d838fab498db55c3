/*
 * Shows a message's non-gallery attachments in one of two modes chosen by the view status: a
 * collapsed preview of only the first attachment plus a "+N" count, or an expanded list where a
 * new child view and holder are inflated for every attachment. The constructor finds five fixed
 * preview slots once and wraps each in its own holder, which later binds rebind.
 * setAttachments(Message) fetches and filters the list, then hands it to one of the two private
 * renderers. Both renderers classify an attachment in the same order (shared post, link, inline
 * video, activity studio, then generic file), so an attachment matching several checks takes the
 * earliest branch.
 */
package com.edmodo.app.page.stream.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.ActivityStudio;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.AttachmentsSet;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.attachment.AttachmentViewHolder;
import com.edmodo.app.page.attachment.IAttachmentViewHolder;
import com.edmodo.app.page.stream.ActivityStudioAttachmentViewHolder;
import com.edmodo.app.page.stream.MessageStreamCallback;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.page.stream.detail.views.LinkPreviewAttachmentViewHolder;
import com.edmodo.app.util.ViewUtil;

import java.util.List;

/**
 * For the non-gallery attachments of a message.
 */
public class MessageAttachmentsViewHolder extends RecyclerView.ViewHolder implements OnGetViewHolderRootView {
    /**
     * Layout that must contain every view id looked up in the constructor.
     */
    public final static int LAYOUT_ID = R.layout.lib_message_attachments;

    private final View mRootView;
    private final View mAttachmentPreviewContainer;
    // Preview link attachment.
    private final View mLinkPreviewView;
    private final LinkPreviewAttachmentViewHolder mLinkPreviewAttachmentViewHolder;
    // Preview inline video attachment.
    private final View mInlineVideoView;
    private final InlineVideoAttachmentViewHolder mInlineVideoViewHolder;
    // Preview activity studio attachment.
    private final View mActivityStudioView;
    private final ActivityStudioAttachmentViewHolder mActivityStudioViewHolder;
    // Preview attachment.
    private final View mAttachmentView;
    private final AttachmentViewHolder mAttachmentViewHolder;
    // Preview shared post.
    private final View mSharedPostView;
    private final SharedPostViewHolder mSharedPostViewHolder;
    // Preview more attachments text.
    private final TextView mMoreAttachmentsCountTextView;
    // Preview all none-image attachments.
    private final LinearLayout mAttachmentsContainer;
    /**
     * Passed to the inline video and shared post holders, and cast to MessageStreamCallback when
     * the "+N" text is clicked, so in collapsed mode it must implement that interface or the click
     * throws ClassCastException.
     */
    private final MessageCallback mCallback;
    /**
     * Queried through BaseMessageViewStatus to choose which attachments are returned, whether
     * shared posts are kept, whether the list is collapsed, and whether an inline video is marked
     * as part of a shared post.
     */
    private final int mViewStatus;

    MessageAttachmentsViewHolder(View itemView, MessageCallback callback, int viewStatus) {
        super(itemView);

        mRootView = itemView.findViewById(R.id.attachment_root_view);
        mAttachmentPreviewContainer = itemView.findViewById(R.id.attachment_preview_container);

        mLinkPreviewView = itemView.findViewById(R.id.link_preview_item);
        // The preview-slot holders are created once here and rebound on every call, unlike the
        // expanded list, which builds new holders each time.
        mLinkPreviewAttachmentViewHolder = new LinkPreviewAttachmentViewHolder(mLinkPreviewView, null, 0);
        mInlineVideoView = itemView.findViewById(R.id.card_view_video_container);
        mInlineVideoViewHolder = new InlineVideoAttachmentViewHolder(mInlineVideoView, callback);
        mActivityStudioView = itemView.findViewById(R.id.as_preview_item);
        mActivityStudioViewHolder = new ActivityStudioAttachmentViewHolder(mActivityStudioView, null, 0);
        mAttachmentView = itemView.findViewById(R.id.attachment_item);
        mAttachmentViewHolder = new AttachmentViewHolder(mAttachmentView, null, 0);
        mSharedPostView = itemView.findViewById(R.id.shared_post_item);
        mSharedPostViewHolder = new SharedPostViewHolder(callback, mSharedPostView);

        mMoreAttachmentsCountTextView =
                (TextView) itemView.findViewById(R.id.text_view_more_attachments_count);

        mAttachmentsContainer = (LinearLayout) itemView.findViewById(R.id.attachments_container);

        mCallback = callback;
        mViewStatus = viewStatus;
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    /**
     * Set attachments.
     * @param message the message containing the attachments.
     */
    public void setAttachments(final Message message) {
        AttachmentsSet attachmentsSet = message.getAttachments();

        // A message with no attachment set hides the whole root and skips all other work.
        if (attachmentsSet == null) {
            mRootView.setVisibility(View.GONE);
            return;
        }

        mRootView.setVisibility(View.VISIBLE);
        // This list is changed in place by the loop below, so it must support remove.
        List<Attachable> nonImageAttachments = attachmentsSet.getNonGalleryAttachments(mViewStatus);

        if (!BaseMessageViewStatus.isShowSharedPost(mViewStatus)) {
            // Walks from the end so a removal does not shift items not yet visited; going forward
            // over [post, post] would remove index 0 and then skip the second post, which has
            // moved to index 0.
            for (int i = nonImageAttachments.size() - 1; i >= 0; i--) {
                // Do not show shared posts.
                if (SharedPostViewHolder.isSharedPostAttachment(nonImageAttachments.get(i))) {
                    nonImageAttachments.remove(i);
                }
            }
        }

        if (nonImageAttachments.size() > 0) {
            if (BaseMessageViewStatus.isCollapseTooMuchNonImageAttachments(mViewStatus)) {
                setAttachmentPreviewContainer(message, nonImageAttachments);
            } else {
                setAttachments(nonImageAttachments);
            }
        } else {
            // Reached when nothing is left after filtering, for example when every attachment is a
            // shared post and the status hides them.
            mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Set attachment preview container.
     * @param message the message containing the attachments.
     * @param attachments the non-image attachments in the message.
     */
    private void setAttachmentPreviewContainer(final Message message,
                                               final List<Attachable> attachments) {
        // The two modes share this holder, so each renderer hides the other mode's container
        // before showing its own.
        mAttachmentsContainer.setVisibility(View.GONE);
        mAttachmentPreviewContainer.setVisibility(View.VISIBLE);
        
        // Use the first non-image attachment to set previews.
        Attachable attachment = attachments.get(0);

        // Show shared post preview container.
        if (SharedPostViewHolder.isSharedPostAttachment(attachment)) {
            // Every branch sets all five slots explicitly because the holder is reused; a slot
            // left visible by an earlier bind would otherwise stay on screen next to the new
            // preview.
            mLinkPreviewView.setVisibility(View.GONE);
            mInlineVideoView.setVisibility(View.GONE);
            mActivityStudioView.setVisibility(View.GONE);
            mAttachmentView.setVisibility(View.GONE);
            mSharedPostView.setVisibility(View.VISIBLE);
            mSharedPostViewHolder.setAttachment(attachment);
        } else if (attachment instanceof Link) {
            // Show link preview container.
            mLinkPreviewView.setVisibility(View.VISIBLE);
            mInlineVideoView.setVisibility(View.GONE);
            mActivityStudioView.setVisibility(View.GONE);
            mAttachmentView.setVisibility(View.GONE);
            mSharedPostView.setVisibility(View.GONE);
            mLinkPreviewAttachmentViewHolder.setAttachment(attachment);
        } else if (AttachmentsSet.isInlineVideoAttachment(attachment)) {
            // Show inline video preview container.
            mInlineVideoView.setVisibility(View.VISIBLE);
            mLinkPreviewView.setVisibility(View.GONE);
            mActivityStudioView.setVisibility(View.GONE);
            mAttachmentView.setVisibility(View.GONE);
            mSharedPostView.setVisibility(View.GONE);
            // The shared-post flag comes from the view status and is passed to the video holder
            // before it binds the attachment.
            mInlineVideoViewHolder.setSharedPost(BaseMessageViewStatus.isSharedPost(mViewStatus));
            mInlineVideoViewHolder.setAttachment(attachment);
        } else if (attachment instanceof ActivityStudio) {
            // Show activity studio preview container.
            mLinkPreviewView.setVisibility(View.GONE);
            mInlineVideoView.setVisibility(View.GONE);
            mActivityStudioView.setVisibility(View.VISIBLE);
            mAttachmentView.setVisibility(View.GONE);
            mSharedPostView.setVisibility(View.GONE);
            mActivityStudioViewHolder.setAttachment(attachment);
        } else {
            // Show file preview container.
            mLinkPreviewView.setVisibility(View.GONE);
            mInlineVideoView.setVisibility(View.GONE);
            mActivityStudioView.setVisibility(View.GONE);
            mAttachmentView.setVisibility(View.VISIBLE);
            mSharedPostView.setVisibility(View.GONE);

            mAttachmentViewHolder.setAttachment(attachment);
        }

        // Show +X count view.
        if (attachments.size() > 1) {
            // The count excludes the previewed item: with 4 attachments the string gets 3.
            mMoreAttachmentsCountTextView.setVisibility(View.VISIBLE);
            Context context = mMoreAttachmentsCountTextView.getContext();
            String attachmentCountText = context.getString(
                    R.string.view_all_attachments_plus_x, attachments.size() - 1);
            SpannableString spannableString = new SpannableString(attachmentCountText);
            // Colors the text from its last space to the end, so only the final word takes the
            // secondary text color.
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.secondary_text)),
                    attachmentCountText.lastIndexOf(" "), attachmentCountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMoreAttachmentsCountTextView.setText(spannableString);
            // The listener is replaced on every bind so it reports the message currently shown.
            mMoreAttachmentsCountTextView.setOnClickListener(
                    view -> ((MessageStreamCallback) mCallback).onMoreAttachmentsClick(message));
        } else {
            mMoreAttachmentsCountTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Set attachments.
     * @param attachments The attachments.
     */
    private void setAttachments(List<Attachable> attachments) {
        // Expanded mode: shows every attachment stacked in the container.
        mAttachmentPreviewContainer.setVisibility(View.GONE);
        mAttachmentsContainer.setVisibility(View.VISIBLE);
        // Clears children from the previous bind; without this a recycled holder would append a
        // second copy of the list.
        mAttachmentsContainer.removeAllViews();

        // Read once and applied to every item below.
        int marginBottom = mAttachmentsContainer.getContext().getResources().getDimensionPixelSize(R.dimen.guide_spacing_8);
        for (Attachable attachment : attachments) {
            View attachmentView;
            IAttachmentViewHolder attachmentViewHolder;
            if (SharedPostViewHolder.isSharedPostAttachment(attachment)) {
                attachmentView = ViewUtil.inflateView(SharedPostViewHolder.LAYOUT_ID, mAttachmentsContainer);
                attachmentViewHolder = new SharedPostViewHolder(mCallback, attachmentView);
            } else if (attachment instanceof Link) {
                attachmentView = ViewUtil.inflateView(LinkPreviewAttachmentViewHolder.ITEM_LAYOUT_ID, mAttachmentsContainer);
                attachmentViewHolder = new LinkPreviewAttachmentViewHolder(attachmentView, null, 0);
            } else if (AttachmentsSet.isInlineVideoAttachment(attachment)) {
                attachmentView = ViewUtil.inflateView(InlineVideoAttachmentViewHolder.ITEM_LAYOUT_ID, mAttachmentsContainer);
                attachmentViewHolder = new InlineVideoAttachmentViewHolder(attachmentView, mCallback);
            } else if (attachment instanceof ActivityStudio) {
                attachmentView = ViewUtil.inflateView(ActivityStudioAttachmentViewHolder.ITEM_LAYOUT_ID, mAttachmentsContainer);
                attachmentViewHolder = new ActivityStudioAttachmentViewHolder(attachmentView, null, 0);
            } else {
                attachmentView = ViewUtil.inflateView(AttachmentViewHolder.ITEM_LAYOUT_ID, mAttachmentsContainer);
                attachmentViewHolder = new AttachmentViewHolder(attachmentView, null, 0);
            }

            // The cast relies on the inflated view carrying margin-capable layout params, as
            // LinearLayout's own params are.
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) attachmentView.getLayoutParams();
            // Only a bottom margin is set, and every item, the last included, gets the same value.
            p.setMargins(0, 0, 0, marginBottom);
            attachmentView.setLayoutParams(p);

            // The holder fills the view before it is attached to the container.
            attachmentViewHolder.setAttachment(attachment);
            mAttachmentsContainer.addView(attachmentView);
        }
    }
}
