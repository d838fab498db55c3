/*
 * Binds the select-group item layout, a LinearLayout with a TextView and a plain View, to typed
 * fields. Both inflate methods end in bind, which finds tvClassName and then vClassColor by id. It
 * returns a holder only when both exist, and otherwise throws NullPointerException with the
 * resource name of the first missing id.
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

public final class AssignmentSelectGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvClassName;

  /**
   * Kept as a plain View, so any view class under vClassColor passes the lookup.
   */
  @NonNull
  public final View vClassColor;

  private AssignmentSelectGroupItemBinding(@NonNull LinearLayout rootView,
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
  public static AssignmentSelectGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentSelectGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assignment_select_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentSelectGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvClassName;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.vClassColor;
      View vClassColor = rootView.findViewById(id);
      if (vClassColor == null) {
        break missingId;
      }

      return new AssignmentSelectGroupItemBinding((LinearLayout) rootView, tvClassName, vClassColor);
    }
    // id still holds the lookup that failed; if only vClassColor is missing, the message ends in
    // id/vClassColor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
