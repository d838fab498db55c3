/*
 * The summary page of the quiz pager. It takes a Quiz from its arguments, or from saved state when
 * recreated, and gives the quiz's question list to a QuizSummaryAdapter that uses this fragment as
 * its listener. Clicks and answered-state queries from the adapter pass through this fragment to
 * the host context, which must implement QuizSummaryFragmentListener.
 */
package com.edmodo.quizzes.taking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.edmodo.BaseFragment;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.seltadex.edmodo.R;

public class QuizSummaryFragment extends BaseFragment implements QuizSummaryAdapter.QuizSummaryAdapterListener {

  private static final int LAYOUT_ID = R.layout.quiz_taking_summary_fragment;

  public interface QuizSummaryFragmentListener {
    public void onSummaryQuestionClicked(int position);
    public boolean isQuestionAnswered(int position);
  }

  private QuizSummaryFragmentListener mCallback;
  /**
   * The adapter is built with the fragment, before onAttach sets mCallback. Any adapter call that
   * reaches mCallback before attach fails.
   */
  private QuizSummaryAdapter mAdapter = new QuizSummaryAdapter(this);
  private Quiz mQuiz;

  public static QuizSummaryFragment newInstance(Quiz quiz) {
    Bundle args = new Bundle();
    args.putParcelable("quiz", quiz);
    QuizSummaryFragment fragment = new QuizSummaryFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Both sources use the key "quiz". Saved state wins after recreation because
    // onSaveInstanceState writes the current quiz there.
    if (savedInstanceState == null) {
      mQuiz = getArguments().getParcelable("quiz");
    } else {
      mQuiz = savedInstanceState.getParcelable("quiz");
    }
    // A quiz with no content, or a missing "quiz" entry, fails here.
    mAdapter.setList(mQuiz.getQuizContent().getQuestions());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(LAYOUT_ID, container, false);
    ListView listView = (ListView) layout.findViewById(R.id.listview_summary);
    listView.setAdapter(mAdapter);
    return layout;
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putParcelable("quiz", mQuiz);
    
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      mCallback = (QuizSummaryFragmentListener) context;
    } catch (ClassCastException cce) {
      throw new ClassCastException("Activity must implement QuizSummaryFragmentListener.");
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The hint can arrive while the view is not shown. Refreshing only when visible re-reads the
    // answered flags, which may have changed on the question pages.
    if (isVisible() && isVisibleToUser) {
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onSummaryQuestionClicked(int position) {
    mCallback.onSummaryQuestionClicked(position);
  }

  @Override
  public boolean isQuestionAnswered(int position) {
    return mCallback.isQuestionAnswered(position);
  }
}
