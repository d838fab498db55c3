/*
 * Shows a list of quiz submissions with one row type. Each row holder gets the submission click
 * listener and is bound through setSubmission, so tapping a row reports its submission.
 */
package com.edmodo.app.page.todo.quiz;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * A RecyclerView adapter for displaying a list of quiz submissions in a RecyclerView.
 */
public class SubmittedQuizSubmissionsAdapter
        extends BaseRecyclerAdapter<QuizSubmission> {

    private final QuizSubmissionViewHolder.QuizSubmissionViewHolderListener mQuizSubmissionViewHolderListener;

    /**
     * The base listener goes to super, and the second listener is kept for every row holder this
     * adapter creates.
     */
    public SubmittedQuizSubmissionsAdapter(BaseRecyclerAdapterListener listener, QuizSubmissionViewHolder.QuizSubmissionViewHolderListener quizSubmissionViewHolderListener) {
        super(listener);
        mQuizSubmissionViewHolderListener = quizSubmissionViewHolderListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(QuizSubmissionViewHolder.LAYOUT_ID, parent, false);

        return new QuizSubmissionViewHolder(view, mQuizSubmissionViewHolderListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuizSubmission quizSubmission = getItem(position);
        // A null item leaves the row as it was.
        if (quizSubmission != null) {
            QuizSubmissionViewHolder viewHolder = (QuizSubmissionViewHolder) holder;
            viewHolder.setSubmission(quizSubmission);
        }
    }
}
