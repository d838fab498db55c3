/*
 * Binds the quiz_bottom_sheet_header layout, whose ConstraintLayout root is exposed both through
 * getRoot and as the public constraintQuizOverviewCollapsedTitle field. Both inflate overloads
 * build the tree and pass it to bind. bind looks up two AppCompatImageView and two
 * AppCompatTextView children in order and throws a NullPointerException that names the first id it
 * cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class QuizBottomSheetHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintQuizOverviewCollapsedTitle;

  @NonNull
  public final AppCompatImageView imageviewForward;

  @NonNull
  public final AppCompatImageView imageviewPrevious;

  @NonNull
  public final AppCompatTextView textviewCollapsedSubmit;

  @NonNull
  public final AppCompatTextView textviewQuestionPosition;

  private QuizBottomSheetHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintQuizOverviewCollapsedTitle,
      @NonNull AppCompatImageView imageviewForward, @NonNull AppCompatImageView imageviewPrevious,
      @NonNull AppCompatTextView textviewCollapsedSubmit,
      @NonNull AppCompatTextView textviewQuestionPosition) {
    this.rootView = rootView;
    this.constraintQuizOverviewCollapsedTitle = constraintQuizOverviewCollapsedTitle;
    this.imageviewForward = imageviewForward;
    this.imageviewPrevious = imageviewPrevious;
    this.textviewCollapsedSubmit = textviewCollapsedSubmit;
    this.textviewQuestionPosition = textviewQuestionPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizBottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params of the parent's
    // type. The explicit addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.quiz_bottom_sheet_header, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizBottomSheetHeaderBinding bind(@NonNull View rootView) {
    // The root itself is the collapsed title container.
    ConstraintLayout constraintQuizOverviewCollapsedTitle = (ConstraintLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when every child is present.
    int id;
    // Four lookups run in field order. A break leaves id at the first one that returned null, and
    // the rest are not tried.
    missingId: {
      id = R.id.imageviewForward;
      // The lookup covers the root and all its descendants. A view under this id that is not an
      // AppCompatImageView fails the implicit cast instead of breaking out.
      AppCompatImageView imageviewForward = rootView.findViewById(id);
      if (imageviewForward == null) {
        break missingId;
      }

      id = R.id.imageviewPrevious;
      AppCompatImageView imageviewPrevious = rootView.findViewById(id);
      if (imageviewPrevious == null) {
        break missingId;
      }

      id = R.id.textviewCollapsedSubmit;
      AppCompatTextView textviewCollapsedSubmit = rootView.findViewById(id);
      if (textviewCollapsedSubmit == null) {
        break missingId;
      }

      id = R.id.textviewQuestionPosition;
      AppCompatTextView textviewQuestionPosition = rootView.findViewById(id);
      if (textviewQuestionPosition == null) {
        break missingId;
      }

      // rootView and constraintQuizOverviewCollapsedTitle receive the same object, so the two
      // fields always refer to one view.
      return new QuizBottomSheetHeaderBinding((ConstraintLayout) rootView,
          constraintQuizOverviewCollapsedTitle, imageviewForward, imageviewPrevious,
          textviewCollapsedSubmit, textviewQuestionPosition);
    }
    // The resource name of the failed id, in package:type/entry form, goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
