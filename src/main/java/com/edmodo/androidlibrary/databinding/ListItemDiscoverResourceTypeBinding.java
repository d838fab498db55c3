/*
 * Gives typed access to a layout whose LinearLayout root holds an ImageView and a TextView. The
 * short inflate forwards a null parent to the full inflate, which inflates, optionally attaches,
 * and passes the root to bind. bind finds both children before calling the private constructor,
 * and it reports the first one that is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverResourceTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivResourceIcon;

  @NonNull
  public final TextView tvResourceType;

  private ListItemDiscoverResourceTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivResourceIcon, @NonNull TextView tvResourceType) {
    this.rootView = rootView;
    this.ivResourceIcon = ivResourceIcon;
    this.tvResourceType = tvResourceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverResourceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root and not the parent. Attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_discover_resource_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceTypeBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the error.
    int id;
    // iv_resource_icon is looked up before tv_resource_type. If both are missing, the error names
    // iv_resource_icon.
    missingId: {
      id = R.id.iv_resource_icon;
      ImageView ivResourceIcon = (ImageView) rootView.findViewById(id);
      if (ivResourceIcon == null) {
        break missingId;
      }

      id = R.id.tv_resource_type;
      TextView tvResourceType = (TextView) rootView.findViewById(id);
      if (tvResourceType == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the root is not a LinearLayout.
      return new ListItemDiscoverResourceTypeBinding((LinearLayout) rootView, ivResourceIcon,
          tvResourceType);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
