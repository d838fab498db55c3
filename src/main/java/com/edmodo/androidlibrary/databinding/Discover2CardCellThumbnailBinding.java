/*
 * Binds a layout whose root view is a single ImageView, so getRoot and ivCover return the same
 * object. Inflation goes through the two inflate overloads into bind, which checks for null and
 * casts the root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class Discover2CardCellThumbnailBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivCover;

  private Discover2CardCellThumbnailBinding(@NonNull ImageView rootView, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardCellThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardCellThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only, with attachToRoot false. Attaching is
    // left to addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.discover2_card_cell_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardCellThumbnailBinding bind(@NonNull View rootView) {
    // Because this binding does no id lookup, this check is the one thing that stops a null root
    // from producing a binding of null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cover image is the root itself; a root that is not an ImageView throws
    // ClassCastException here.
    ImageView ivCover = (ImageView) rootView;

    return new Discover2CardCellThumbnailBinding((ImageView) rootView, ivCover);
  }
}
