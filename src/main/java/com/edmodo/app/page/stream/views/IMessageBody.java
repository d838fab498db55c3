/*
 * Contract for the message body part that BaseMessageViewHolder builds: it binds text from a
 * message, can collapse long text, applies a keyword link rule and reports text clicks.
 */
package com.edmodo.app.page.stream.views;

import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.stream.list.view.StreamContentTextView;
import com.edmodo.app.util.LinkifiedRule;

public interface IMessageBody extends OnGetViewHolderRootView {
    void setBody(Message message);

    void setCollapseTooLongBodyText(boolean isCollapseTooLongBodyTextView);

    void setKeywordRule(LinkifiedRule rule);

    void setStreamItemBodyTextClickListener(StreamContentTextView.StreamItemBodyTextClickListener streamItemBodyTextClickListener);
}
