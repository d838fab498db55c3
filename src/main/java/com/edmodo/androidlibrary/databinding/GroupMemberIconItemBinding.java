/*
 * Binds a member icon item: a FrameLayout root with one avatar ImageView. With only one required
 * view, bind skips the labeled block used by the other bindings and checks that single lookup
 * directly.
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

public final class GroupMemberIconItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  private GroupMemberIconItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. A true attachToParent calls addView on the parent, so the parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.group_member_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberIconItemBinding bind(@NonNull View rootView) {
    // id is kept in a local so that the error path can turn it into a resource name.
    int id = R.id.ivAvatar;
    ImageView ivAvatar = rootView.findViewById(id);
    if (ivAvatar == null) {
      // Reports the missing avatar by its resource name, not by its number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout. Any other root type throws ClassCastException here.
    return new GroupMemberIconItemBinding((FrameLayout) rootView, ivAvatar);
  }
}
