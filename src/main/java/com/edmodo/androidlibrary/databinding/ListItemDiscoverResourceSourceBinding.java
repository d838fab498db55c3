/*
 * Gives typed access to a layout whose LinearLayout root holds an ImageView and three TextViews,
 * and it also exposes the root under a second field. The short inflate forwards a null parent to
 * the full inflate, which inflates, optionally attaches, and passes the root to bind. bind finds
 * each child in turn and builds the binding only when all of them exist.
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

public final class ListItemDiscoverResourceSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llResourceSourceRootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSourceBy;

  @NonNull
  public final TextView tvUpdateTime;

  private ListItemDiscoverResourceSourceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout llResourceSourceRootView,
      @NonNull TextView tvName, @NonNull TextView tvSourceBy, @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llResourceSourceRootView = llResourceSourceRootView;
    this.tvName = tvName;
    this.tvSourceBy = tvSourceBy;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverResourceSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind casts. The parent only
    // supplies layout parameters here.
    View root = inflater.inflate(R.layout.list_item_discover_resource_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceSourceBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the error.
    int id;
    // Lookups run in a fixed order, and the first missing view ends the block. For example, with
    // tv_name and tv_update_time both absent, only tv_name is named.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // This field needs no lookup because it is the root itself. It can never trigger the error,
      // and id is left unchanged by it.
      LinearLayout llResourceSourceRootView = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_source_by;
      TextView tvSourceBy = (TextView) rootView.findViewById(id);
      if (tvSourceBy == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = (TextView) rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // rootView and llResourceSourceRootView refer to the same view object.
      return new ListItemDiscoverResourceSourceBinding((LinearLayout) rootView, ivAvatar,
          llResourceSourceRootView, tvName, tvSourceBy, tvUpdateTime);
    }
    // Reached only through a break, with id holding the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
