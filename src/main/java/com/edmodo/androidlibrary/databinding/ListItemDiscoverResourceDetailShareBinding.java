/*
 * Binds one share action row: an icon ImageView and a name TextView under a LinearLayout root.
 * Both inflate overloads end in bind, which resolves iv_action_icon and then tv_action_name. bind
 * either returns a holder with final references or throws, naming the first id that findViewById
 * could not resolve.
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

public final class ListItemDiscoverResourceDetailShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActionIcon;

  @NonNull
  public final TextView tvActionName;

  private ListItemDiscoverResourceDetailShareBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivActionIcon, @NonNull TextView tvActionName) {
    this.rootView = rootView;
    this.ivActionIcon = ivActionIcon;
    this.tvActionName = tvActionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceDetailShareBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching. If attachToParent is true, the new root is added
   * with addView, so parent must then be non-null.
   */
  @NonNull
  public static ListItemDiscoverResourceDetailShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_resource_detail_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceDetailShareBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // A view found under this id that is not an ImageView fails with ClassCastException at this
      // assignment, not with the missing-view message.
      id = R.id.iv_action_icon;
      ImageView ivActionIcon = rootView.findViewById(id);
      if (ivActionIcon == null) {
        break missingId;
      }

      id = R.id.tv_action_name;
      TextView tvActionName = rootView.findViewById(id);
      if (tvActionName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ListItemDiscoverResourceDetailShareBinding((LinearLayout) rootView, ivActionIcon,
          tvActionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
