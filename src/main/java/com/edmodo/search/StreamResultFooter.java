/*
 * Builds a one-line summary footer for a search message row from its reaction, reply and
 * attachment counts. The text is rebuilt on each setFooter call, and the footer root is returned
 * for click handling. The divider calls do nothing.
 */
package com.edmodo.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.stream.list.views.IMessageFooter;
import com.seltadex.edmodo.R;

public class StreamResultFooter implements IMessageFooter{
    private TextView mTvFooter;
    private Context mContext;
    private View mRoot;

    StreamResultFooter(View footerView) {
        mTvFooter = footerView.findViewById(R.id.tv_footer);
        mRoot = footerView.findViewById(R.id.footer_root_view);

        mContext = footerView.getContext();
    }

    @Override
    public void setFooter(Message message) {
        String text = getFooterString(message);
        mTvFooter.setText(text);
    }

    /**
     * Appends the plural strings with no separator, so any spacing must come from the resources.
     * Example: 3 reactions, 1 reply and no attachments give the like text for 3 followed by the
     * comment text for 1. message must not be null.
     */
    private String getFooterString(Message message) {
        StringBuilder builder = new StringBuilder();
        int like = message.getNumReactions();

        String likeString = BaseEdmodoContext.getQuantityString(com.edmodo.androidlibrary.R.plurals.search_footer_like, like, like);
        builder.append(likeString);

        int reply = message.getNumReplies();
        String replyString = BaseEdmodoContext.getQuantityString(com.edmodo.androidlibrary.R.plurals.search_footer_comment, reply, reply);
        builder.append(replyString);

        AttachmentsSet attachmentsSet = message.getAttachments();
        // The attachment part appears only when the set exists and holds at least one attachment.
        if (attachmentsSet != null) {
            int attachments = attachmentsSet.getAllAttachments().size();
            if (attachments > 0) {
                String attachmentsString = BaseEdmodoContext.getQuantityString(com.edmodo.androidlibrary.R.plurals.search_footer_attachment, attachments, attachments);
                builder.append(attachmentsString);
            }
        }
        return builder.toString();
    }

    @Override
    public View getRootView() {
        return mRoot;
    }

    @Override
    public void showFooterDivider() {
        // No divider is shown
    }

    @Override
    public void hideFooterDivider() {
        // No divider is shown
    }
}
