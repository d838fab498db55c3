package com.edmodo.postsstream;

import android.view.View;

import com.edmodo.datastructures.postsstream.PollPost;

/**
 * Poll holder used in the post stream, where polls only show results.
 */
public class PostStreamPollViewHolder extends AbsPostPollViewHolder {

    public PostStreamPollViewHolder(View rootView) {
        super(rootView);
    }

    /**
     * Left empty on purpose, so no vote controls are set up in this holder.
     */
    @Override
    protected void setupPollVoteView(PollPost poll) {
        // --NOTE--
        // There is no functionality for voting on polls from the POST STREAM
    }

    @Override
    protected void setupPollResultsView(PollPost poll) {
        PollResultsView pollResultsView = (PollResultsView)getPollResultsView();
        // The second argument is always true for the stream.
        pollResultsView.setPollResults(poll, true);
    }
}
