/*
 * Wraps an inflated quiz_matching_answer_result_space layout in a binding whose only exposed view
 * is its root. Callers either inflate the layout through one of the two inflate methods or pass an
 * existing view to bind. Both routes end in bind, which builds the object without any child
 * lookups.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class QuizMatchingAnswerResultSpaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View textviewAnswersLabel;

  private QuizMatchingAnswerResultSpaceBinding(@NonNull View rootView,
      @NonNull View textviewAnswersLabel) {
    this.rootView = rootView;
    this.textviewAnswersLabel = textviewAnswersLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizMatchingAnswerResultSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizMatchingAnswerResultSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_matching_answer_result_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizMatchingAnswerResultSpaceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QuizMatchingAnswerResultSpaceBinding(rootView, rootView);
  }
}
