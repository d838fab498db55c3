/*
 * Shows a quiz's title and a summary line with its question count and time limit, and sends taps
 * on the preview button to the supplied listener along with the bound quiz. setItem returns early
 * on null, which leaves the earlier text and click handler in place.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;

/**
 * ViewHolder for quiz preview in resource detail.
 */
public class ResourceQuizPreviewViewHolder extends RecyclerView.ViewHolder {
  private TextView mTvQuizTitle;
  private TextView mTvQuizInfo;
  private TextView mTvPreviewQuiz;

  /**
   * May be null; the click handler checks it on each tap.
   */
  private DiscoverResourceViewHolderListener mViewHolderListener;

  public ResourceQuizPreviewViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
    super(itemView);

    mViewHolderListener = viewHolderListener;
    initView(itemView);
  }

  private void initView(View view) {
    mTvQuizTitle = view.findViewById(R.id.tv_quiz_title);
    mTvQuizInfo = view.findViewById(R.id.tv_quiz_info);
    mTvPreviewQuiz = view.findViewById(R.id.tv_preview_quiz);
  }

  public void setItem(QuizContent quizContent) {
    if (quizContent == null) {
      return;
    }

    mTvQuizTitle.setText(quizContent.getTitle());

    mTvPreviewQuiz.setOnClickListener((view) -> {
      if (mViewHolderListener != null) {
        mViewHolderListener.onPreviewQuizClick(quizContent);
      }
    });

    // Change "12 Questions" to singular version if num of questions equals to one
    int numOfQuestion = quizContent.getNumOfQuestions();
    // Convert from seconds to minutes
    int timeInMinutes = (int) (quizContent.getTimeLimit() / 60);
    // Display quiz information ex: 12 Questions . 20 Minutes
    String quizInformation = BaseEdmodoContext
            .getQuantityString(R.plurals.n_questions, numOfQuestion, numOfQuestion) +
            " \u2022 " +
            BaseEdmodoContext.getQuantityString(R.plurals.x_minutes, timeInMinutes, timeInMinutes);

    // Example: 12 questions and a 1250-second limit give 1250 / 60 = 20 minutes, because integer
    // division drops the remainder. Each part of the text comes from its plural resource for that
    // count, joined by a bullet. A limit under 60 seconds gives 0 minutes.
    mTvQuizInfo.setText(quizInformation);
  }
}
