/*
 * Binds one row of the stream_enterprise_checklist_item resource, a ConstraintLayout with a
 * tintable icon, a title and a description. The inflate overloads inflate it and pass the root to
 * bind. bind checks iv_icon, tv_description and tv_title in that order. It returns the binding
 * only when all three exist and otherwise throws a NullPointerException naming the first missing
 * one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class StreamEnterpriseChecklistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findViewById's generic return is assigned straight to TintableImageView. If the view with this
   * ID is another type, a ClassCastException occurs at the lookup.
   */
  @NonNull
  public final TintableImageView ivIcon;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private StreamEnterpriseChecklistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintableImageView ivIcon, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamEnterpriseChecklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamEnterpriseChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stream_enterprise_checklist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamEnterpriseChecklistItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that the failure path can name the specific missing
    // view.
    int id;
    missingId: {
      id = R.id.iv_icon;
      TintableImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups pass. A root of another
      // type fails here rather than in the lookups.
      return new StreamEnterpriseChecklistItemBinding((ConstraintLayout) rootView, ivIcon,
          tvDescription, tvTitle);
    }
    // This resolves the integer ID to its resource name so that the exception message can identify
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
