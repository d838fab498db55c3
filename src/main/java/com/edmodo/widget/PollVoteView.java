/*
 * Vote form for a poll. An answer-select adapter produces one row per answer, and each row is
 * inserted above a vote button that stays the last child. Any change in the adapter's data
 * rebuilds the rows and enables the vote button only while an answer is selected. The selected
 * position survives view recreation through a SavedState parcel. Callers read the choice with
 * getSelectedAnswer and react to votes through the button's click listener.
 */
package com.edmodo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.stream.PollAnswerSelectAdapter;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class PollVoteView extends PollView {

    // Log identifier.
    private static final Class CLASS = PollVoteView.class;

    /**
     * Source of the answer rows and of the current selection, where -1 means none; its observer
     * drives every rebuild of the answer rows.
     */
    private PollAnswerSelectAdapter mAdapter;
    /**
     * Added last in init, so it stays the final child through every rebuild.
     */
    private ProgressTextButton mVoteButton;

    public PollVoteView(Context context) {

        this(context, null);
    }

    public PollVoteView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public PollVoteView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    @Override
    protected void clearPollAnswers() {

        // The last child view is the "Vote" button.  Thus, always avoid
        // removing this button view and retain it.
        final int answersViewCount = getChildCount() - 1;
        // With only the button present, the count is 0 and nothing is removed.
        if(answersViewCount > 0) {
            removeViews(0, answersViewCount);
        }
    }

    public PollAnswer getSelectedAnswer() {

        final int selectedPosition = mAdapter.getSelectionPosition();

        // The user has not yet selected an item in the answers list.
        if(selectedPosition == -1) {
            return null;
        }

        return mAdapter.getItem(selectedPosition);
    }

    public void setPollAnswers(List<PollAnswer> answers) {

        // Setting the adapter list will trigger the view to be created for
        // each PollAnswer object.
        ArrayList<PollAnswer> answersList = new ArrayList<PollAnswer>(answers);
        // The adapter gets a fresh copy, so later changes to the caller's list do not reach it.
        mAdapter.setList(answersList);
    }

    public void toggleVoteButtonProgressIndicator(boolean show) {

        mVoteButton.showProgressIndicator(show);
    }

    @Override
    protected Parcelable onSaveInstanceState() {

        LogUtil.d(CLASS, "onSaveInstanceState()");

        Parcelable superState = super.onSaveInstanceState();
        // The selection is stored beside the superclass state so it can be restored after the view
        // is recreated.
        SavedState ss = new SavedState(superState);

        ss.selectedPosition = mAdapter.getSelectionPosition();

        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        LogUtil.d(CLASS, "onRestoreInstanceState()");

        SavedState ss = (SavedState) state;

        // The superclass must get back its own nested state, not the SavedState wrapper.
        super.onRestoreInstanceState(ss.getSuperState());

        // Restores the saved selection position, which is -1 if nothing was selected when the
        // state was saved.
        mAdapter.setSelectionPosition(ss.selectedPosition);
    }

    /**
     * Sets the OnClickListener for the vote button.
     */
    public void setVoteOnClickListener(OnClickListener listener) {

        mVoteButton.setOnClickListener(listener);
    }

    private void onPollAnswerAdapterChanged() {

        // The old answer rows are dropped first so a rebuild never duplicates them; the button
        // remains.
        clearPollAnswers();

        final int pollAnswersCount = mAdapter.getCount();

        for(int i = 0; i < pollAnswersCount; i++) {
            // Construct the View for the given index.
            View pollAnswerView = mAdapter.getView(i, null, this);
            // Inserting at index i keeps the rows in adapter order ahead of the vote button; three
            // answers land at 0, 1 and 2, and the button ends at 3.
            addView(pollAnswerView, i);
        }

        final boolean isAnswerSelected = (mAdapter.getSelectionPosition() != -1);
        // The button is enabled only when the adapter reports a selection, so a vote cannot be
        // made without a choice.
        mVoteButton.setEnabled(isAnswerSelected);
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PollVoteView);
        // Index 0 of the PollVoteView styleable holds the button text.
        String text = typedArray.getString(0);
        // Recycled right after reading, since the button text is the only value needed.
        typedArray.recycle();

        setOrientation(VERTICAL);

        // Enable the saving of instance state.
        setSaveEnabled(true);

        // Creates the adapter and hooks up its observer before any answers can be set.
        initPollAnswerAdapter();


        // The 'vote' button
        mVoteButton = new ProgressTextButton(context);
        mVoteButton.setLayoutParams(ProgressTextButton.getDefaultLayoutParams());
        // Horizontal padding uses the normal spacing and vertical padding the small spacing, both
        // converted to pixels.
        int hPadding = getContext().getResources()
                .getDimensionPixelSize(com.edmodo.androidlibrary.R.dimen.spacing_normal);
        int vPadding = getContext().getResources()
                .getDimensionPixelSize(com.edmodo.androidlibrary.R.dimen.spacing_small);
        mVoteButton.setPadding(hPadding, vPadding, hPadding, vPadding);
        mVoteButton.setBackgroundResource(R.drawable.button_blue_border);
        mVoteButton.setTextColor(ContextCompat.getColorStateList(getContext(),
                R.color.blue_text_selector));
        // Disabled until a rebuild finds a selected answer.
        mVoteButton.setEnabled(false);
        mVoteButton.setText(text);

        addView(mVoteButton);
    }

    private void initPollAnswerAdapter() {
        mAdapter = new PollAnswerSelectAdapter();
        // Every onChanged from the adapter triggers a full rebuild of the answer rows.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                onPollAnswerAdapterChanged();
            }
        });
    }

    /**
     * Parcelable view state that carries the selected answer position alongside the superclass
     * state.
     */
    public static class SavedState extends BaseSavedState {

        int selectedPosition;

        public SavedState(Parcelable superState) {

            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {

            super.writeToParcel(out, flags);

            // Written after the superclass data, so the parcel constructor must read it back in
            // the same order.
            out.writeInt(selectedPosition);
        }

        /**
         * Parcelable requires this field so the framework can recreate SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
            new Parcelable.Creator<SavedState>() {

                @Override
                public SavedState createFromParcel(Parcel in) {

                    return new SavedState(in);
                }

                @Override
                public SavedState[] newArray(int size) {

                    return new SavedState[size];
                }
        };

        private SavedState(Parcel in) {

            super(in);

            selectedPosition = in.readInt();
        }
    }

}
