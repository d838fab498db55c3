/*
 * Pager adapter with one page per question plus a summary page at the end. getCount is the
 * question count plus one. For any other position, getItem builds a fragment chosen by that
 * question's type code. Pages follow the current order of the quiz's question list, which
 * QuizTakingActivity may have shuffled.
 */
package com.edmodo.quizzes.taking;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;

public class QuizTakingAdapter extends FragmentStatePagerAdapter {

  private final Quiz mQuiz;

  public QuizTakingAdapter(FragmentManager fm, Quiz quiz) {
    super(fm);
    mQuiz = quiz;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment;
    // With 5 questions, getCount is 6: positions 0 to 4 are questions and position 5 is the
    // summary.
    if (position == getCount() - 1) {
      fragment = QuizSummaryFragment.newInstance(mQuiz);
    } else {
      long quizId = mQuiz.getId();
      QuizQuestion question = (QuizQuestion) mQuiz.getQuizContent().getQuestions().get(position);
      // Codes 0 to 4 map to the five question fragments below. Any other code throws
      // IllegalArgumentException when that page is built.
      switch (question.getQuestionType()) {
      case 0:
        fragment = MultipleChoiceQuestionFragment.Companion.newInstance(quizId, question, position);
        break;
      case 1:
        fragment = ShortAnswerQuestionFragment.Companion.newInstance(quizId, question, position);
        break;
      case 2:
        fragment = FillInTheBlankQuestionFragment.newInstance(quizId, question, position);
        break;
      case 3:
        fragment = TrueFalseQuestionFragment.Companion.newInstance(quizId, question, position);
        break;
      case 4:
        fragment = MatchingQuestionFragment.Companion.newInstance(quizId, question, position);
        break;
      default:
        throw new IllegalArgumentException("Invalid question type.");
      }
    }
    return fragment;
  }

  @Override
  public int getCount() {
    return mQuiz.getQuizContent().getNumOfQuestions() + 1;
  }
}
