/*
 * Binds the quiz_taking_fill_in_the_blank_fragment layout, a NestedScrollView holding a
 * comparisons container, a FlexboxLayout under flowlayout_qustion and a stub for the teacher
 * comment. inflate creates the view and delegates to bind. bind finds the three children in order
 * and throws naming the first absent id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.google.android.flexbox.FlexboxLayout;

public final class QuizTakingFillInTheBlankFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout allComparisonsContainer;

  @NonNull
  public final FlexboxLayout flowlayoutQustion;

  /**
   * Holds the ViewStub itself. Calling inflate on it swaps the stub in the hierarchy for its
   * layout, and this field still refers to the stub afterward.
   */
  @NonNull
  public final ViewStub stubTeacherComment;

  private QuizTakingFillInTheBlankFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout allComparisonsContainer, @NonNull FlexboxLayout flowlayoutQustion,
      @NonNull ViewStub stubTeacherComment) {
    this.rootView = rootView;
    this.allComparisonsContainer = allComparisonsContainer;
    this.flowlayoutQustion = flowlayoutQustion;
    this.stubTeacherComment = stubTeacherComment;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizTakingFillInTheBlankFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTakingFillInTheBlankFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_taking_fill_in_the_blank_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizTakingFillInTheBlankFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.all_comparisons_container;
      LinearLayout allComparisonsContainer = rootView.findViewById(id);
      if (allComparisonsContainer == null) {
        break missingId;
      }

      id = R.id.flowlayout_qustion;
      FlexboxLayout flowlayoutQustion = rootView.findViewById(id);
      if (flowlayoutQustion == null) {
        break missingId;
      }

      id = R.id.stub_teacher_comment;
      // If bind runs on a view whose stub has already been inflated, the stub is no longer in the
      // hierarchy, so this lookup returns null and bind throws.
      ViewStub stubTeacherComment = rootView.findViewById(id);
      if (stubTeacherComment == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a NestedScrollView throws
      // ClassCastException only after all three children are found.
      return new QuizTakingFillInTheBlankFragmentBinding((NestedScrollView) rootView,
          allComparisonsContainer, flowlayoutQustion, stubTeacherComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
