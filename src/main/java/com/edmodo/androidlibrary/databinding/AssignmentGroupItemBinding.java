/*
 * Binds the group item layout, a LinearLayout holding a TextView and a plain View, to typed
 * fields. Both inflate methods end in bind, which looks up the two children by id in a fixed order
 * and builds the holder only when both are found. Otherwise it throws NullPointerException naming
 * the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AssignmentGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final View vClassColor;

  private AssignmentGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvClassName, @NonNull View vClassColor) {
    this.rootView = rootView;
    this.tvClassName = tvClassName;
    this.vClassColor = vClassColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind expects;
    // with true it would return the parent instead. The parent still supplies layout params, and
    // attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.assignment_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvClassName;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      // Reached only after tvClassName was found, so when both views are missing the error names
      // tvClassName, not vClassColor.
      id = R.id.vClassColor;
      View vClassColor = rootView.findViewById(id);
      if (vClassColor == null) {
        break missingId;
      }

      return new AssignmentGroupItemBinding((LinearLayout) rootView, tvClassName, vClassColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
