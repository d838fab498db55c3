/*
 * Binds a reply to a reply row: the base class handles the shared reply state and text, and this
 * holder adds one line naming the sender and how long ago the reply was posted. setReply fills
 * that line for a non-null reply and otherwise clears it through resetFields, so a recycled row
 * never keeps an earlier reply's sender.
 */
package com.edmodo.stream.viewholders;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.widget.ExpandableTextView;
import com.seltadex.edmodo.R;

public class ReplyViewHolder extends BaseReplyViewHolder
{
    private TextView mSenderAndDateTextView;

    public ReplyViewHolder(View rootView, MessageViewHolder.MessageViewHolderListener callback, BaseReplyViewHolderListener replyCallback)
    {
        super(rootView, callback, replyCallback);

        mSenderAndDateTextView = (TextView) mRootView.findViewById(R.id.textview_sender_and_date);
        // The reply text view is stored in the inherited field, so the base class binds text into
        // this layout's view.
        mReplyTextView = (ExpandableTextView) mRootView.findViewById(R.id.textview_reply);
    }

    @Override
    public void setReply(Reply reply)
    {
        super.setReply(reply);

        if (reply != null)
        {
            setSenderAndDate(reply);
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

        mSenderAndDateTextView.setText("");
    }

    private void setSenderAndDate(Reply reply)
    {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        Context context = mSenderAndDateTextView.getContext();
        String sender;
        // The viewer's own replies show the localized "me" string instead of the creator's name.
        if (reply.getCreator().getId() == Session.getCurrentUserId())
        {
            sender = context.getString(R.string.me);
        }
        else
        {
            sender = reply.getCreator().getName();
        }

        String dateString = DateUtil.getTimeSinceString(reply.getCreationDate(), false);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_text));

        stringBuilder.append(context.getString(R.string.sender_said_time, sender, dateString));
        
        // The spans start at index 0 and run for sender.length() characters, so they color and
        // bold just the name only when the sender_said_time format puts the sender first; an empty
        // or null sender gets no spans.
        if (!TextUtils.isEmpty(sender))
        {
            stringBuilder.setSpan(blueSpan, 0, sender.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(boldSpan, 0, sender.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        mSenderAndDateTextView.setText(stringBuilder);
    }
}
