/*
 * Contract for a message body view: it takes the message, a keyword linkify rule, a body-text
 * click listener and a flag to collapse long text.
 */
package com.edmodo.androidlibrary.stream.list.views;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.androidlibrary.widget.StreamContentTextView;

public interface IMessageBody extends OnGetViewHolderRootView {
    void setBody(Message message);

    void setKeywordRule(LinkifiedRule rule);

    void setStreamItemBodyTextClickListener(StreamContentTextView.StreamItemBodyTextClickListener listener);

    void setCollapseTooLongBodyText(boolean collapse);
}
