/*
 * Binds one list row that shows how many conversations are hidden. The constructor finds the count
 * label and makes a tap anywhere on the row call the listener's goToHiddenConversations.
 * setHiddenCount then fills the label with a plural string for the given count.
 */
package com.edmodo.app.page.chat.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;

public class HiddenConversationsViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.hidden_conversations_list_item;

    private final TextView mHiddenCountTextView;

    public HiddenConversationsViewHolder(View itemView, final HiddenConversationsViewHolderListener listener) {
        super(itemView);

        mHiddenCountTextView = (TextView) itemView.findViewById(R.id.textview_hidden_count);
        itemView.setOnClickListener(view -> listener.goToHiddenConversations());
    }

    public void setHiddenCount(int hiddenCount) {
        // hiddenCount is the quantity that picks the plural form of x_hidden_conversations.
        mHiddenCountTextView.setText(
                Edmodo.getQuantityString(R.plurals.x_hidden_conversations, hiddenCount));
    }

    public interface HiddenConversationsViewHolderListener {
        void goToHiddenConversations();
    }

}
