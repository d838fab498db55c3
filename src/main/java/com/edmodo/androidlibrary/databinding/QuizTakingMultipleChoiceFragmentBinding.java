/*
 * Binds the quiz_taking_multiple_choice_fragment layout, exposing its root scroll view, a recycler
 * view and a view stub. The inflate overloads create the tree and delegate to bind, which resolves
 * both children or fails with the missing ID's name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

  public final class QuizTakingMultipleChoiceFragmentBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RecyclerView recyclerViewAnswers;

    @NonNull
    public final ViewStub stubTeacherComment;

    private QuizTakingMultipleChoiceFragmentBinding(@NonNull NestedScrollView rootView,
        @NonNull RecyclerView recyclerViewAnswers, @NonNull ViewStub stubTeacherComment) {
      this.rootView = rootView;
      this.recyclerViewAnswers = recyclerViewAnswers;
      this.stubTeacherComment = stubTeacherComment;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
      return rootView;
    }

    @NonNull
    public static QuizTakingMultipleChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static QuizTakingMultipleChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attach set to false lets the root get layout parameters from the
      // parent without being added. Adding happens only through the explicit addView, which needs
      // a non-null parent.
      View root = inflater.inflate(R.layout.quiz_taking_multiple_choice_fragment, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static QuizTakingMultipleChoiceFragmentBinding bind(@NonNull View rootView) {
      int id;
      // The lookups run in a fixed order, recycler view first. If both children are missing, the
      // exception reports only recycler_view_answers, because the first break skips the rest.
      missingId: {
        id = R.id.recycler_view_answers;
        RecyclerView recyclerViewAnswers = rootView.findViewById(id);
        if (recyclerViewAnswers == null) {
          break missingId;
        }

        id = R.id.stub_teacher_comment;
        ViewStub stubTeacherComment = rootView.findViewById(id);
        if (stubTeacherComment == null) {
          break missingId;
        }

        // A root that is not a NestedScrollView fails this cast with ClassCastException rather
        // than the missing-view error.
        return new QuizTakingMultipleChoiceFragmentBinding((NestedScrollView) rootView,
            recyclerViewAnswers, stubTeacherComment);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
