/*
 * Binds the assignment header layout, rooted in a ConstraintLayout, to five typed child views: two
 * ImageViews, a FrameLayout and two TextViews. inflate builds the view tree and hands its root to
 * bind, and bind can also be given a root inflated elsewhere. bind checks the children one at a
 * time and either returns a holder with every field non-null or throws NullPointerException with
 * the name of the first child it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AssignmentHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final FrameLayout ivAssignmentTypeIcon;

  @NonNull
  public final TextView textViewAssignmentName;

  @NonNull
  public final TextView tvAssignmentTypeName;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private AssignmentHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView circleCrop,
      @NonNull ImageView imageViewThumbnail, @NonNull FrameLayout ivAssignmentTypeIcon,
      @NonNull TextView textViewAssignmentName, @NonNull TextView tvAssignmentTypeName) {
    this.rootView = rootView;
    this.circleCrop = circleCrop;
    this.imageViewThumbnail = imageViewThumbnail;
    this.ivAssignmentTypeIcon = ivAssignmentTypeIcon;
    this.textViewAssignmentName = textViewAssignmentName;
    this.tvAssignmentTypeName = tvAssignmentTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent the root gets no layout params from a parent; passing a parent lets the
    // inflater generate them from the layout's own attributes while the root stays unattached
    // until addView.
    View root = inflater.inflate(R.layout.assignment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.circleCrop;
      ImageView circleCrop = rootView.findViewById(id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.imageViewThumbnail;
      ImageView imageViewThumbnail = rootView.findViewById(id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.ivAssignmentTypeIcon;
      // The found view is assigned to a FrameLayout variable, so a view of another class under
      // this id fails here with ClassCastException rather than returning null.
      FrameLayout ivAssignmentTypeIcon = rootView.findViewById(id);
      if (ivAssignmentTypeIcon == null) {
        break missingId;
      }

      id = R.id.text_view_assignment_name;
      TextView textViewAssignmentName = rootView.findViewById(id);
      if (textViewAssignmentName == null) {
        break missingId;
      }

      id = R.id.tvAssignmentTypeName;
      TextView tvAssignmentTypeName = rootView.findViewById(id);
      if (tvAssignmentTypeName == null) {
        break missingId;
      }

      return new AssignmentHeaderBinding((ConstraintLayout) rootView, circleCrop, imageViewThumbnail,
          ivAssignmentTypeIcon, textViewAssignmentName, tvAssignmentTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
