/*
 * Lists the quiz's questions for the summary page. At bind time the adapter asks its listener
 * whether each position is answered. Row clicks come from each holder back to this adapter, which
 * forwards them unchanged to the same listener.
 */
package com.edmodo.quizzes.taking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.R;

public class QuizSummaryAdapter extends ListAdapter<QuizQuestion> implements SummaryQuestionViewHolder.SummaryQuestionViewHolderListener {
  
  @Override
  public void onSummaryQuestionClicked(int position) {
    mCallback.onSummaryQuestionClicked(position);
  }

  public interface QuizSummaryAdapterListener {
    public void onSummaryQuestionClicked(int position);
    public boolean isQuestionAnswered(int position);
  }

  private QuizSummaryAdapterListener mCallback;

  public QuizSummaryAdapter(QuizSummaryAdapterListener callback) {
    mCallback = callback;
  }

  @Override
  protected View newView(ViewGroup parent, int position) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_taking_summary_item, parent, false);
    // The adapter passes itself as the holder's listener, so clicks come back through
    // onSummaryQuestionClicked.
    SummaryQuestionViewHolder viewHolder = new SummaryQuestionViewHolder(v, this);
    v.setTag(viewHolder);
    return v;
  }

  @Override
  protected void bindView(View view, int position) {
    QuizQuestion quizQuestion = getItem(position);
    SummaryQuestionViewHolder viewHolder = (SummaryQuestionViewHolder) view.getTag();
    // The answered state is asked for on every bind rather than stored, so notifyDataSetChanged is
    // enough to show fresh flags.
    viewHolder.setQuestion(quizQuestion, mCallback.isQuestionAnswered(position), position);
  }
}
