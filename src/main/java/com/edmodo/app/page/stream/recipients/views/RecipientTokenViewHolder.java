/*
 * Holds one recipient token's view and shows only the recipient's name; a reused holder can be
 * passed to setRecipient again, which replaces the text.
 */
package com.edmodo.app.page.stream.recipients.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;

public class RecipientTokenViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.recipient_token_item;

    // Views
    private final TextView mRecipientNameTextView;

    public RecipientTokenViewHolder(View inItemView) {
        super(inItemView);

        mRecipientNameTextView = (TextView) inItemView.findViewById(R.id.text_view_recipient_name);
    }

    public void setRecipient(BaseRecipient inRecipient) {
        mRecipientNameTextView.setText(inRecipient.getName());
    }
}
