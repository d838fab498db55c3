/*
 * Inflates recipient rows and marks each one checked when the hosting RecipientsActivity's
 * selected list contains that recipient. newView stores the cell as the row's tag, so bindView and
 * the fragment's click handler can reuse it without looking it up again.
 */
package com.edmodo.newpost.recipients;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.R;

import java.util.ArrayList;

/**
 * Shows a dynamic list of {@link BaseRecipient}s in a {@link android.widget.ListView}.
 */
final class RecipientsListAdapter extends ListAdapter<BaseRecipient> {

    private static final int ITEM_LAYOUT_ID = R.layout.new_post_recipient_cell;

    private RecipientsFragment mRecipientsFragment;

    RecipientsListAdapter(RecipientsFragment fragment, ListAdapter.ErrorFooterRetryClickedListener callback) {
        super(callback);
        mRecipientsFragment = fragment;
    }

    @Override
    protected View newView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ITEM_LAYOUT_ID, parent, false);
        NewPostRecipientCell cell = new NewPostRecipientCell(view);
        // The click listener in RecipientsFragment reads this tag to learn the row's current
        // checked state before flipping it.
        view.setTag(cell);
        return view;
    }

    @Override
    protected void bindView(View view, int position) {
        NewPostRecipientCell vh = (NewPostRecipientCell) view.getTag();
        BaseRecipient recipientObj = getItem(position);
        vh.setRecipient(recipientObj);

        // Get whether this object has been selected.
        ArrayList<BaseRecipient> selectedRecipients =
                ((RecipientsActivity) mRecipientsFragment.getActivity()).getSelectedRecipients();
        // contains depends on BaseRecipient equality and scans the whole list. The fragment's host
        // must be a RecipientsActivity, or the cast above throws.
        boolean isChecked = selectedRecipients.contains(recipientObj);
        vh.setChecked(isChecked);
    }

}
