/*
 * Shows text messages in an EdmojiTextView that serves as the bubble. Plain text has its web URLs
 * made into tappable links that open through DeepLinkUtil. Embed and unknown message types get a
 * bold-italic placeholder, and any other type is only logged.
 */
package com.edmodo.app.page.chat.view;

import android.graphics.Typeface;
import android.util.Patterns;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.app.util.DeepLinkUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;

public class ChatMessageTextViewHolder extends ChatMessageBaseViewHolder {

    public static final int LAYOUT_ID_ME = R.layout.chat_bubble_me_text;
    public static final int LAYOUT_ID_THEM = R.layout.chat_bubble_them_text;

    public ChatMessageTextViewHolder(View rootView,
                                     ChatMessageBaseViewHolderListener listener) {
        super(rootView, listener);
    }

    /**
     * Both handled branches set the typeface, so a recycled row that showed the bold-italic
     * placeholder goes back to normal text.
     */
    @Override
    protected void setMessageContent(ChatMessage message, int creatorType) {
        EdmojiTextView textView = ((EdmojiTextView) mChatBubbleView);

        switch (message.getType()) {
            case ChatMessage.TYPE_TEXT:
                // Plain text message
                textView.setTypeface(null, Typeface.NORMAL);
                // Matches of Patterns.WEB_URL are colored core_blue. A tap hands the matched text
                // to DeepLinkUtil only when the row's context is a FragmentActivity, and is
                // ignored otherwise.
                LinkifiedRule pieceLinkAndFlagifyList =
                        new LinkifiedRule(Patterns.WEB_URL, R.color.core_blue, false, true, (link, matchingPattern) -> {
                            if (itemView.getContext() instanceof FragmentActivity) {
                                DeepLinkUtil.handleLink((FragmentActivity) itemView.getContext(), matchingPattern);
                            }
                        });
                textView.setText(
                        LinkUtil.linkifyString(
                                message.getText(),
                                new LinkifiedRule[]{pieceLinkAndFlagifyList}));
                break;
            case ChatMessage.TYPE_EMBED:
            case ChatMessage.TYPE_UNKNOWN:
                // Types without text content are shown as unhandled
                textView.setTypeface(null, Typeface.BOLD_ITALIC);
                textView.setText(textView.getContext().getString(R.string.unhandled_message_type));
                break;
            // Other types are logged, and the text left from the row's previous binding is not
            // changed.
            default:
                ExceptionLogUtil.log(
                        new IllegalStateException(
                                "Message of type ("
                                        + message.getType()
                                        + ") passed to ChatMessageTextViewHolder."));
        }
    }
}
