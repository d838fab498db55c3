/*
 * Binds the quiz_taking_matching_fragment layout. inflate builds the view tree and hands its root
 * to bind. bind looks up the three required children by ID and throws if any is absent. The
 * resulting object keeps the root scroll view plus references to a linear layout, a recycler view
 * and a view stub, so callers reach them without repeated lookups.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

  public final class QuizTakingMatchingFragmentBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout normalView;

    @NonNull
    public final RecyclerView recyclerViewQuestionChoices;

    @NonNull
    public final ViewStub stubTeacherComment;

    private QuizTakingMatchingFragmentBinding(@NonNull NestedScrollView rootView,
        @NonNull LinearLayout normalView, @NonNull RecyclerView recyclerViewQuestionChoices,
        @NonNull ViewStub stubTeacherComment) {
      this.rootView = rootView;
      this.normalView = normalView;
      this.recyclerViewQuestionChoices = recyclerViewQuestionChoices;
      this.stubTeacherComment = stubTeacherComment;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
      return rootView;
    }

    @NonNull
    public static QuizTakingMatchingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static QuizTakingMatchingFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only so the inflater can derive layout parameters for the root, and
      // attachment is done by hand below. So attachToParent true requires a non-null parent, or
      // addView throws.
      View root = inflater.inflate(R.layout.quiz_taking_matching_fragment, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static QuizTakingMatchingFragmentBinding bind(@NonNull View rootView) {
      int id;
      // Every failed lookup breaks to the shared error path after the block, and id always holds
      // the last ID tried. Example: if normal_view is found but recycler_view_question_choices is
      // not, the break leaves id at the recycler's ID, so the message names that view.
      missingId: {
        id = R.id.normal_view;
        LinearLayout normalView = rootView.findViewById(id);
        if (normalView == null) {
          break missingId;
        }

        id = R.id.recycler_view_question_choices;
        RecyclerView recyclerViewQuestionChoices = rootView.findViewById(id);
        if (recyclerViewQuestionChoices == null) {
          break missingId;
        }

        id = R.id.stub_teacher_comment;
        ViewStub stubTeacherComment = rootView.findViewById(id);
        if (stubTeacherComment == null) {
          break missingId;
        }

        // The cast assumes the layout root is a NestedScrollView; any other root type throws
        // ClassCastException here.
        return new QuizTakingMatchingFragmentBinding((NestedScrollView) rootView, normalView,
            recyclerViewQuestionChoices, stubTeacherComment);
      }
      // getResourceName yields the full package:type/entry name of the first missing ID for the
      // exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
