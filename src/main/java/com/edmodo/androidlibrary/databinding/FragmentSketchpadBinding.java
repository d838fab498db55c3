/*
 * Wraps the fragment_sketchpad view tree, a CoordinatorLayout root, in an object holding its
 * bottom_sheet_tool_panel FrameLayout and a DrawingView from the app's composer package. inflate
 * hands the tree to bind, which requires both children, finding bottom_sheet_tool_panel first and
 * then drawing_view.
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
import com.edmodo.app.page.stream.composer.view.DrawingView;

public final class FragmentSketchpadBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheetToolPanel;

  /**
   * Typed as the custom DrawingView, so the view with this id must be that class or a subclass, or
   * the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final DrawingView drawingView;

  private FragmentSketchpadBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheetToolPanel, @NonNull DrawingView drawingView) {
    this.rootView = rootView;
    this.bottomSheetToolPanel = bottomSheetToolPanel;
    this.drawingView = drawingView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSketchpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSketchpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the CoordinatorLayout itself comes back; a null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_sketchpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSketchpadBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottom_sheet_tool_panel;
      FrameLayout bottomSheetToolPanel = rootView.findViewById(id);
      if (bottomSheetToolPanel == null) {
        break missingId;
      }

      id = R.id.drawing_view;
      DrawingView drawingView = rootView.findViewById(id);
      if (drawingView == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout; any other root type throws ClassCastException
      // here.
      return new FragmentSketchpadBinding((CoordinatorLayout) rootView, bottomSheetToolPanel,
          drawingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
