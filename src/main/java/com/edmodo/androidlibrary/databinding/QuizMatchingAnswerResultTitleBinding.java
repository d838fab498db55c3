/*
 * Binds the quiz_matching_answer_result_title layout, whose root is itself a TextView exposed as
 * textviewAnswersLabel. The inflate overloads create the view and forward to bind, which does no
 * child lookups and only casts the root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class QuizMatchingAnswerResultTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textviewAnswersLabel;

  private QuizMatchingAnswerResultTitleBinding(@NonNull TextView rootView,
      @NonNull TextView textviewAnswersLabel) {
    this.rootView = rootView;
    this.textviewAnswersLabel = textviewAnswersLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizMatchingAnswerResultTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizMatchingAnswerResultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it. Attaching
    // happens by hand below, so whether the view joins the parent depends only on attachToParent.
    View root = inflater.inflate(R.layout.quiz_matching_answer_result_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizMatchingAnswerResultTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException, not with the missing-view
    // error that the other bindings use.
    TextView textviewAnswersLabel = (TextView) rootView;

    return new QuizMatchingAnswerResultTitleBinding((TextView) rootView, textviewAnswersLabel);
  }
}
