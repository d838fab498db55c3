/*
 * Binds the quiz_taking_matching_answer_choice_dialog layout, a LinearLayout that is also exposed
 * as bottomSheet, holding a question-choice rich text view and a RecyclerView of answer choices.
 * bind casts the root first, then finds the two children, and throws naming whichever is missing
 * first.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.richtext.EdmRichTextView;

public final class QuizTakingMatchingAnswerChoiceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as the root; no child with this id is searched for.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final RecyclerView recyclerViewAnswerChoices;

  @NonNull
  public final EdmRichTextView richtextviewQuestionChoice;

  private QuizTakingMatchingAnswerChoiceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull RecyclerView recyclerViewAnswerChoices,
      @NonNull EdmRichTextView richtextviewQuestionChoice) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.recyclerViewAnswerChoices = recyclerViewAnswerChoices;
    this.richtextviewQuestionChoice = richtextviewQuestionChoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTakingMatchingAnswerChoiceDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTakingMatchingAnswerChoiceDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_taking_matching_answer_choice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTakingMatchingAnswerChoiceDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // The cast runs before id is first assigned, which is allowed because no break can happen
      // until a lookup has set id. A root of the wrong type throws ClassCastException here, before
      // any lookup.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.recycler_view_answer_choices;
      RecyclerView recyclerViewAnswerChoices = rootView.findViewById(id);
      if (recyclerViewAnswerChoices == null) {
        break missingId;
      }

      id = R.id.richtextview_question_choice;
      EdmRichTextView richtextviewQuestionChoice = rootView.findViewById(id);
      if (richtextviewQuestionChoice == null) {
        break missingId;
      }

      // The root appears twice in the constructor call, once as the private root and once as
      // bottomSheet.
      return new QuizTakingMatchingAnswerChoiceDialogBinding((LinearLayout) rootView, bottomSheet,
          recyclerViewAnswerChoices, richtextviewQuestionChoice);
    }
    // id is the answer-choices list id if that lookup failed, and otherwise the question-choice
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
