/*
 * Holds a section header row whose setText shows a string resource only when the root view is a
 * TextView and otherwise does nothing.
 */
package com.edmodo.app.page.todo.quiz;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

/**
 * Base RecyclerView.ViewHolder implementation for showing a header in a quiz submission list.
 */
class QuizSubmissionHeaderViewHolder extends RecyclerView.ViewHolder {


    public static final int LAYOUT_ID = R.layout.quiz_submission_header_item;

    QuizSubmissionHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public void setText(int textResId) {
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(textResId);
        }
    }
}
