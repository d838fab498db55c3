/*
 * Binds the quiz_taking_matching_answer_choice layout, a ConstraintLayout with a checkbox, an
 * indicator image and a rich text answer. The root is also exposed as
 * constraintQuizButtonContainer. bind looks up the three children by id, casting the root between
 * the first and second lookups, and throws with the resource name of the first absent child.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.richtext.EdmRichTextView;

public final class QuizTakingMatchingAnswerChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxCorrectState;

  /**
   * Same object as the root, because bind casts the root into this field instead of searching for
   * a child with this id.
   */
  @NonNull
  public final ConstraintLayout constraintQuizButtonContainer;

  @NonNull
  public final ImageView imageviewIndicator;

  @NonNull
  public final EdmRichTextView richtextviewAnswer;

  private QuizTakingMatchingAnswerChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkboxCorrectState,
      @NonNull ConstraintLayout constraintQuizButtonContainer,
      @NonNull ImageView imageviewIndicator, @NonNull EdmRichTextView richtextviewAnswer) {
    this.rootView = rootView;
    this.checkboxCorrectState = checkboxCorrectState;
    this.constraintQuizButtonContainer = constraintQuizButtonContainer;
    this.imageviewIndicator = imageviewIndicator;
    this.richtextviewAnswer = richtextviewAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTakingMatchingAnswerChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTakingMatchingAnswerChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_taking_matching_answer_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTakingMatchingAnswerChoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.checkboxCorrectState;
      AppCompatCheckBox checkboxCorrectState = rootView.findViewById(id);
      if (checkboxCorrectState == null) {
        break missingId;
      }

      // This step does no lookup and leaves id unchanged, because the root is the container. A
      // root of another type throws ClassCastException here, after the checkbox check passes.
      ConstraintLayout constraintQuizButtonContainer = (ConstraintLayout) rootView;

      id = R.id.imageview_indicator;
      ImageView imageviewIndicator = rootView.findViewById(id);
      if (imageviewIndicator == null) {
        break missingId;
      }

      id = R.id.richtextview_answer;
      EdmRichTextView richtextviewAnswer = rootView.findViewById(id);
      if (richtextviewAnswer == null) {
        break missingId;
      }

      // The first and third constructor arguments are both the root cast to ConstraintLayout: one
      // backs getRoot and the other the public container field.
      return new QuizTakingMatchingAnswerChoiceBinding((ConstraintLayout) rootView, checkboxCorrectState, constraintQuizButtonContainer, imageviewIndicator, richtextviewAnswer);
    }
    // Because the container step leaves id untouched, the name reported here always belongs to a
    // child lookup: checkboxCorrectState, imageview_indicator or richtextview_answer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
