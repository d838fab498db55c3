/*
 * Base RecyclerView holder for one stream message: the constructor reads a bit-flag view status
 * and builds a header, a footer and, as subclasses choose, body, GIF, image-preview and attachment
 * sub-holders over the same item view. setItem then hands the message to each sub-holder that
 * exists, from header to footer, and can wire a root-view click to the callback. Subclasses pick
 * the optional parts through the contains methods, which run inside this constructor, and can swap
 * the body or footer implementation through the two factory methods.
 */
package com.edmodo.app.page.stream.views;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.stream.MessageStreamCallback;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.page.stream.list.view.StreamContentTextView;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.LinkifiedRule;

public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {
    protected MessageCallback mCallback;
    protected int mViewStatus;

    protected View mRootView;
    protected MessageHeaderViewHolder mHeaderViewHolder;
    protected IMessageBody mBodyViewHolder;
    protected MessageGifViewHolder mGifViewHolder;
    protected MessageImagePreviewViewHolder mImagePreviewViewHolder;
    protected MessageAttachmentsViewHolder mAttachmentsViewHolder;
    protected IMessageFooter mFooterViewHolder;

    /**
     * Starts from the SHOW_MENU bit of the view status, but setItem(Message, boolean) overwrites
     * it and later one-argument setItem calls keep the last value.
     */
    private boolean isShowMenu;

    public BaseMessageViewHolder(View itemView,
                                 MessageCallback callback,
                                 int viewStatus) {
        super(itemView);

        // This is assigned before the factory calls below because getBodyViewHolder reads
        // mCallback; setting it later would leave the body without its text click listener.
        mCallback = callback;
        mViewStatus = viewStatus;

        isShowMenu = BaseMessageViewStatus.isShowMenu(viewStatus);

        mRootView = itemView.findViewById(R.id.root_view);

        final boolean isShowDateText = BaseMessageViewStatus.isShowDateText(viewStatus);
        mHeaderViewHolder = new MessageHeaderViewHolder(itemView, false, callback,
                isShowDateText);

        // The contains methods are called while this constructor runs, before a subclass's own
        // fields are initialised, so overrides must answer without relying on them. A false answer
        // leaves the matching holder null, and setItem skips it.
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

        // Divider type is 1 when SHOW_DIVIDER_FOR_REPLY_DETAIL is set and 0 otherwise:
        // CLASSROOM_DETAIL keeps the bit and gives 1, while ANNOUNCEMENT_STREAM clears it and
        // gives 0.
        int dividerType = BaseMessageViewStatus.isShowDividerForReplyDetail(mViewStatus)
                ? 1
                : 0;
        final boolean isShowLikeButton = BaseMessageViewStatus.isShowLikeButton(mViewStatus);
        final boolean isShowFooterMenu = BaseMessageViewStatus.isShowFooterMenu(mViewStatus);
        mFooterViewHolder = getFooterViewHolder(itemView, dividerType, callback,
                isShowLikeButton, isShowFooterMenu);
    }

    protected IMessageFooter getFooterViewHolder(View itemView,
                                                 int dividerType,
                                                 MessageCallback callback,
                                                 boolean isShowLikeButton,
                                                 boolean isShowFooterMenu) {
        return new MessageFooterViewHolder(itemView, dividerType, callback, isShowLikeButton,
                isShowFooterMenu);
    }

    /**
     * The callback receives body-text clicks only if it also implements the stream item text click
     * interface, and the COLLAPSE_TOO_LONG_BODY_TEXT bit decides whether long text is collapsed.
     */
    protected IMessageBody getBodyViewHolder(View itemView) {
        final IMessageBody bodyViewHolder = new MessageBodyViewHolder(itemView);
        if(mCallback instanceof StreamContentTextView.StreamItemBodyTextClickListener) {
            bodyViewHolder.setStreamItemBodyTextClickListener((StreamContentTextView.StreamItemBodyTextClickListener) mCallback);
        }

        final boolean isCollapseTooLongBodyTextView =
                BaseMessageViewStatus.isCollapseTooLongBodyText(mViewStatus);
        bodyViewHolder.setCollapseTooLongBodyText(isCollapseTooLongBodyTextView);

        return bodyViewHolder;
    }

    public void setItem(Message message, boolean showMenu) {
        this.isShowMenu = showMenu;
        setItem(message);
    }

    public void setItem(final Message message) {
        mHeaderViewHolder.setMessage(message, isShowMenu);

        if (mBodyViewHolder != null) {
            mBodyViewHolder.setBody(message);
        }

        if (mGifViewHolder != null) {
            mGifViewHolder.setData(message);
        }

        if (mImagePreviewViewHolder != null) {
            mImagePreviewViewHolder.setImagePreview(message);
        }

        if (mAttachmentsViewHolder != null) {
            mAttachmentsViewHolder.setAttachments(message);
        }

        mFooterViewHolder.setFooter(message);

        // A new listener is set on every bind, so on a recycled holder a click reports the most
        // recently bound message. Clicks do nothing unless the callback is a
        // MessageStreamCallback.
        if (BaseMessageViewStatus.isBindRootViewClickListener(mViewStatus)) {
            mRootView.setOnClickListener(view -> {
                if (mCallback instanceof MessageStreamCallback) {
                    ((MessageStreamCallback) mCallback).onMessageClick(message);
                }
            });
        }
    }

    /**
     * Returns the hex colour of the first recipient group that has a non-empty one. It returns
     * class_color_49 when there are no recipients, no groups or no coloured group; with groups
     * [null, uncoloured, coloured] the third one wins. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    int getClassColor(Message message) {
        int classColor = ContextCompat.getColor(itemView.getContext(),
                R.color.class_color_49); // default color
        if (message != null && message.getRecipients() != null &&
                !Check.isNullOrEmpty(message.getRecipients().getGroups())) {
            String hexColor = null;
            for (Group group : message.getRecipients().getGroups()) {
                if (group != null && !Check.isNullOrEmpty(group.getHexColor())) {
                    hexColor = group.getHexColor();
                    break;
                }
            }
            if (!Check.isNullOrEmpty(hexColor)) {
                classColor = Color.parseColor(hexColor);
            }
        }

        return classColor;
    }

    public void showFooterDivider() {
        mFooterViewHolder.showFooterDivider();
    }

    protected boolean isStreamItem() {
        return BaseMessageViewStatus.isTypeStream(mViewStatus);
    }

    /**
     * This returns false, so no GIF holder is built unless a subclass overrides it.
     */
    protected boolean containsGif() {
        return false;
    }

    protected abstract boolean containsBodyText();

    protected abstract boolean containsImagePreview();

    protected abstract boolean containsAttachments();

    /**
     * Does nothing for holders built without a body.
     */
    public void setKeywordRule(LinkifiedRule rule) {
        if(mBodyViewHolder != null) {
            mBodyViewHolder.setKeywordRule(rule);
        }
    }
}
