/*
 * Binds the first item of a member icon row: a FrameLayout that holds an avatar ImageView and a
 * more ImageView. Both inflate overloads go through bind. bind looks up ivAvatar, then ivMore, and
 * throws a NullPointerException naming whichever is missing first.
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

public final class GroupMemberIconFirstItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Uses the same ID, R.id.ivAvatar, as the avatar in GroupMemberIconItemBinding.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivMore;

  private GroupMemberIconFirstItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivMore) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberIconFirstItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the item is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberIconFirstItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.group_member_icon_first_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberIconFirstItemBinding bind(@NonNull View rootView) {
    int id;
    // If ivAvatar is missing, the break leaves before ivMore is looked up, so only the first
    // missing ID is reported.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new GroupMemberIconFirstItemBinding((FrameLayout) rootView, ivAvatar, ivMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
