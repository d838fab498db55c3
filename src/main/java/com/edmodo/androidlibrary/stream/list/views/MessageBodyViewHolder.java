/*
 * Adapts the message body text view to IMessageBody. Every setter forwards to the single
 * StreamContentTextView found in the layout, and that same text view is what getRootView returns
 * as the root. setBody hands it the whole message and tags the view with the message id, while the
 * keyword rule, click listener and collapse flag only change how that text view renders and
 * reacts.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.androidlibrary.widget.StreamContentTextView;

/**
 * The holder class for the body of a message.
 */
public class MessageBodyViewHolder extends RecyclerView.ViewHolder implements IMessageBody {

    public static final int LAYOUT_ID = R.layout.lib_message_body;

    private final StreamContentTextView mMessageBodyTextView;

    MessageBodyViewHolder(View view) {
        super(view);
        // The cast requires text_view_message_body in the inflated layout to be a
        // StreamContentTextView.
        mMessageBodyTextView =
            (StreamContentTextView) view.findViewById(R.id.text_view_message_body);
    }

    @Override
    public View getRootView() {
        return mMessageBodyTextView;
    }

    /**
     * Make the body text view display message information
     */
    @Override
    public void setBody(Message message) {
        mMessageBodyTextView.setMessage(message);
        // The tag is replaced on every bind, so a recycled view always carries the id of the
        // message it currently shows.
        mMessageBodyTextView.setTag(message.getId());
    }

    @Override
    public void setKeywordRule(LinkifiedRule rule) {
        mMessageBodyTextView.addBodyTextRule(rule);
    }

    @Override
    public void setStreamItemBodyTextClickListener(StreamContentTextView.StreamItemBodyTextClickListener clickListener) {
        mMessageBodyTextView.setStreamItemBodyTextClickListener(clickListener);
    }

    @Override
    public void setCollapseTooLongBodyText(boolean collapse) {
        mMessageBodyTextView.setCollapseTooLongBodyText(collapse);
    }
}
