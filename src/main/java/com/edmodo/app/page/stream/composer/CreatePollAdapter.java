/*
 * Builds the poll composer list from data held entirely by a CreatePollAdapterListener. The item
 * count, each answer's text and the question text are read from it on every bind, and every edit
 * is written straight back through it. getItemViewType maps a position to one of four row kinds,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Answer rows turn
 * adapter positions into list indices with getListQuestionPosition. The add button asks the
 * listener to grow the list before it reports the insertion.
 */
package com.edmodo.app.page.stream.composer;

import android.text.Editable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.page.common.view.SectionHeaderViewHolder;
import com.edmodo.app.page.common.view.TextButtonPositiveViewHolder;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.page.stream.composer.view.MessageBodyViewHolder;
import com.edmodo.app.page.stream.composer.views.PollOptionViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.base.TextWatcherAdapter;

/**
 * RecyclerView adapter for the Create Poll screen (poll composer).
 * Position 0 holds the question and position 1 the answers section header; the last position holds
 * the "add answer" button. The answer options in between are offset by two from the adapter position.
 */
public class CreatePollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Owns the answer list and the question text, and the adapter keeps no copy of either, so
     * getInputTextSize must already count a newly added answer by the time notifyItemInserted
     * runs.
     */
    public interface CreatePollAdapterListener
    {
        int getInputTextSize();
        String getInputText(int position);
        void setInputText(int position, String text);
        void addInputText();
        void removeInputText(int position);
        String getQuestionText();
        void setQuestionText(String text);
    }

    /**
     * Row positions are fixed at the top of the list; the view-type ids below only have to match
     * between getItemViewType and onCreateViewHolder.
     */
    private static final int POSITION_SECTION_HEADER = 1;
    private static final int TYPE_SECTION_HEADER = 1;
    private static final int TYPE_QUESTION_EDIT_TEXT = 0;
    private static final int POSITION_QUESTION = 0;
    private static final int TYPE_TEXT_BUTTON = 3;
    private static final int TYPE_FLOATING_LABEL_EDIT_TEXT = 2;

    private final CreatePollAdapterListener mListener;

    CreatePollAdapter(CreatePollAdapterListener listener)
    {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        switch (viewType)
        {
            case TYPE_QUESTION_EDIT_TEXT:
                return new MessageBodyViewHolder(ViewUtil.inflateView(
                    MessageBodyViewHolder.LAYOUT_ID, parent));

            case TYPE_SECTION_HEADER:
                return new SectionHeaderViewHolder(ViewUtil.inflateView(
                    SectionHeaderViewHolder.LAYOUT_ID, parent));

            case TYPE_FLOATING_LABEL_EDIT_TEXT:
                return new PollOptionViewHolder(ViewUtil.inflateView(
                    PollOptionViewHolder.LAYOUT_ID, parent));

            case TYPE_TEXT_BUTTON:
                return TextButtonPositiveViewHolder.inflate(parent);

            default:
                // An unexpected type is logged and drawn with a placeholder holder instead of
                // throwing.
                ExceptionLogUtil.log(new IllegalArgumentException(
                    CreatePollAdapter.class.getName() + " Invalid type: " + viewType));
                return new UnknownTypeViewHolder(
                    ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // The holder's own position is used for the answer index, so the text watcher writes to
        // the answer this row shows when the text changes.
        final int adapterPosition = holder.getAdapterPosition();
        int viewType = getItemViewType(position);

        switch (viewType)
        {
            case TYPE_QUESTION_EDIT_TEXT:
                MessageBodyViewHolder messageBodyViewHolder = (MessageBodyViewHolder)holder;
                messageBodyViewHolder.setBody(mListener.getQuestionText(),
                    Edmodo.getStringById(R.string.your_question),
                    new TextWatcherAdapter() {
                        @Override
                        public void afterTextChanged(Editable editable)
                        {
                            // Each edit is stored in the listener, so a recycled or rebound row
                            // shows the typed question again.
                            mListener.setQuestionText(editable.toString());
                        }
                    }, true);
                break;

            case TYPE_SECTION_HEADER:
                ((SectionHeaderViewHolder)holder).setSectionName(R.string.answers);
                break;

            case TYPE_FLOATING_LABEL_EDIT_TEXT:
                // With two answers the rows are 0 question, 1 header, 2 and 3 answers, and 4
                // button, so adapter position 3 reads list index 1.
                final int listQuestionPosition = getListQuestionPosition(adapterPosition);
                // Positions 4 and up, which are list index 2 onward, are the answers beyond the
                // first two; the flag is passed to the holder along with the listener.
                boolean isExtraOption = adapterPosition >= 4;

                ((PollOptionViewHolder)holder).setViews(R.string.option, mListener.getInputText(listQuestionPosition),
                    new TextWatcherAdapter() {
                        @Override
                        public void afterTextChanged(Editable editable)
                        {
                            // The position is read again when the text changes, because the row
                            // may have shifted since binding after answers were inserted;
                            // NO_POSITION means the holder is no longer tied to a row, so that
                            // edit is dropped.
                            int currentPosition = holder.getAdapterPosition();
                            if (currentPosition != RecyclerView.NO_POSITION)
                                mListener.setInputText(getListQuestionPosition(currentPosition), editable.toString());
                        }
                    }, isExtraOption, mListener);
                break;

            case TYPE_TEXT_BUTTON:
                ((TextButtonPositiveViewHolder)holder).setViews(R.string.add_answer, v -> {
                    // With two answers the count goes from 5 to 6 here, so the insertion is
                    // reported at position 4, which is list index 2.
                    mListener.addInputText();
                    // Called after the listener grows the list, so getItemCount already includes
                    // the new answer; the index passed is the row just above the button.
                    notifyItemInserted(getItemCount() - 2);
                });
                break;
        }
    }

    @Override
    public int getItemCount()
    {
        // Three fixed rows (question, header and add button) plus one per answer; with no answers
        // the list has 3 rows and the button sits at position 2.
        return mListener.getInputTextSize() + 3;
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position == POSITION_QUESTION)
            return TYPE_QUESTION_EDIT_TEXT;

        if (position == POSITION_SECTION_HEADER)
            return TYPE_SECTION_HEADER;

        // Checked after the two fixed positions; since the count is at least 3, the button
        // position is never 0 or 1, and every other position is an answer.
        if (position == (getItemCount() - 1))
            return TYPE_TEXT_BUTTON;
        else
            return TYPE_FLOATING_LABEL_EDIT_TEXT;
    }

    /**
     * Get the corresponding option list position based on the adapter position.
     *
     * @param adapterPosition The adapter position.
     * @return The option list position.
     */
    public int getListQuestionPosition(final int adapterPosition)
    {
        // Removes the question and header rows in front of the answers; the button position would
        // map to the list size, one past the last answer, so only answer rows are passed in.
        return adapterPosition - 2;
    }
}
