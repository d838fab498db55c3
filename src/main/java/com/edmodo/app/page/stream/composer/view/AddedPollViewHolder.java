/*
 * Displays a poll attached to a post being composed, reusing PollView in composer mode. The
 * listener from construction is passed to the view on every setPoll call, so a recycled holder
 * keeps the same listener.
 */
package com.edmodo.app.page.stream.composer.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.page.stream.list.view.PollView;

public class AddedPollViewHolder extends RecyclerView.ViewHolder {

	public static final int LAYOUT_ID = R.layout.composer_poll_item;

	private final PollView mPollView;

	private final PollView.PollViewListener mListener;

	public AddedPollViewHolder(View itemView, PollView.PollViewListener listener) {
		super(itemView);
		mPollView = itemView.findViewById(R.id.poll_view);
		mListener = listener;
	}

	public void setPoll(Poll poll) {
		mPollView.setPoll(poll, PollView.VIEW_COMPOSER, mListener);
	}
}
