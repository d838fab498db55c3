package com.edmodo.stream.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.widget.PollResultsView;
import com.edmodo.widget.PollVoteView;
import com.seltadex.edmodo.R;

/**
 * Binds a poll message, showing either the voting controls or the results depending on whether the
 * current user may still vote.
 */
public class PollViewHolder extends MessageViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_layout_poll;

    //===================================== Fields ====================================================

    private TextView mNameTextView;

    // Show all button (stream)
    private LinearLayout mShowAllContainer;

    private PollVoteView mPollVoteView;
    private PollResultsView mPollResultsView;

    /**
     * Kept as the poll-specific listener type so the vote click can reach onPollVoted.
     */
    protected PollViewHolderListener mCallback;

    //===================================== Interface =================================================

    /**
     * Interface definition for a listener to be invoked when an interaction takes place within
     * the Poll view holder.
     */
    public interface PollViewHolderListener extends MessageViewHolderListener {
        /**
         * Called when the user votes on a poll.
         */
        void onPollVoted(PollAnswer selectedAnswer);
    }

    //===================================== Constructor ===============================================
    public PollViewHolder(View view, PollViewHolderListener callback, boolean isStreamItem) {
        super(view, callback, isStreamItem);

        mPostBodyView = (LinearLayout) view.findViewById(R.id.message_body);
        mNameTextView = (TextView) view.findViewById(R.id.textview_poll_name);
        mShowAllContainer = (LinearLayout) view.findViewById(R.id.show_all_container);
        mPollVoteView = (PollVoteView) view.findViewById(R.id.poll_vote_view);
        mPollResultsView = (PollResultsView) view.findViewById(R.id.poll_results_view);
        mCallback = callback;
    }

    @Override
    public void setItem(Message message) {
        super.setItem(message);
        setPollContent(message);
    }

    private void setPollContent(Message message) {
        Poll poll = (Poll) message.getContent();

        mNameTextView.setText(poll.getContentText());

        // Voting is offered only when there is no user answer (id -1 or lower) and the current
        // user is not the creator; a creator always sees results, even without voting.
        if (poll.getUserPollAnswerId() <= -1
                && message.getCreator().getId() != Session.getCurrentUserId()) {
            // The user hasn't voted to this poll, and he didn't post this poll either.
            // Show the screen for the user to vote.
            showPollVoteView(poll, isStreamItem());
        } else { // Else, show the results of the poll
            showPollResultsView(poll, isStreamItem());
        }
    }

    public void toggleVoteButtonProgressIndicator(boolean toShow) {
        mPollVoteView.toggleVoteButtonProgressIndicator(toShow);
    }

    //===================================== Private Methods ===========================================

    /**
     * Shows the voting view when the user hasn't voted on this poll yet and isn't the poll
     * creator. In the stream only the "show all" container is shown.
     */
    private void showPollVoteView(Poll poll, boolean isStreamView) {
        // Both branches set all three views' visibility, so a recycled holder never shows vote and
        // results together.
        mPollResultsView.setVisibility(View.GONE);

        // In the stream only the "show all" container appears; answers and the vote button are
        // bound only outside the stream.
        if (isStreamView) {
            mShowAllContainer.setVisibility(View.VISIBLE);
            mPollVoteView.setVisibility(View.GONE);
        } else {
            mShowAllContainer.setVisibility(View.GONE);
            mPollVoteView.setVisibility(View.VISIBLE);
            mPollVoteView.setPollAnswers(poll.getPollAnswers());
            mPollVoteView.setVoteOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress indicator is turned on before the callback, so the listener can
                    // turn it off again through toggleVoteButtonProgressIndicator when the vote
                    // finishes.
                    toggleVoteButtonProgressIndicator(true);
                    mCallback.onPollVoted(mPollVoteView.getSelectedAnswer());
                }
            });
        }
    }

    /**
     * Shows the poll results when the user has voted on this poll or created it.
     */
    private void showPollResultsView(Poll poll, boolean isStreamView) {
        mShowAllContainer.setVisibility(View.GONE);
        mPollVoteView.setVisibility(View.GONE);
        mPollResultsView.setVisibility(View.VISIBLE);
        // The boolean passed on is the stream flag itself, so results are drawn in their stream
        // form only for stream items.
        if (isStreamView) {
            mPollResultsView.setPollResults(poll, true);
        } else {
            mPollResultsView.setPollResults(poll, false);
        }
    }
}
