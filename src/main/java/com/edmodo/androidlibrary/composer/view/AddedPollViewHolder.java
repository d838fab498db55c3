/*
 * Binds one Poll into a composer row. The constructor finds the PollView inside the row and keeps
 * the listener. setPoll then passes the poll, a fixed 4 and that same listener to the view on each
 * bind.
 */
package com.edmodo.androidlibrary.composer.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.page.stream.list.view.PollView;

public class AddedPollViewHolder extends RecyclerView.ViewHolder {
    public final static int LAYOUT_ID = R.layout.composer_poll_item;

    private final PollView mPollView;
    private final PollView.PollViewListener mListener;

    public AddedPollViewHolder(final View itemView, PollView.PollViewListener listener) {
        super(itemView);
        mPollView = itemView.findViewById(R.id.poll_view);
        mListener = listener;
    }

    public void setPoll(Poll addedPoll) {
        mPollView.setPoll(addedPoll, 4, mListener);
    }
}
