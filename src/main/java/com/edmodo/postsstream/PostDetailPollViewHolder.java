package com.edmodo.postsstream;

import android.view.View;

import com.edmodo.EventBus;
import com.edmodo.datastructures.postsstream.PollAnswer;
import com.edmodo.datastructures.postsstream.PollPost;

/**
 * @description View holder for poll in the post detail. This class extends the abstract poll view
 * holder to post a vote event on the event bus when the vote button is clicked.
 */
public class PostDetailPollViewHolder extends AbsPostPollViewHolder {

    public PostDetailPollViewHolder(View view) {
        super(view);

        // The vote button only posts an event; the vote request itself is sent by the subscribing
        // fragment.
        final PollVoteView pollVoteView = (PollVoteView) getPollVoteView();
        pollVoteView.setVoteOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected answer is read at click time, so it matches the current choice in
                // the view.
                PollAnswer selectedAnswer = pollVoteView.getSelectedAnswer();
                EventBus.post(new PollVoteView.PollVoteEvent(selectedAnswer));
            }
        });
    }

    @Override
    protected void setupPollVoteView(PollPost poll) {
        PollVoteView pollVoteView = (PollVoteView) getPollVoteView();
        pollVoteView.setPollAnswers(poll.getAnswers());
    }

    @Override
    protected void setupPollResultsView(PollPost poll) {
        PollResultsView pollResultsView = (PollResultsView) getPollResultsView();
        // Results animate in the detail view, typically right after a vote reloads the post.
        pollResultsView.setAnimated(true);
        pollResultsView.setPollResults(poll);
    }

}
