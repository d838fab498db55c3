/*
 * Renders a mixed list in which each wrapper item's getType() picks its row: 2002 and 2003 are
 * header rows labelled user and class, 2004 is a person row, 2005 is a group row, and any other
 * value falls back to an unknown-type placeholder. getItemViewType returns the item's own type, so
 * creation and binding agree on the holder class. Person rows show the submission when the item is
 * submitted, or only the user otherwise, and group rows report taps to the shared listener.
 */
package com.edmodo.app.page.todo.quiz;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * A RecyclerView adapter for displaying the recipients of a quiz.
 */
class QuizSubmissionRecipientsAdapter extends BaseRecyclerAdapter<QuizSubmissionWrapperData> {

    /**
     * Passed to every person and group row holder; header holders take no listener.
     */
    private final QuizSubmissionViewHolder.QuizSubmissionViewHolderListener mListener;

    QuizSubmissionRecipientsAdapter(QuizSubmissionViewHolder.QuizSubmissionViewHolderListener listener) {
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 2002:
            case 2003:
                // Both header types share one layout, and binding chooses the label.
                viewHolder = new QuizSubmissionHeaderViewHolder(ViewUtil.inflateView(QuizSubmissionHeaderViewHolder.LAYOUT_ID, parent));
                break;
            case 2004:
            case 2005:
                viewHolder = new QuizSubmissionViewHolder(ViewUtil.inflateView(QuizSubmissionViewHolder.LAYOUT_ID, parent), mListener);
                break;
            default:
                // For example, type 9999 or TYPE_UNKNOWN lands here and gets the placeholder
                // layout.
                viewHolder = new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
                break;
        }

        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuizSubmissionWrapperData data = getItem(position);
        if (data == null) {
            return;
        }

        // The casts below rely on getItemViewType having returned this same type for the position,
        // so the holder created matches; unlisted types bind nothing.
        switch (data.getType()) {
            case 2004:
                // A submitted item shows its submission, whose creator supplies avatar and name;
                // otherwise the user is shown as not turned in.
                if (data.isSubmitted()) {
                    if (data.getQuizSubmission() != null) {
                        ((QuizSubmissionViewHolder) holder).setSubmission(data.getQuizSubmission());
                    }
                } else {
                    if (data.getUser() != null) {
                        ((QuizSubmissionViewHolder) holder).setUser(data.getUser());
                    }
                }
                break;
            case 2005:
                // Rows with no group are left as they were.
                if (data.getGroup() != null) {
                    ((QuizSubmissionViewHolder) holder).setRecipient(data.getGroup());
                }
                break;
            case 2002:
                ((QuizSubmissionHeaderViewHolder) holder).setText(R.string.label_user);
                break;
            case 2003:
                ((QuizSubmissionHeaderViewHolder) holder).setText(R.string.label_class);
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Any base type other than TYPE_NORMAL, or a null item, maps to TYPE_UNKNOWN and so to the
        // placeholder row.
        int superType = super.getItemViewType(position);
        if (superType == TYPE_NORMAL) {
            QuizSubmissionWrapperData data = getItem(position);
            if (data != null) {
                return data.getType();
            }
        }

        return TYPE_UNKNOWN;
    }
}
