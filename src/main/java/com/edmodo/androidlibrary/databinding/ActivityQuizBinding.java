/*
 * Binds the activity_quiz layout, whose root must be a CoordinatorLayout, to five typed child
 * views. The inflate overloads create the tree and pass it to bind. bind resolves every id in a
 * fixed order and builds the binding only when all five are found. Callers keep the instance and
 * read its final fields; nothing is looked up again after construction.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ActivityQuizBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout framelayoutQuizBottomSheet;

  @NonNull
  public final AppCompatTextView textviewCenterTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewBottomSheetShade;

  private ActivityQuizBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout framelayoutQuizBottomSheet,
      @NonNull AppCompatTextView textviewCenterTitle, @NonNull Toolbar toolbar,
      @NonNull View viewBottomSheetShade) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.framelayoutQuizBottomSheet = framelayoutQuizBottomSheet;
    this.textviewCenterTitle = textviewCenterTitle;
    this.toolbar = toolbar;
    this.viewBottomSheetShade = viewBottomSheetShade;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent, so the root gets no layout params from a parent and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.framelayout_quiz_bottom_sheet;
      FrameLayout framelayoutQuizBottomSheet = rootView.findViewById(id);
      if (framelayoutQuizBottomSheet == null) {
        break missingId;
      }

      id = R.id.textview_center_title;
      // findViewById is generic, so a view of another class under this id fails here with
      // ClassCastException rather than with the missing-view exception below.
      AppCompatTextView textviewCenterTitle = rootView.findViewById(id);
      if (textviewCenterTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_bottom_sheet_shade;
      View viewBottomSheetShade = rootView.findViewById(id);
      if (viewBottomSheetShade == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a CoordinatorLayout throws ClassCastException
      // only after all children were found.
      return new ActivityQuizBinding((CoordinatorLayout) rootView, contentFrame,
          framelayoutQuizBottomSheet, textviewCenterTitle, toolbar, viewBottomSheetShade);
    }
    // This line is reached only by a break, with id holding the lookup that failed. For example,
    // if toolbar is absent, the first three lookups succeed and the message ends with id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
