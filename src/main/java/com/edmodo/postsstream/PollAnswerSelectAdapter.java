/*
 * Shows poll answers as a single-choice list. The adapter owns the selected position, where -1
 * means nothing is selected, and each row's holder remembers the position it is currently bound
 * to. Tapping a row calls setSelectionPosition with that position. A real change triggers
 * notifyDataSetChanged, so rows are redrawn and only the one whose position matches shows the
 * selected drawable.
 */
package com.edmodo.postsstream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.datastructures.postsstream.PollAnswer;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.R;

public class PollAnswerSelectAdapter
        extends ListAdapter<PollAnswer> {

    /***********************************************************************************************
     * Class Variables
     **********************************************************************************************/

    private static final int POLL_ANSWER_LAYOUT_ID = R.layout.poll_answer_select_layout;

    /***********************************************************************************************
     * Instance Variables
     **********************************************************************************************/

    private int mSelectedPosition = -1;

    /***********************************************************************************************
     * Overrides
     **********************************************************************************************/

    @Override
    protected View newView(ViewGroup parent, int position) {
        // The holder captures the position it was created for; bindView updates it when the row is
        // reused at another position.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(POLL_ANSWER_LAYOUT_ID, parent, false);
        // The holder keeps this adapter so its click listener can update the shared selection.
        PollAnswerViewHolder holder = new PollAnswerViewHolder(view, this, position);
        view.setTag(holder);

        return view;
    }

    @Override
    protected void bindView(View view, int position) {
        PollAnswer answer = getItem(position);
        PollAnswerViewHolder holder = (PollAnswerViewHolder) view.getTag();
        // Must be updated before setPollAnswerView, which compares it with the selection;
        // otherwise a reused row would show the selection state of its old position.
        holder.mPosition = position;

        holder.setPollAnswerView(answer);
    }
    /***********************************************************************************************
     * Methods
     **********************************************************************************************/

    public void setSelectionPosition(int position) {
        // Any int is accepted without a range check: -1 clears the selection, and a value no row
        // holds leaves every row unselected. Setting the current value again skips the refresh.
        final boolean changed = mSelectedPosition != position;
        mSelectedPosition = position;

        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns -1 until setSelectionPosition stores another value.
     */
    public int getSelectionPosition() {
        return mSelectedPosition;
    }
    /***********************************************************************************************
     * Nested Classes
     **********************************************************************************************/

    private final static class PollAnswerViewHolder {

        /*******************************************************************************************
         * Class Variables
         ******************************************************************************************/

        private static final int ANSWER_SELECTED_DRAWABLE_RES_ID
                = R.drawable.poll_answer_selected;
        private static final int ANSWER_UNSELECTED_DRAWABLE_RES_ID
                = R.drawable.poll_answer_unselected;

        /*******************************************************************************************
         * Instance Variables
         ******************************************************************************************/

        private TextView mPollAnswerView;

        /**
         * Set at creation and at each bind, and compared with the adapter selection in
         * setPollAnswerView.
         */
        private int mPosition;
        /**
         * Shared with the click listener, which writes the selection through it.
         */
        private PollAnswerSelectAdapter mAdapter;

        /*******************************************************************************************
         * Setup
         ******************************************************************************************/

        public PollAnswerViewHolder(View view, PollAnswerSelectAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
            // The inflated row's root must itself be a TextView, or this cast throws
            // ClassCastException.
            mPollAnswerView = (TextView) view;
            mPollAnswerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mPosition when the tap happens, not when the listener was made, so a
                    // reused row reports the position it is bound to now.
                    mAdapter.setSelectionPosition(mPosition);
                }
            });
        }

        public void setPollAnswerView(PollAnswer answer) {
            // With the selection at 2, only the row bound to position 2 gets the selected
            // drawable; every other row gets the unselected one.
            boolean isSelectedPollAnswer = mPosition == mAdapter.getSelectionPosition();
            int iconResId = isSelectedPollAnswer ? ANSWER_SELECTED_DRAWABLE_RES_ID
                    : ANSWER_UNSELECTED_DRAWABLE_RES_ID;
            // Sets only the left drawable, by resource id; 0 leaves the other three slots empty.
            mPollAnswerView.setCompoundDrawablesWithIntrinsicBounds(
                    iconResId, 0, 0, 0);

            mPollAnswerView.setText(answer.getText());
        }

    }
}
