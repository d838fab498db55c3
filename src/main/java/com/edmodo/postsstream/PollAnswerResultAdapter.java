/*
 * Adapts poll answers into result rows that show the answer text, a vote-count line and a
 * horizontal bar. newView inflates the row and stores a holder in its tag; bindView reads that
 * holder back and fills it with the answer and the poll's total vote count. setPoll must be called
 * before any row is bound, because bindView reads the total from mPoll.
 */
package com.edmodo.postsstream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.datastructures.postsstream.PollAnswer;
import com.edmodo.datastructures.postsstream.PollPost;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public class PollAnswerResultAdapter
        extends ListAdapter<PollAnswer> {

    /***********************************************************************************************
     * Class Variables
     **********************************************************************************************/

    private static final int POLL_ANSWER_LAYOUT_ID = R.layout.poll_answer_result_layout;

    /***********************************************************************************************
     * Instance Variables
     **********************************************************************************************/

    private PollPost mPoll;

    /***********************************************************************************************
     * Overrides
     **********************************************************************************************/

    @Override
    protected View newView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(POLL_ANSWER_LAYOUT_ID, parent, false);
        PollAnswerResultViewHolder holder = new PollAnswerResultViewHolder(view);
        // bindView casts this tag back to the holder, so every view it binds must have come from
        // newView.
        view.setTag(holder);

        return view;
    }

    @Override
    protected void bindView(View view, int position) {
        PollAnswer answer = getItem(position);
        PollAnswerResultViewHolder holder = (PollAnswerResultViewHolder) view.getTag();

        holder.setPollAnswerView(answer, mPoll.getTotalVoteCount());
    }

    /***********************************************************************************************
     * Methods
     **********************************************************************************************/

    public void setPoll(PollPost poll) {
        mPoll = poll;
    }

    /***********************************************************************************************
     * Nested Classes
     **********************************************************************************************/

    private final static class PollAnswerResultViewHolder {

        private HorizontalBarView mPollBarView;
        private TextView mPollAnswerTextView;
        private TextView mPollResultsTextView;

        public PollAnswerResultViewHolder(View view) {
            mPollAnswerTextView = (TextView) view.findViewById(R.id.poll_answer_text_view);
            mPollResultsTextView = (TextView) view.findViewById(R.id.poll_results_text_view);
            mPollBarView = (HorizontalBarView) view.findViewById(R.id.poll_bar_view);
        }

        public void setPollAnswerView(PollAnswer answer, int totalVotes) {
            mPollAnswerTextView.setText(answer.getText());

            // Percent of all votes for this answer, from 0 to 100: 3 of 12 votes gives 100f * 3 /
            // 12 = 25.0. A total of zero yields 0 instead of a float division by zero.
            float percent = totalVotes == 0 ? 0 : 100f * answer.getVoteCount() / totalVotes;
            // The vote count selects the plural form, and the count and percent are both passed as
            // format arguments.
            String votesString = Edmodo.getQuantityString(R.plurals.num_votes_plural,
                    answer.getVoteCount(), answer.getVoteCount(), percent);
            mPollResultsTextView.setText(votesString);

            // setValue replaces the bar's segments with one segment of this percent; with the
            // bar's default max of 100, a value of 25.0 fills a quarter of its inner width.
            mPollBarView.setValue(percent);
        }

    }
}
