/*
 * Lays out the poll editor as one list: the question field at position 0, an Answers header at 1,
 * one editable row per answer, and an add-answer button last. All content lives behind
 * CreatePollAdapterListener; the adapter reads and writes the question and answers through it, and
 * converts between adapter positions and answer indexes with getListQuestionPosition. For example,
 * with 3 answers getItemCount is 3 + 1 + 2 = 6: question 0, header 1, answers 2 to 4, button 5.
 */
package com.edmodo.composer;

import android.text.Editable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.composer.view.MessageBodyViewHolder;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.SectionHeaderViewHolder;
import com.edmodo.androidlibrary.views.TextButtonPositiveViewHolder;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.composer.views.PollOptionViewHolder;

public class CreatePollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_QUESTION_EDIT_TEXT = 0;
    private static final int TYPE_SECTION_HEADER = 1;
    private static final int TYPE_FLOATING_LABEL_EDIT_TEXT = 2;
    private static final int TYPE_TEXT_BUTTON = 3;

    // Base position
    private static final int POSITION_QUESTION = 0;
    private static final int POSITION_SECTION_HEADER = 1;

    private final CreatePollAdapterListener mListener;

    /**
     * Supplies and stores the poll text; positions here are answer indexes, except for
     * removeInputText, which CreatePollFragment converts from an adapter position.
     */
    public interface CreatePollAdapterListener {
        String getQuestionText();

        void setQuestionText(String questionText);

        int getInputTextSize();

        String getInputText(int position);

        void setInputText(int position, String inputText);

        void addInputText();

        void removeInputText(int position);
    }

    CreatePollAdapter(CreatePollAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_QUESTION_EDIT_TEXT:
                return new MessageBodyViewHolder(ViewUtil.inflateView(MessageBodyViewHolder.LAYOUT_ID, parent));
            case TYPE_SECTION_HEADER:
                return new SectionHeaderViewHolder(ViewUtil.inflateView(SectionHeaderViewHolder.LAYOUT_ID, parent));
            case TYPE_FLOATING_LABEL_EDIT_TEXT:
                return new PollOptionViewHolder(ViewUtil.inflateView(R.layout.poll_option_item, parent));
            case TYPE_TEXT_BUTTON:
                return TextButtonPositiveViewHolder.inflate(parent);
            default:
                // An unknown type is logged and given a placeholder holder instead of throwing.
                ExceptionLogUtil.log(new IllegalArgumentException(CreatePollAdapter.class.getName() + " Invalid type: " + viewType));
                return new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // pos is the holder's current adapter position and is used for the answer rows instead of
        // the position argument.
        int pos = holder.getAdapterPosition();
        switch (getItemViewType(position)) {
            case TYPE_QUESTION_EDIT_TEXT:
                MessageBodyViewHolder messageBodyViewHolder = (MessageBodyViewHolder) holder;
                messageBodyViewHolder.setBody(mListener.getQuestionText(), BaseEdmodoContext.getStringById(com.seltadex.edmodo.R.string.your_question), new TextWatcherAdapter() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        mListener.setQuestionText(editable.toString());
                    }
                }, true);
                break;
            case TYPE_SECTION_HEADER:
                SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                sectionHeaderViewHolder.setSectionName(com.edmodo.androidlibrary.R.string.answers);
                break;
            case TYPE_FLOATING_LABEL_EDIT_TEXT:
                int listQuestionPosition = getListQuestionPosition(pos);
                // Adapter positions 2 and 3 are the first two answers and get no remove button;
                // from position 4 on, the third answer and later, the remove button is shown.
                boolean isShowRemoveButton = pos >= POSITION_SECTION_HEADER + 3;
                PollOptionViewHolder pollOptionViewHolder = (PollOptionViewHolder) holder;
                pollOptionViewHolder.setViews(com.seltadex.edmodo.R.string.option, mListener.getInputText(listQuestionPosition), new TextWatcherAdapter() {

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The index is worked out again from the holder's position at edit time,
                        // because inserts and removals above shift rows after binding; the
                        // binding-time pos could point at another answer.
                        mListener.setInputText(getListQuestionPosition(holder.getAdapterPosition()), editable.toString());
                    }
                }, isShowRemoveButton, mListener);
                break;
            case TYPE_TEXT_BUTTON:
                TextButtonPositiveViewHolder textButtonPositiveViewHolder = (TextButtonPositiveViewHolder) holder;
                textButtonPositiveViewHolder.setViews(com.seltadex.edmodo.R.string.add_answer, v -> {
                    // The new answer is appended to the list first, so after the list grows
                    // getItemCount minus 2 points at the new answer row, just above the button;
                    // this notify is for the inserted position there.
                    mListener.addInputText();
                    notifyItemInserted(getItemCount() - 2);
                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per answer plus the question and header (POSITION_SECTION_HEADER + 1) and the
        // add button; with no answers the count is 3.
        return mListener.getInputTextSize() + POSITION_SECTION_HEADER + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The question and header are fixed and the last position is always the button, so any
        // position from 2 to getItemCount() - 2 is an answer row; with 0 answers, position 2 is
        // the button.
        if (position == POSITION_QUESTION) {
            return TYPE_QUESTION_EDIT_TEXT;
        } else if (position == POSITION_SECTION_HEADER) {
            return TYPE_SECTION_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_TEXT_BUTTON;
        } else {
            return TYPE_FLOATING_LABEL_EDIT_TEXT;
        }
    }

    public int getListQuestionPosition(int position) {
        // Subtracts the two rows above the answers: adapter position 2 gives index 0, position 5
        // gives index 3.
        return position - (POSITION_SECTION_HEADER + 1);
    }
}
