/*
 * Maps the views of the tour_list_item layout: a name button, a completed-state image and an icon
 * image inside a ConstraintLayout root. inflate builds the item and calls bind, which resolves the
 * three children by id in that order. bind fails with a NullPointerException naming the first
 * child that is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class TourListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnName;

  @NonNull
  public final ImageView ivCompleted;

  @NonNull
  public final ImageView ivIcon;

  private TourListItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnName,
      @NonNull ImageView ivCompleted, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.btnName = btnName;
    this.ivCompleted = ivCompleted;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params are kept, then attaches manually if
    // requested. Requesting attachment with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.tour_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourListItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so the error below can name the child that broke
    // out of the block.
    int id;
    missingId: {
      id = R.id.btnName;
      Button btnName = rootView.findViewById(id);
      if (btnName == null) {
        break missingId;
      }

      id = R.id.ivCompleted;
      ImageView ivCompleted = rootView.findViewById(id);
      if (ivCompleted == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is cast only at this point, after all three children are found. A root of another
      // type throws a ClassCastException here.
      return new TourListItemBinding((ConstraintLayout) rootView, btnName, ivCompleted, ivIcon);
    }
    // For example, a missing completed image after a found button produces a message naming
    // :id/ivCompleted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
