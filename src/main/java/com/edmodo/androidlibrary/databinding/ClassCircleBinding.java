/*
 * Wraps the class circle layout, whose FrameLayout root holds two image views: the circle and its
 * check mark. inflate builds the view tree and hands it to bind. bind resolves both ids in turn
 * and throws, naming the first one not found. The resulting binding keeps both references for the
 * caller.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ClassCircleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewCircle;

  @NonNull
  public final ImageView imageViewCircleCheck;

  private ClassCircleBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageViewCircle,
      @NonNull ImageView imageViewCircleCheck) {
    this.rootView = rootView;
    this.imageViewCircle = imageViewCircle;
    this.imageViewCircleCheck = imageViewCircleCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed here and addView is called below, the returned view is the layout's
    // root and not the parent, so bind can cast it to FrameLayout.
    View root = inflater.inflate(R.layout.class_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassCircleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The circle image is checked first; if it is missing, the check-mark lookup never runs and
      // only the circle's id is reported.
      id = R.id.image_view_circle;
      ImageView imageViewCircle = rootView.findViewById(id);
      if (imageViewCircle == null) {
        break missingId;
      }

      id = R.id.image_view_circle_check;
      ImageView imageViewCircleCheck = rootView.findViewById(id);
      if (imageViewCircleCheck == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ClassCircleBinding((FrameLayout) rootView, imageViewCircle, imageViewCircleCheck);
    }
    // Resolves the id left in place by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
