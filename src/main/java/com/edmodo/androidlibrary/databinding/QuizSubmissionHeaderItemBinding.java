/*
 * Binds the quiz_submission_header_item layout, whose whole content is a single TextView. bind
 * does no lookups: it casts the root and stores it in both fields.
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

public final class QuizSubmissionHeaderItemBinding implements ViewBinding {
  /**
   * getRoot returns this private field, and the public rootView field below refers to the same
   * TextView.
   */
  @NonNull
  private final TextView rootView_;

  @NonNull
  public final TextView rootView;

  private QuizSubmissionHeaderItemBinding(@NonNull TextView rootView_, @NonNull TextView rootView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView_;
  }

  @NonNull
  public static QuizSubmissionHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizSubmissionHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_submission_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizSubmissionHeaderItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here. The null check above covers
    // only a null argument.
    TextView rootView0 = (TextView) rootView;

    return new QuizSubmissionHeaderItemBinding((TextView) rootView, rootView0);
  }
}
