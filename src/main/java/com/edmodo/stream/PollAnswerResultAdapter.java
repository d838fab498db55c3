/*
 * Renders poll results. Each row shows an answer's text, its vote count with its share of all
 * votes, and a horizontal bar set to that share. setPoll must be called before rows are bound,
 * because bindView reads the total vote count from the poll.
 */
package com.edmodo.stream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.widget.HorizontalBarView;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public class PollAnswerResultAdapter extends ListAdapter<PollAnswer> {

    private static final int POLL_ANSWER_LAYOUT_ID = R.layout.poll_answer_result_layout;

    private Poll mPoll;

    @Override
    protected View newView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(POLL_ANSWER_LAYOUT_ID, parent, false);

        PollAnswerResultViewHolder viewHolder = new PollAnswerResultViewHolder(view);
        // The holder is kept in the view's tag so bindView reuses the views found once here.
        view.setTag(viewHolder);

        return view;
    }

    @Override
    protected void bindView(View view, int position) {
        PollAnswer pollAnswer = getItem(position);
        PollAnswerResultViewHolder viewHolder = (PollAnswerResultViewHolder) view.getTag();
        // The total comes from the poll set by setPoll, so every row's percentage uses the same
        // denominator.
        viewHolder.setPollAnswerView(pollAnswer, mPoll.getTotalVoteCount());
    }

    public void setPoll(Poll poll) {
        mPoll = poll;
    }

    private static final class PollAnswerResultViewHolder {

        private TextView mPollAnswerTextView;
        private TextView mPollResultsTextView;
        private HorizontalBarView mPollBarView;

        PollAnswerResultViewHolder(View view) {
            mPollAnswerTextView = (TextView) view.findViewById(R.id.poll_answer_text_view);
            mPollResultsTextView = (TextView) view.findViewById(R.id.poll_results_text_view);
            mPollBarView = (HorizontalBarView) view.findViewById(R.id.poll_bar_view);
        }

        public void setPollAnswerView(PollAnswer pollAnswer, int totalVoteCount) {
            mPollAnswerTextView.setText(pollAnswer.getText());

            float percentage;
            // A poll with no votes shows 0% rather than dividing by zero.
            if (totalVoteCount == 0) {
                percentage = 0.0f;
            } else {
                // Multiplying by 100.0f first makes the division floating point; 3 votes out of 12
                // gives 100 * 3 / 12 = 25.0.
                percentage = 100.0f * pollAnswer.getVoteCount() / totalVoteCount;
            }

            // The vote count appears twice: once to pick the plural form, and once as a format
            // argument next to the percentage.
            String resultsString = Edmodo.getQuantityString(R.plurals.num_votes_plural, pollAnswer.getVoteCount(), pollAnswer.getVoteCount(), percentage);
            mPollResultsTextView.setText(resultsString);
            mPollBarView.setValue(percentage);
        }

    }

}
