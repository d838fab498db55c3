/*
 * Wraps one StreamContentTextView and forwards each IMessageBody call straight to it, so the text
 * view itself serves as this holder's root view.
 */
package com.edmodo.app.page.stream.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.stream.list.view.StreamContentTextView;
import com.edmodo.app.util.LinkifiedRule;

/**
 * For the message body text.
 */
public class MessageBodyViewHolder extends RecyclerView.ViewHolder implements IMessageBody {
    public final static int LAYOUT_ID = R.layout.lib_message_body;

    private final StreamContentTextView mMessageBodyTextView;

    MessageBodyViewHolder(View itemView) {
        super(itemView);

        mMessageBodyTextView = (StreamContentTextView) itemView.findViewById(R.id.text_view_message_body);
    }

    @Override
    public View getRootView() {
        return mMessageBodyTextView;
    }

    @Override
    public void setBody(Message message) {
        // Set text for message body.
        mMessageBodyTextView.setMessage(message);
        // The message id becomes the text view's tag, replacing any tag left by the holder's
        // previous message.
        mMessageBodyTextView.setTag(message.getId());
    }

    @Override
    public void setKeywordRule(LinkifiedRule rule){
        // Passed to the text view through addBodyTextRule rather than a setter.
        mMessageBodyTextView.addBodyTextRule(rule);
    }

    @Override
    public void setStreamItemBodyTextClickListener(StreamContentTextView.StreamItemBodyTextClickListener listener) {
        mMessageBodyTextView.setStreamItemBodyTextClickListener(listener);
    }

    @Override
    public void setCollapseTooLongBodyText(boolean isCollapseTooLongBodyText) {
        mMessageBodyTextView.setCollapseTooLongBodyText(isCollapseTooLongBodyText);
    }
}
