/*
 * Message row for search results: it reuses BaseMessageViewHolder but plugs in the search body and
 * footer, so a row shows the header, the body text and a counts summary. setItem binds all three
 * parts and, when the view status allows, makes the body and footer open the message through the
 * callback. The contains overrides return true only for body text, false for image preview and
 * attachments.
 */
package com.edmodo.app.page.search.view;

import android.view.View;

import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.stream.MessageStreamCallback;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.page.stream.list.view.StreamContentTextView;
import com.edmodo.app.page.stream.views.BaseMessageViewHolder;
import com.edmodo.app.page.stream.views.BaseMessageViewStatus;
import com.edmodo.app.page.stream.views.IMessageBody;
import com.edmodo.app.page.stream.views.IMessageFooter;

/**
 * ViewHolder in search stream result
 */
public class StreamResultViewHolder  extends BaseMessageViewHolder {
    public StreamResultViewHolder(View itemView, MessageCallback callback, int viewStatus) {
        super(itemView, callback, viewStatus);
    }

    @Override
    public void setItem(Message message) {
        // The view status decides whether the header shows its menu.
        mHeaderViewHolder.setMessage(message, BaseMessageViewStatus.isShowMenu(mViewStatus));
        mBodyViewHolder.setBody(message);
        mFooterViewHolder.setFooter(message);
        // Listeners are set again on every bind, so a recycled row reports the message it was last
        // bound to.
        if(BaseMessageViewStatus.isBindRootViewClickListener(mViewStatus)){
            mFooterViewHolder.getRootView().setOnClickListener(view -> {
                // The click is forwarded only when the callback is a MessageStreamCallback;
                // otherwise it does nothing.
                if(mCallback instanceof MessageStreamCallback){
                    ( (MessageStreamCallback)mCallback).onMessageClick(message);
                }
            });
            mBodyViewHolder.getRootView().setOnClickListener(view -> {
                if(mCallback instanceof MessageStreamCallback){
                    ( (MessageStreamCallback)mCallback).onMessageClick(message);
                }
            });
        }
    }

    @Override
    protected IMessageFooter getFooterViewHolder(View view, int viewStatus, MessageCallback callback, boolean isTeacherFeed, boolean isShowMenu) {
        // The search footer ignores the status, callback and feed flags and needs only the view.
        return new StreamResultFooter(view);
    }

    @Override
    protected IMessageBody getBodyViewHolder(View view) {
        IMessageBody holder = new StreamResultBody(view);
        // The callback doubles as the body text click listener when it implements that interface.
        if(mCallback instanceof StreamContentTextView.StreamItemBodyTextClickListener)
        holder.setStreamItemBodyTextClickListener((StreamContentTextView.StreamItemBodyTextClickListener) mCallback);
        // Whether overlong body text is collapsed comes from the view status.
        holder.setCollapseTooLongBodyText(BaseMessageViewStatus.isCollapseTooLongBodyText(mViewStatus));
        return holder;
    }

    @Override
    protected boolean containsImagePreview() {
        return false;
    }

    @Override
    protected boolean containsAttachments() {
        return false;
    }

    @Override
    protected boolean containsBodyText() {
        return true;
    }
}
