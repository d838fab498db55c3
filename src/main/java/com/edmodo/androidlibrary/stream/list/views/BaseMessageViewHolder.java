/*
 * Base holder for a stream message row, built from optional sub-holders for header, body, GIF,
 * image preview, inline video, attachments and footer. The constructor asks the subclass through
 * the contains hooks which parts its layout has, and creates only those. Each part gets flags
 * decoded from the viewStatus bit mask in BaseMessageViewStatus. setItem then binds the same
 * message to every part that exists, in a fixed order, and can make the whole row clickable.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.stream.list.MessageStreamCallback;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.androidlibrary.widget.StreamContentTextView;

public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {
    protected View mRootView;
    protected MessageHeaderViewHolder mHeaderViewHolder;
    protected IMessageBody mBodyViewHolder;
    protected MessageGifViewHolder mGifViewHolder;
    protected MessageImagePreviewViewHolder mImagePreviewViewHolder;
    protected MessageAttachmentsViewHolder mAttachmentsViewHolder;
    protected MessageInlineVideoViewHolder mInlineVideoViewHolder;
    protected IMessageFooter mFooterViewHolder;

    protected MessageCallback mCallback;
    /**
     * Bit mask of BaseMessageViewStatus flags. It is fixed at construction and read both when
     * sub-holders are built and on every bind.
     */
    protected int mViewStatus;

    public BaseMessageViewHolder(View itemView, MessageCallback callback, int viewStatus) {
        super(itemView);

        mCallback = callback;
        // Both fields are set before any hook runs, because getBodyViewHolder reads mCallback and
        // mViewStatus.
        mViewStatus = viewStatus;
        mRootView = itemView.findViewById(R.id.root_view);
        // The header is the one part every subclass gets; only its show-date flag comes from the
        // status.
        mHeaderViewHolder = new MessageHeaderViewHolder(itemView, false, callback,
                BaseMessageViewStatus.isShowDateText(viewStatus));
        // These hooks are called from the base constructor, before the subclass's own fields are
        // initialized. Overrides must therefore return values that do not depend on subclass
        // instance state.
        if (containsBodyText()) {
            mBodyViewHolder = getBodyViewHolder(itemView);
        }
        if (containsGif()) {
            mGifViewHolder = new MessageGifViewHolder(itemView, null);
        }
        if (containsImagePreview()) {
            mImagePreviewViewHolder = new MessageImagePreviewViewHolder(itemView, callback);
        }
        if (containsAttachments()) {
            mAttachmentsViewHolder = new MessageAttachmentsViewHolder(itemView, callback,
                    viewStatus);
        }
        if (containsInlineVideo()) {
            mInlineVideoViewHolder = new MessageInlineVideoViewHolder(itemView, callback);
        }

        // The reply-detail divider flag is passed as the int 1 or 0 rather than a boolean.
        mFooterViewHolder = getFooterViewHolder(itemView,
                BaseMessageViewStatus.isShowDividerForReplyDetail(mViewStatus) ? 1 : 0,
                callback,
                BaseMessageViewStatus.isShowLikeButton(mViewStatus),
                BaseMessageViewStatus.isShowFooterMenu(mViewStatus));
    }

    /**
     * Subclasses can override this to supply another IMessageFooter; it is called once, from the
     * constructor.
     */
    protected IMessageFooter getFooterViewHolder(
            View itemView, int showDividerForReplyDetail, MessageCallback callback,
            boolean showLikeButton, boolean showFooterMenu) {
        return new MessageFooterViewHolder(itemView, showDividerForReplyDetail,
                callback, showLikeButton, showFooterMenu);
    }

    /**
     * Allow subclass to create their different implementation of handling and showing message body.
     * @param itemView
     * @return body view holder
     */
    protected IMessageBody getBodyViewHolder(View itemView) {
        MessageBodyViewHolder bodyViewHolder = new MessageBodyViewHolder(itemView);
        // Only a callback that also implements the body-text click listener is wired to the body
        // text; any other callback leaves the body without that listener.
        if (mCallback instanceof StreamContentTextView.StreamItemBodyTextClickListener) {
            bodyViewHolder.setStreamItemBodyTextClickListener(
                    (StreamContentTextView.StreamItemBodyTextClickListener) mCallback);
        }
        bodyViewHolder.setCollapseTooLongBodyText(
                BaseMessageViewStatus.isCollapseTooLongBodyText(mViewStatus));
        return bodyViewHolder;
    }

    protected abstract boolean containsBodyText();

    /**
     * By default a layout with an image preview also gets an inline-video holder; override to
     * decouple the two.
     */
    protected boolean containsInlineVideo() {
        return containsImagePreview();
    }

    protected boolean containsGif() {
        return false;
    }

    protected abstract boolean containsImagePreview();
    protected abstract boolean containsAttachments();

    public void setKeywordRule(LinkifiedRule keywordRule) {
        // Does nothing when the layout has no body text.
        if (mBodyViewHolder != null) {
            mBodyViewHolder.setKeywordRule(keywordRule);
        }
    }

    /**
     * Null sub-holders are the parts the subclass opted out of, so each null check simply skips
     * that part.
     */
    public void setItem(final Message message) {
        mHeaderViewHolder.setMessage(message, BaseMessageViewStatus.isShowMenu(mViewStatus));

        if (mBodyViewHolder != null) {
            mBodyViewHolder.setBody(message);
        }

        if (mGifViewHolder != null) {
            mGifViewHolder.setData(message);
        }

        if (mImagePreviewViewHolder != null) {
            mImagePreviewViewHolder.setImagePreview(message);
        }

        if (mInlineVideoViewHolder != null) {
            mInlineVideoViewHolder.setInlineVideoPreview(
                    message, BaseMessageViewStatus.isSharedPost(mViewStatus));
        }

        if (mAttachmentsViewHolder != null) {
            mAttachmentsViewHolder.setAttachments(message);
        }

        mFooterViewHolder.setFooter(message);

        // When this flag is set, mCallback must be a MessageStreamCallback, otherwise the cast
        // fails on click. CLASSROOM_STREAM sets the flag, while the detail presets clear it, so a
        // plain MessageCallback works there.
        if (BaseMessageViewStatus.isBindRootViewClickListener(mViewStatus)) {
            mRootView.setOnClickListener(view -> {
                ((MessageStreamCallback) mCallback).onMessageClick(message);
            });
        }
    }

    public void showFooterDivider() {
        mFooterViewHolder.showFooterDivider();
    }

    protected boolean isStreamItem() {
        // True for the stream presets and SHARED_POST; the detail presets clear TYPE_STREAM.
        return BaseMessageViewStatus.isTypeStream(mViewStatus);
    }
}
