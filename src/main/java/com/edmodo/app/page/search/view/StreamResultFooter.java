/*
 * Fills the footer line of a search result row with one summary string of a message's reaction,
 * reply and attachment counts, each phrased with a plural resource. getRootView exposes the footer
 * container so the view holder can make it clickable.
 */
package com.edmodo.app.page.search.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.AttachmentsSet;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.stream.views.IMessageFooter;

/**
 * Message Footer for Search page Use
 */
public class StreamResultFooter implements IMessageFooter {
    private TextView mTvFooter;
    private View mRoot;
    private Context mContext;

    public StreamResultFooter(View itemView) {
        mTvFooter = itemView.findViewById(R.id.tv_footer);
        mRoot = itemView.findViewById(R.id.footer_root_view);
        mContext = itemView.getContext();
    }

    @Override
    public void setFooter(Message message) {
        mTvFooter.setText(getFooterString(message));
    }

    private String getFooterString(Message message) {
        // Example: 3 reactions, 1 reply and no attachments give the like plural for 3 followed by
        // the comment plural for 1, with no attachment part; no separator is added between pieces
        // here.
        StringBuilder builder = new StringBuilder();
        int numLikes = message.getNumReactions();
        builder.append(Edmodo.getQuantityString(R.plurals.search_footer_like, numLikes, numLikes));

        int comments = message.getNumReplies();
        builder.append(Edmodo.getQuantityString(R.plurals.search_footer_comment, comments,comments));

        AttachmentsSet attachmentsSet = message.getAttachments();
        // The attachment count is appended only when an attachment set exists and holds at least
        // one entry.
        if (attachmentsSet != null){
            int attaches =  attachmentsSet.getAllAttachments().size();
            if (attaches > 0 ){
                builder.append(Edmodo.getQuantityString(R.plurals.search_footer_attachment, attaches,attaches));
            }
        }
        return builder.toString();
    }

    @Override
    public View getRootView() {
        return mRoot;
    }

    @Override
    public void hideFooterDivider() {

    }

    @Override
    public void showFooterDivider() {

    }
}
