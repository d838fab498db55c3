/*
 * Lets the user pick a single poll answer. mSelectedPosition holds the chosen row index, and
 * tapping a row calls setSelectionPosition, which redraws the list only when the choice changes.
 * Each bound row shows the selected or the unselected icon by comparing its own position with that
 * index, and callers read the choice through getSelectionPosition.
 */
package com.edmodo.stream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.R;

public class PollAnswerSelectAdapter extends ListAdapter<PollAnswer> {

    private static final int POLL_ANSWER_LAYOUT_ID = R.layout.poll_answer_select_layout;

    /**
     * -1 means no answer has been chosen yet, so no row matches it and every row shows the
     * unselected icon.
     */
    private int mSelectedPosition = -1;

    @Override
    protected View newView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(POLL_ANSWER_LAYOUT_ID, parent, false);

        // The holder keeps the position it was created for, and bindView updates it. If a view is
        // recycled for another row, its clicks and its selected icon follow the new position.
        PollAnswerViewHolder viewHolder = new PollAnswerViewHolder(view, this, position);
        view.setTag(viewHolder);

        return view;
    }

    @Override
    protected void bindView(View view, int position) {
        PollAnswer pollAnswer = getItem(position);
        PollAnswerViewHolder viewHolder = (PollAnswerViewHolder) view.getTag();
        // The position must be set before setPollAnswerView, which compares it with the selection
        // to pick the icon.
        viewHolder.mPosition = position;
        viewHolder.setPollAnswerView(pollAnswer);
    }

    public void setSelectionPosition(int position) {
        // Moving from -1 to row 2 redraws every row, while tapping row 2 again leaves the list as
        // it is.
        boolean differentPosition = mSelectedPosition != position;

        mSelectedPosition = position;

        if (differentPosition) {
            notifyDataSetChanged();
        }
    }

    public int getSelectionPosition() {
        return mSelectedPosition;
    }

    private static final class PollAnswerViewHolder {

        private static final int ANSWER_SELECTED_DRAWABLE_RES_ID = R.drawable.poll_answer_selected;
        private static final int ANSWER_UNSELECTED_DRAWABLE_RES_ID = R.drawable.poll_answer_unselected;

        private PollAnswerSelectAdapter mAdapter;
        private int mPosition;
        private TextView mPollAnswerView;

        PollAnswerViewHolder(View view, PollAnswerSelectAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;

            // The row layout's root view must be the TextView itself for this cast to work.
            mPollAnswerView = (TextView) view;
            mPollAnswerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so a recycled row selects the
                    // row it currently shows.
                    mAdapter.setSelectionPosition(mPosition);
                }

            });
        }

        public void setPollAnswerView(PollAnswer pollAnswer) {
            boolean selectedAnswer = mPosition == mAdapter.getSelectionPosition();

            int iconResId = selectedAnswer ? ANSWER_SELECTED_DRAWABLE_RES_ID : ANSWER_UNSELECTED_DRAWABLE_RES_ID;
            // Puts the icon on the left side; the zeros leave the other three sides without a
            // drawable.
            mPollAnswerView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);

            mPollAnswerView.setText(pollAnswer.getText());
        }

    }

}
