/*
 * Displays a search result message on top of BaseMessageViewHolder, supplying its own body and
 * footer parts. setItem fills the header, body and footer from one message. When the view status
 * allows, it makes both the body text and the footer root open that message. The contains
 * overrides declare a row with body text but no attachments or image preview.
 */
package com.edmodo.search;

import android.view.View;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.stream.list.MessageStreamCallback;
import com.edmodo.androidlibrary.stream.list.views.BaseMessageViewHolder;
import com.edmodo.androidlibrary.stream.list.views.BaseMessageViewStatus;
import com.edmodo.androidlibrary.stream.list.views.IMessageBody;
import com.edmodo.androidlibrary.stream.list.views.IMessageFooter;
import com.edmodo.androidlibrary.widget.StreamContentTextView;

public class StreamResultViewHolder extends BaseMessageViewHolder {
    StreamResultViewHolder(View view, MessageCallback callback, int viewStatus) {
        super(view, callback, viewStatus);
    }

    @Override
    public void setItem(final Message message) {
        // The header menu is shown only when the view status flag allows it.
        mHeaderViewHolder.setMessage(message, BaseMessageViewStatus.isShowMenu(mViewStatus));
        mBodyViewHolder.setBody(message);
        mFooterViewHolder.setFooter(message);
        if (BaseMessageViewStatus.isBindRootViewClickListener(mViewStatus)) {
            // Both click targets cast mCallback to MessageStreamCallback, so a callback of another
            // type fails when the row is clicked.
            mFooterViewHolder.getRootView().setOnClickListener(view -> ((MessageStreamCallback) mCallback).onMessageClick(message));
            mBodyViewHolder.getRootView().setOnClickListener(view -> ((MessageStreamCallback) mCallback).onMessageClick(message));
        }
    }

    @Override
    protected IMessageBody getBodyViewHolder(View bodyView) {
        IMessageBody bodyViewHolder = new StreamResultBody(bodyView);
        // Body text clicks are forwarded only when the callback also implements the body click
        // listener.
        if (mCallback instanceof StreamContentTextView.StreamItemBodyTextClickListener) {
            bodyViewHolder.setStreamItemBodyTextClickListener(((StreamContentTextView.StreamItemBodyTextClickListener) mCallback));
        }

        bodyViewHolder.setCollapseTooLongBodyText(BaseMessageViewStatus.isCollapseTooLongBodyText(mViewStatus));
        return bodyViewHolder;
    }

    @Override
    protected IMessageFooter getFooterViewHolder(View footerView, int defaultTopMargin, MessageCallback callback, boolean isCommentVisibility, boolean isShowFooterDivider) {
        // The margin, callback, comment visibility and divider arguments are not used by this
        // footer.
        return new StreamResultFooter(footerView);
    }

    @Override
    protected boolean containsAttachments() {
        // Reports that the row has no attachment section.
        return false;
    }

    @Override
    protected boolean containsImagePreview() {
        // Reports that the row has no image preview.
        return false;
    }

    @Override
    protected boolean containsBodyText() {
        // Reports that the row has body text.
        return true;
    }
}
