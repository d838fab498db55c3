/*
 * Binds the collapsed sketchpad menu, a LinearLayout root holding four image views. inflate builds
 * R.layout.sketchpad_menu_collapsed and calls bind. bind finds the four images by ID and then uses
 * the root itself as sketchpadMenuCollapsed. That field and getRoot therefore refer to the same
 * LinearLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SketchpadMenuCollapsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewExpand;

  @NonNull
  public final ImageView imageviewSelectedColor;

  @NonNull
  public final ImageView imageviewSelectedLineThickness;

  @NonNull
  public final ImageView imageviewSelectedPenType;

  /**
   * Not a child view: bind assigns the root to it, so changing its properties changes the root
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout sketchpadMenuCollapsed;

  private SketchpadMenuCollapsedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewExpand, @NonNull ImageView imageviewSelectedColor,
      @NonNull ImageView imageviewSelectedLineThickness,
      @NonNull ImageView imageviewSelectedPenType, @NonNull LinearLayout sketchpadMenuCollapsed) {
    this.rootView = rootView;
    this.imageviewExpand = imageviewExpand;
    this.imageviewSelectedColor = imageviewSelectedColor;
    this.imageviewSelectedLineThickness = imageviewSelectedLineThickness;
    this.imageviewSelectedPenType = imageviewSelectedPenType;
    this.sketchpadMenuCollapsed = sketchpadMenuCollapsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SketchpadMenuCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SketchpadMenuCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the LayoutParams; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sketchpad_menu_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SketchpadMenuCollapsedBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // The four image lookups run before the root is cast, so a missing image is reported by name
    // even if the root is also the wrong type.
    missingId: {
      id = R.id.imageviewExpand;
      ImageView imageviewExpand = rootView.findViewById(id);
      if (imageviewExpand == null) {
        break missingId;
      }

      id = R.id.imageview_selected_color;
      ImageView imageviewSelectedColor = rootView.findViewById(id);
      if (imageviewSelectedColor == null) {
        break missingId;
      }

      id = R.id.imageview_selected_line_thickness;
      ImageView imageviewSelectedLineThickness = rootView.findViewById(id);
      if (imageviewSelectedLineThickness == null) {
        break missingId;
      }

      id = R.id.imageview_selected_pen_type;
      ImageView imageviewSelectedPenType = rootView.findViewById(id);
      if (imageviewSelectedPenType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; no ID is involved, so this
      // failure skips the missing-ID message below.
      LinearLayout sketchpadMenuCollapsed = (LinearLayout) rootView;

      return new SketchpadMenuCollapsedBinding((LinearLayout) rootView, imageviewExpand,
          imageviewSelectedColor, imageviewSelectedLineThickness, imageviewSelectedPenType,
          sketchpadMenuCollapsed);
    }
    // Reached only through a failed lookup; the message names the first absent image, for example
    // the imageview_selected_color ID when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
