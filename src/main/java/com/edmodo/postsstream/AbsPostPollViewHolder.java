/*
 * Shows a post's poll area in one of three states: hidden for non-poll posts, results for
 * read-only polls, or the vote form otherwise. Subclasses fill the chosen view in
 * setupPollVoteView or setupPollResultsView before it is made visible.
 */
package com.edmodo.postsstream;

import android.view.View;

import com.edmodo.datastructures.postsstream.PollPost;
import com.edmodo.datastructures.postsstream.Post;
import com.seltadex.edmodo.R;

public abstract class AbsPostPollViewHolder {
    private static final int POLL_VOTE_VIEW_ID = R.id.poll_vote_view;
    private static final int POLL_RESULTS_VIEW_ID = R.id.poll_results_view;

    private View mPollVoteView;
    private View mPollResultsView;

    public AbsPostPollViewHolder(View pollView) {
        mPollVoteView = pollView.findViewById(POLL_VOTE_VIEW_ID);
        mPollResultsView = pollView.findViewById(POLL_RESULTS_VIEW_ID);
    }

    public void setPollView(Post post) {
        // Both poll views are set to GONE for every non-poll post, so a reused row doesn't keep a
        // previous post's poll.
        if (post.getType() != Post.PostType.POLL) {
            hidePollViews();
        } else {
            // The cast relies on every post typed POLL being a PollPost.
            PollPost pollPost = (PollPost) post;
            // A read-only poll shows results; any other poll shows the vote view, and each display
            // method hides the opposite view.
            if (pollPost.isReadOnly()) {
                setupPollResultsView(pollPost);
                displayPollResultsView();
            } else {
                setupPollVoteView(pollPost);
                displayPollVoteView();
            }
        }
    }

    protected abstract void setupPollVoteView(PollPost post);

    protected abstract void setupPollResultsView(PollPost post);

    public View getPollVoteView() {
        return mPollVoteView;
    }

    public View getPollResultsView() {
        return mPollResultsView;
    }

    private void hidePollViews() {
        mPollVoteView.setVisibility(View.GONE);
        mPollResultsView.setVisibility(View.GONE);
    }

    private void displayPollResultsView() {
        mPollVoteView.setVisibility(View.GONE);
        mPollResultsView.setVisibility(View.VISIBLE);
    }

    private void displayPollVoteView() {
        mPollVoteView.setVisibility(View.VISIBLE);
        mPollResultsView.setVisibility(View.GONE);
    }
}
