/*
 * Keeps the text view of one answer-choice row, so binding a choice only sets its text instead of
 * looking the view up again.
 */
package com.edmodo.quizzes.taking;

import android.view.View;
import android.widget.TextView;

import com.seltadex.edmodo.R;

public class AnswerChoiceViewHolder {

  public static final int ITEM_LAYOUT_ID = R.layout.quiz_taking_answer_choice;
  private final TextView mAnswerChoiceTextView;

  public AnswerChoiceViewHolder(View layout) {
    mAnswerChoiceTextView = (TextView) layout.findViewById(R.id.textview_answer_choice);
  }

  public void setAnswerChoice(String answerChoice) {
    mAnswerChoiceTextView.setText(answerChoice);
  }
}
