package com.edmodo.newpost;

import android.view.View;
import android.widget.TextView;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.seltadex.edmodo.R;

/**
 * Holds the views of one recipient row (or recipient token) of the new-post screen: the recipient's
 * name, in the view with id recipient_name.
 */
public class RecipientCell {

    private final View mView;
    private final TextView mRecipientNameTextView;
    private BaseRecipient mRecipient;

    public RecipientCell(View view) {
        mView = view;
        mRecipientNameTextView = (TextView) view.findViewById(R.id.recipient_name);
    }

    public View getView() {
        return mView;
    }

    public TextView getRecipientNameTextView() {
        return mRecipientNameTextView;
    }

    public BaseRecipient getRecipient() {
        return mRecipient;
    }

    public void setRecipient(BaseRecipient recipient) {
        mRecipient = recipient;
        mRecipientNameTextView.setText(recipient == null ? null : recipient.getName());
    }
}
