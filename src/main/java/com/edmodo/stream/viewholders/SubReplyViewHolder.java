/*
 * Binds a threaded sub-reply: on top of the base reply binding it fills a sender line, showing
 * "me" for the viewer's own replies and the creator's first name otherwise, and clears that line
 * when given a null reply so a recycled row keeps no old sender.
 */
package com.edmodo.stream.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.app.widget.ExpandableTextView;
import com.seltadex.edmodo.R;

public class SubReplyViewHolder extends BaseReplyViewHolder
{
    public static final int LAYOUT_ID = R.layout.reply_item_threaded;

    private TextView mSubReplySenderTextView;

    public SubReplyViewHolder(View rootView,
                              MessageViewHolder.MessageViewHolderListener callback,
                              BaseReplyViewHolderListener replyCallback)
    {
        super(rootView, callback, replyCallback);

        mSubReplySenderTextView = (TextView) mRootView.findViewById(R.id.textview_subreply_sender);
        // The sub-reply text view goes into the inherited reply text field, so the base class
        // binds into this layout's text.
        mReplyTextView = (ExpandableTextView) mRootView.findViewById(R.id.textview_subreply);
    }

    @Override
    public void setReply(Reply reply)
    {
        super.setReply(reply);

        if (reply != null)
        {
            setSender(reply);
        }
        else
        {
            resetFields();
        }
    }

    @Override
    protected void resetFields()
    {
        super.resetFields();

        mSubReplySenderTextView.setText("");
    }

    private void setSender(Reply reply)
    {
        Context context = mSubReplySenderTextView.getContext();
        String sender;

        if (reply.getCreator().getId() == Session.getCurrentUserId())
        {
            sender = context.getString(R.string.me);
        }
        else
        {
            // Only the first name is shown here, where the top-level reply row uses the full name.
            sender = reply.getCreator().getFirstName();
        }

        mSubReplySenderTextView.setText(sender);
    }
}
