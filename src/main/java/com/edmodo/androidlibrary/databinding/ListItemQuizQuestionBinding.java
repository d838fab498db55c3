/*
 * Wraps the list_item_quiz_question layout, a ConstraintLayout with four text views, and exposes
 * them as final fields. inflate creates the tree, and bind checks the four IDs in order. bind
 * returns a holder when all four exist and otherwise throws with the first missing ID's name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemQuizQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvQuestionIndex;

  @NonNull
  public final TextView tvQuestionStatus;

  @NonNull
  public final TextView tvQuestionSumary;

  @NonNull
  public final TextView tvQuestionType;

  /**
   * Only assigns; bind has already ensured none of the arguments is null.
   */
  private ListItemQuizQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvQuestionIndex, @NonNull TextView tvQuestionStatus,
      @NonNull TextView tvQuestionSumary, @NonNull TextView tvQuestionType) {
    this.rootView = rootView;
    this.tvQuestionIndex = tvQuestionIndex;
    this.tvQuestionStatus = tvQuestionStatus;
    this.tvQuestionSumary = tvQuestionSumary;
    this.tvQuestionType = tvQuestionType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemQuizQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemQuizQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater makes it return the item root instead of the parent. Attaching
    // is left to addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_quiz_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemQuizQuestionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is written before each lookup, so a break keeps the missing ID. For example, with
    // tv_question_status absent, the block stops at the second lookup and reports that ID.
    missingId: {
      id = R.id.tv_question_index;
      TextView tvQuestionIndex = rootView.findViewById(id);
      if (tvQuestionIndex == null) {
        break missingId;
      }

      id = R.id.tv_question_status;
      TextView tvQuestionStatus = rootView.findViewById(id);
      if (tvQuestionStatus == null) {
        break missingId;
      }

      id = R.id.tv_question_sumary;
      TextView tvQuestionSumary = rootView.findViewById(id);
      if (tvQuestionSumary == null) {
        break missingId;
      }

      id = R.id.tv_question_type;
      TextView tvQuestionType = rootView.findViewById(id);
      if (tvQuestionType == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other
      // type.
      return new ListItemQuizQuestionBinding((ConstraintLayout) rootView, tvQuestionIndex,
          tvQuestionStatus, tvQuestionSumary, tvQuestionType);
    }
    // Converts the kept ID into its full resource name, which the next line puts in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
