/*
 * Lists quiz recipients wrapped as QuizSubmissionWrapperData, all with one row type. Each row
 * inflates the quiz submission layout into a holder with no click listener. Binding shows the user
 * and that user's submission status, and entries without a user are not bound.
 */
package com.edmodo.app.page.todo.quiz;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * A RecyclerView adapter for displaying the recipients of a quiz.
 */
class NonSubmittedQuizSubmissionsAdapter
        extends BaseRecyclerAdapter<QuizSubmissionWrapperData> {

    /**
     * The base adapter listener goes to super; rows here get no QuizSubmissionViewHolderListener.
     */
    NonSubmittedQuizSubmissionsAdapter(BaseRecyclerAdapterListener listener) {
        super(listener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(QuizSubmissionViewHolder.LAYOUT_ID, parent, false);

        return new QuizSubmissionViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuizSubmissionWrapperData data = getItem(position);
        // The user must be non-null because setUserSubmission reads its avatar and name; a null
        // submission is allowed and shows as not turned in.
        if (data != null && data.getUser() != null) {
            QuizSubmissionViewHolder viewHolder = (QuizSubmissionViewHolder) holder;
            viewHolder.setUserSubmission(data.getUser(), data.getQuizSubmission());
        }
    }
}
