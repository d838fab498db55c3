/*
 * Adapts the message body text view of a search result row to the IMessageBody interface that the
 * message view holder drives, forwarding each call to the StreamContentTextView found at
 * construction.
 */
package com.edmodo.app.page.search.view;

import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.stream.list.view.StreamContentTextView;
import com.edmodo.app.page.stream.views.IMessageBody;
import com.edmodo.app.util.LinkifiedRule;

/**
 * Body ViewHolder  of Item Feed in Search search result style
 */
public class StreamResultBody implements IMessageBody{

    private StreamContentTextView mTvBody;

    public StreamResultBody(View itemView) {
        mTvBody = itemView.findViewById(R.id.text_view_message_body);
    }

    @Override
    public void setBody(Message message) {
        // A null message leaves the previous text and tag in place.
        if (message != null){
            mTvBody.setMessage(message);
            mTvBody.setTag(message.getId());
        }
    }

    @Override
    public void setStreamItemBodyTextClickListener(StreamContentTextView.StreamItemBodyTextClickListener listener) {
        mTvBody.setStreamItemBodyTextClickListener(listener);

    }

    @Override
    public void setCollapseTooLongBodyText(boolean collapse) {
        mTvBody.setCollapseTooLongBodyText(collapse);
    }

    @Override
    public void setKeywordRule(LinkifiedRule rule){
        mTvBody.addBodyTextRule(rule);
    }

    @Override
    public View getRootView() {
        // The text view itself is the root, so click listeners set on the body root land on the
        // text.
        return mTvBody;
    }
}
