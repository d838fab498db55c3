/*
 * Caches typed references to the avatar image and two text views of the
 * enterprise_group_search_invite_item layout, whose root is a ConstraintLayout. inflate inflates
 * the layout and passes the root to bind. bind checks ivAvatar, tvLocation and tvUserName in that
 * order, then either returns a holder with all of them or throws a NullPointerException naming the
 * first missing id. Each holder refers to the views of one inflated tree.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupSearchInviteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the same ConstraintLayout as rootView; the two fields differ only in name.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvUserName;

  private EnterpriseGroupSearchInviteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull ImageView ivAvatar,
      @NonNull TextView tvLocation, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.ivAvatar = ivAvatar;
    this.tvLocation = tvLocation;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupSearchInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so that a given parent can supply layout params. Attaching
   * happens afterwards through addView, which needs a non-null parent.
   */
  @NonNull
  public static EnterpriseGroupSearchInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enterprise_group_search_invite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupSearchInviteItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // No lookup is needed because the root itself is this view; a root that is not a
      // ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.ivAvatar;
      // findViewById checks the root and then searches all descendants, so an id placed on any
      // nested child still resolves.
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      return new EnterpriseGroupSearchInviteItemBinding((ConstraintLayout) rootView,
                                                 bottomSheet, ivAvatar, tvLocation,
                                                 tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
