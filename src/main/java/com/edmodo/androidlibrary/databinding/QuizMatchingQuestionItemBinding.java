/*
 * Binds the quiz_matching_question_item row, a RelativeLayout holding an arrowhead image, a
 * question-choice rich text view and an answer-choice rich text view. Inflation goes through
 * inflate, which delegates to bind. bind looks up all three children by id and fails at the first
 * one that is absent, so a constructed binding always holds non-null references to every view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.richtext.EdmRichTextView;

public final class QuizMatchingQuestionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageviewArrowhead;

  @NonNull
  public final EdmRichTextView richtextviewAnswerChoice;

  @NonNull
  public final EdmRichTextView richtextviewQuestionChoice;

  private QuizMatchingQuestionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageviewArrowhead, @NonNull EdmRichTextView richtextviewAnswerChoice,
      @NonNull EdmRichTextView richtextviewQuestionChoice) {
    this.rootView = rootView;
    this.imageviewArrowhead = imageviewArrowhead;
    this.richtextviewAnswerChoice = richtextviewAnswerChoice;
    this.richtextviewQuestionChoice = richtextviewQuestionChoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizMatchingQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizMatchingQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_matching_question_item, parent, false);
    // Because addView is called on parent here, a null parent is only usable when attachToParent
    // is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizMatchingQuestionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the error lines with id still set to the view that was not found. For example, a layout
    // lacking richtextview_question_choice passes the first two checks and reports that id.
    missingId: {
      id = R.id.imageviewArrowhead;
      ImageView imageviewArrowhead = rootView.findViewById(id);
      if (imageviewArrowhead == null) {
        break missingId;
      }

      id = R.id.richtextview_answer_choice;
      EdmRichTextView richtextviewAnswerChoice = rootView.findViewById(id);
      if (richtextviewAnswerChoice == null) {
        break missingId;
      }

      id = R.id.richtextview_question_choice;
      EdmRichTextView richtextviewQuestionChoice = rootView.findViewById(id);
      if (richtextviewQuestionChoice == null) {
        break missingId;
      }

      return new QuizMatchingQuestionItemBinding((RelativeLayout) rootView, imageviewArrowhead,
          richtextviewAnswerChoice, richtextviewQuestionChoice);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // exception message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
