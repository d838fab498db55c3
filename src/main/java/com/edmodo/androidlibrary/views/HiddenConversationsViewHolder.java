/*
 * A tappable row that shows how many conversations are hidden. The click listener is fixed at
 * construction, so each bind only updates the count text.
 */
package com.edmodo.androidlibrary.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;

public class HiddenConversationsViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.hidden_conversations_list_item;

    public interface HiddenConversationsViewHolderListener  {
        void goToHiddenConversations();
    }

    private final TextView mHiddenCountTextView;

    public HiddenConversationsViewHolder(View itemView,
                                         HiddenConversationsViewHolderListener listener) {
        super(itemView);
        mHiddenCountTextView = itemView.findViewById(R.id.textview_hidden_count);
        // The listener must be non-null, because it is called on every tap anywhere on the row.
        itemView.setOnClickListener( view -> listener.goToHiddenConversations());
    }

    public void setHiddenCount(int hiddenCount) {
        // The plural form is chosen from hiddenCount, so a count of 1 and a count of 5 can pick
        // different wording.
        mHiddenCountTextView.setText(BaseEdmodoContext.getQuantityString(
                R.plurals.x_hidden_conversations, hiddenCount));
    }
}
