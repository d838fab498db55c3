/*
 * Binds the quiz_matching_answer_result_item layout: a LinearLayout root with two EdmRichTextView
 * children and one TextView. Both inflate overloads end in bind, which looks the three children up
 * in order. It stops at the first missing id and reports it by resource name in a
 * NullPointerException.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.richtext.EdmRichTextView;

public final class QuizMatchingAnswerResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EdmRichTextView richtextviewAnswer1;

  @NonNull
  public final EdmRichTextView richtextviewAnswer2;

  @NonNull
  public final TextView textviewAnswerIndex;

  private QuizMatchingAnswerResultItemBinding(@NonNull LinearLayout rootView,
      @NonNull EdmRichTextView richtextviewAnswer1,
      @NonNull EdmRichTextView richtextviewAnswer2, @NonNull TextView textviewAnswerIndex) {
    this.rootView = rootView;
    this.richtextviewAnswer1 = richtextviewAnswer1;
    this.richtextviewAnswer2 = richtextviewAnswer2;
    this.textviewAnswerIndex = textviewAnswerIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizMatchingAnswerResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizMatchingAnswerResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params of the parent's type
    // for the LinearLayout root. Attachment happens below only if requested.
    View root = inflater.inflate(R.layout.quiz_matching_answer_result_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizMatchingAnswerResultItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that failed to resolve.
    int id;
    // With three lookups, the message names the first absent id among richtextview_answer_1,
    // richtextview_answer_2 and textview_answer_index. A later missing id shows up only once the
    // earlier one is present.
    missingId: {
      id = R.id.richtextview_answer_1;
      EdmRichTextView richtextviewAnswer1 = rootView.findViewById(id);
      if (richtextviewAnswer1 == null) {
        break missingId;
      }

      id = R.id.richtextview_answer_2;
      EdmRichTextView richtextviewAnswer2 = rootView.findViewById(id);
      if (richtextviewAnswer2 == null) {
        break missingId;
      }

      id = R.id.textview_answer_index;
      TextView textviewAnswerIndex = rootView.findViewById(id);
      if (textviewAnswerIndex == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws even though all three children were
      // found.
      return new QuizMatchingAnswerResultItemBinding((LinearLayout) rootView, richtextviewAnswer1,
          richtextviewAnswer2, textviewAnswerIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
