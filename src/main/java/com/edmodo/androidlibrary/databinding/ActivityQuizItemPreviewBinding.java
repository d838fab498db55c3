/*
 * Wraps the activity_quiz_item_preview layout in a binding that exposes its CoordinatorLayout root
 * and two required children, a FrameLayout and a plain View. inflate creates the tree and forwards
 * it to bind, and bind can also be called on a view that is already inflated. Construction
 * succeeds only when both ids resolve under the given root; otherwise a NullPointerException names
 * the missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ActivityQuizItemPreviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout framelayoutQuizBottomSheet;

  /**
   * Typed only as View, so any view class under this id is accepted.
   */
  @NonNull
  public final View viewBottomSheetShade;

  private ActivityQuizItemPreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout framelayoutQuizBottomSheet, @NonNull View viewBottomSheetShade) {
    this.rootView = rootView;
    this.framelayoutQuizBottomSheet = framelayoutQuizBottomSheet;
    this.viewBottomSheetShade = viewBottomSheetShade;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is attached by hand after inflation, so when attachToParent is true the parent must
   * not be null.
   */
  @NonNull
  public static ActivityQuizItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_quiz_item_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizItemPreviewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups run in field order: if framelayout_quiz_bottom_sheet is absent, the shade is never
    // searched and the message names the frame.
    missingId: {
      id = R.id.framelayout_quiz_bottom_sheet;
      FrameLayout framelayoutQuizBottomSheet = rootView.findViewById(id);
      if (framelayoutQuizBottomSheet == null) {
        break missingId;
      }

      id = R.id.view_bottom_sheet_shade;
      View viewBottomSheetShade = rootView.findViewById(id);
      if (viewBottomSheetShade == null) {
        break missingId;
      }

      return new ActivityQuizItemPreviewBinding((CoordinatorLayout) rootView,
          framelayoutQuizBottomSheet, viewBottomSheetShade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
