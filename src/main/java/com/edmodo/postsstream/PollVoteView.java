/*
 * Shows a poll's answers as a vertical stack of selectable rows above a vote button, and reports
 * which answer is picked. setPollAnswers hands the answers to a PollAnswerSelectAdapter. On each
 * change that adapter reports, its data-set observer rebuilds every row and decides again whether
 * the button is enabled. The button is added last in init and rows are inserted before it, so
 * removal and insertion only touch the indices ahead of it. The selected position survives
 * rotation through SavedState, and Otto bus events turn the button's progress indicator on and off
 * around a vote.
 */
package com.edmodo.postsstream;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.edmodo.datastructures.postsstream.PollAnswer;
import com.edmodo.widget.PollView;
import com.edmodo.util.log.LogUtil;
import com.edmodo.app.widget.ProgressTextButton;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;

public class PollVoteView extends PollView {
    private static final Class CLASS = PollVoteView.class;
    private ProgressTextButton mVoteButton;
    private PollAnswerSelectAdapter mAdapter;

    public PollVoteView(Context context) {
        this(context, null);
    }

    public PollVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    protected void clearPollAnswers() {
        // Every child except the last is an answer row, and the last is the vote button. With 4
        // children this removes indices 0 to 2 and keeps the button; with only the button the
        // count is 0 and nothing is removed.
        int answersViewCount = this.getChildCount() - 1;

        if (answersViewCount > 0) {
            removeViews(0, answersViewCount);
        }
    }

    public PollAnswer getSelectedAnswer() {
        // -1 is the adapter's no-selection value, mapped here to null, so callers must handle a
        // poll with nothing picked.
        int selectedPosition = mAdapter.getSelectionPosition();

        return selectedPosition == -1 ? null : mAdapter.getItem(selectedPosition);
    }

    public void setPollAnswers(PollAnswer[] answers) {
        // Wrapping in a new ArrayList gives the adapter its own list rather than a fixed-size view
        // backed by the caller's array.
        ArrayList<PollAnswer> answersList = new ArrayList<PollAnswer>(Arrays.asList(answers));

        mAdapter.setList(answersList);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        LogUtil.d(CLASS, "onSaveInstanceState()");

        Parcelable superState = super.onSaveInstanceState();

        // Android saves this state only for a view that has an id, in addition to the
        // setSaveEnabled(true) call in init.
        SavedState ss = new SavedState(superState);

        // Save the selected position.
        ss.selectedPosition = mAdapter.getSelectionPosition();

        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        LogUtil.d(CLASS, "onRestoreInstanceState()");

        // Assumes the state came from onSaveInstanceState above; the parent's part is unwrapped
        // and restored before the selection is reapplied.
        SavedState ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());

        // Restore the selected position.
        mAdapter.setSelectionPosition(ss.selectedPosition);
    }

    public void setVoteOnClickListener(OnClickListener listener) {
        mVoteButton.setOnClickListener(listener);
    }

    /* Helper Methods */

    private void onPollAnswerAdapterChanged() {
        // clear all the poll answers
        clearPollAnswers();
        
        // Add the poll answer views from top to bottom.
        int answersCount = mAdapter.getCount();
        // convertView is null, so the adapter builds a fresh view for every row. Inserting at
        // index i keeps rows in adapter order and pushes the button down; 3 answers give children
        // [row0, row1, row2, button].
        for (int i = 0; i < answersCount; i++) {
            // Get the answer view from the adapter.
            View pollAnswerView = mAdapter.getView(i, null, this /* parent */);

            // Add the poll answer view above the button.
            addView(pollAnswerView, i /* index */);
        }
        
        // If the user has selected an answer, then enable the vote button.
        boolean selected = mAdapter.getSelectionPosition() != -1;
        // Enabled for any position other than -1 and disabled otherwise, so the button follows the
        // selection on every rebuild.
        mVoteButton.setEnabled(selected);
    }

    private void init(Context context, AttributeSet attrs) {
        // Get the vote button text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PollVoteView);
        // Index 0 is the first attribute of the PollVoteView styleable and becomes the button
        // text; the TypedArray must be recycled once read.
        String text = a.getString(0);
        a.recycle();

        setOrientation(VERTICAL);
        // Save the selection in case the device is rotated.
        setSaveEnabled(true);
        
        // Create the adapter for the answers.
        initPollAnswerAdapter();

        // Add the vote button.
        mVoteButton = new ProgressTextButton(context);
        mVoteButton.setLayoutParams(ProgressTextButton.getDefaultLayoutParams());
        mVoteButton.setEnabled(false);
        mVoteButton.setText(text);
        addView(mVoteButton);
    }

    private void initPollAnswerAdapter() {
        mAdapter = new PollAnswerSelectAdapter();
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                onPollAnswerAdapterChanged();
            }
        });
    }

    @Subscribe
    public void onPollVoteEvent(PollVoteEvent ev) {
        // Otto delivers this only while this instance is registered on the bus; the spinner shows
        // as soon as a vote starts.
        mVoteButton.showProgressIndicator(true);
    }

    @Subscribe
    public void onPollVoteCompleteEvent(PollVoteCompleteEvent ev) {
        mVoteButton.showProgressIndicator(false);
    }

    public static final class PollVoteEvent {
        private PollAnswer mAnswer;
        public PollVoteEvent(PollAnswer answer) {
            mAnswer = answer;
        }
        public PollAnswer getAnswer() {
            return mAnswer;
        }
    }

    public static final class PollVoteCompleteEvent {
        private boolean mVotedSuccessfully;
        public PollVoteCompleteEvent(boolean success) {
            mVotedSuccessfully = success;
        }
        public boolean votedSuccessfully() {
            return mVotedSuccessfully;
        }
    }

    /* Static: Nested Classes */

    public static class SavedState extends BaseSavedState {
        int selectedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The parent's state is written first and the int after it, and the Parcel constructor
            // reads them back in that same order.
            super.writeToParcel(out, flags);
            out.writeInt(selectedPosition);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
