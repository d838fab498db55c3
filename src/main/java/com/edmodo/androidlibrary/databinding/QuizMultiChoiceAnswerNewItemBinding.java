/*
 * Binds the quiz_multi_choice_answer_new_item layout, a LinearLayout row with a checkbox, an
 * indicator image, a rich text answer and an included attachment section. bind resolves each child
 * by id in declaration order. It wraps the included attachment view in its own
 * QuizAttachmentItemBinding, so callers reach that section's views through answerAttachment. The
 * root is exposed twice, as getRoot and as linearlayoutContainer.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.richtext.EdmRichTextView;

public final class QuizMultiChoiceAnswerNewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included attachment layout, not a raw view. It is built from the view
   * found under answer_attachment.
   */
  @NonNull
  public final QuizAttachmentItemBinding answerAttachment;

  @NonNull
  public final AppCompatCheckBox checkboxCorrectState;

  @NonNull
  public final ConstraintLayout constraintQuizButtonContainer;

  @NonNull
  public final ImageView imageviewIndicator;

  /**
   * Same object as the root, because bind assigns the cast root here instead of looking up a
   * child.
   */
  @NonNull
  public final LinearLayout linearlayoutContainer;

  @NonNull
  public final EdmRichTextView richtextviewAnswer;

  private QuizMultiChoiceAnswerNewItemBinding(@NonNull LinearLayout rootView,
      @NonNull QuizAttachmentItemBinding answerAttachment,
      @NonNull AppCompatCheckBox checkboxCorrectState,
      @NonNull ConstraintLayout constraintQuizButtonContainer,
      @NonNull ImageView imageviewIndicator, @NonNull LinearLayout linearlayoutContainer,
      @NonNull EdmRichTextView richtextviewAnswer) {
    this.rootView = rootView;
    this.answerAttachment = answerAttachment;
    this.checkboxCorrectState = checkboxCorrectState;
    this.constraintQuizButtonContainer = constraintQuizButtonContainer;
    this.imageviewIndicator = imageviewIndicator;
    this.linearlayoutContainer = linearlayoutContainer;
    this.richtextviewAnswer = richtextviewAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizMultiChoiceAnswerNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizMultiChoiceAnswerNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_multi_choice_answer_new_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizMultiChoiceAnswerNewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.answer_attachment;
      View answerAttachment = rootView.findViewById(id);
      if (answerAttachment == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so its own bind runs even when
      // a later view in this layout turns out to be missing.
      QuizAttachmentItemBinding binding_answerAttachment = QuizAttachmentItemBinding.bind(answerAttachment);

      id = R.id.checkboxCorrectState;
      AppCompatCheckBox checkboxCorrectState = rootView.findViewById(id);
      if (checkboxCorrectState == null) {
        break missingId;
      }

      id = R.id.constraintQuizButtonContainer;
      ConstraintLayout constraintQuizButtonContainer = rootView.findViewById(id);
      if (constraintQuizButtonContainer == null) {
        break missingId;
      }

      id = R.id.imageview_indicator;
      ImageView imageviewIndicator = rootView.findViewById(id);
      if (imageviewIndicator == null) {
        break missingId;
      }

      // No id is set for this step because the container is the root itself. A root that is not a
      // LinearLayout throws ClassCastException here, before richtextview_answer is checked.
      LinearLayout linearlayoutContainer = (LinearLayout) rootView;

      id = R.id.richtextview_answer;
      EdmRichTextView richtextviewAnswer = rootView.findViewById(id);
      if (richtextviewAnswer == null) {
        break missingId;
      }

      return new QuizMultiChoiceAnswerNewItemBinding((LinearLayout) rootView, binding_answerAttachment, checkboxCorrectState, constraintQuizButtonContainer, imageviewIndicator, linearlayoutContainer, richtextviewAnswer);
    }
    // id holds the last id assigned before the break, which is the view that was null. The
    // container step never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
