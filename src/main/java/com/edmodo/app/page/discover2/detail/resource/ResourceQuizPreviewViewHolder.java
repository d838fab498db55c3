/*
 * Binds a quiz summary row with the title, a one-line info string and a preview control whose
 * clicks go to the listener given at construction. The info string joins a pluralized question
 * count and a pluralized minute count with a bullet. Views are looked up once in the constructor,
 * so setItem can be called again each time the holder is recycled.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;

/**
 * <p>
 * Describe:Preview quiz view holder
 * <p>
 */
public class ResourceQuizPreviewViewHolder extends RecyclerView.ViewHolder {

    /**
     * May be null; the click handler checks it when the click happens rather than when the row is
     * bound.
     */
    private DiscoverResourceViewHolderListener mViewHolderListener;

    private TextView mTvQuizTitle;
    private TextView mTvQuizInfo;
    private TextView mTvPreviewQuiz;

    public ResourceQuizPreviewViewHolder(View itemView, DiscoverResourceViewHolderListener listener) {
        super(itemView);

        mViewHolderListener = listener;

        initView(itemView);
    }

    private void initView(View itemView) {
        mTvQuizTitle = itemView.findViewById(R.id.tv_quiz_title);
        mTvQuizInfo = itemView.findViewById(R.id.tv_quiz_info);
        mTvPreviewQuiz = itemView.findViewById(R.id.tv_preview_quiz);
    }

    public void setItem(QuizContent quizContent) {
        if (quizContent == null) {
            return;
        }

        mTvQuizTitle.setText(quizContent.getTitle());
        // The lambda captures this quizContent, so each rebind replaces the listener and a click
        // reports the most recently bound quiz.
        mTvPreviewQuiz.setOnClickListener(v -> {
            if (mViewHolderListener != null) {
                mViewHolderListener.onPreviewQuizClick(quizContent);
            }
        });

        int numOfQuestions = quizContent.getNumOfQuestions();
        // The limit is divided by 60 and the result truncated, so a limit of 150 yields 2 minutes
        // and anything below 60 yields 0 minutes.
        int timeInMinutes = (int) (quizContent.getTimeLimit() / 60);

        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        String questionCount = Edmodo.getQuantityString(R.plurals.n_questions,
                numOfQuestions,
                numOfQuestions);

        String minuteInfo = Edmodo.getQuantityString(R.plurals.x_minutes,
                timeInMinutes,
                timeInMinutes);

        // The two plural strings are separated by a space, a bullet character and a space.
        String info = questionCount + " \u2022 " + minuteInfo;

        mTvQuizInfo.setText(info);
    }
}
