/*
 * Fills the body of a search message row through one StreamContentTextView found in the body view.
 * The message, click listener, collapse setting and keyword rule all go to that text view. It also
 * serves as the root view, so row clicks are attached to the text itself.
 */
package com.edmodo.search;

import android.view.View;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.stream.list.views.IMessageBody;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.androidlibrary.widget.StreamContentTextView;
import com.seltadex.edmodo.R;

public class StreamResultBody implements IMessageBody {
    private StreamContentTextView mTvBody;

    StreamResultBody(View bodyView) {
        mTvBody= bodyView.findViewById(R.id.text_view_message_body);
    }

    @Override
    public void setBody(Message message) {
        // A null message leaves the previous content and tag in place. The tag holds the message
        // id.
        if (message != null) {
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
    public void setKeywordRule(LinkifiedRule keywordRule) {
        // Passes the keyword rule to the text view as an extra body text rule.
        mTvBody.addBodyTextRule(keywordRule);
    }

    @Override
    public View getRootView() {
        return mTvBody;
    }
}
