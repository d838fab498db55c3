/*
 * Binds the group_pending_member_item layout: a ConstraintLayout row with a selection checkbox, an
 * avatar, a status toggle button, approve and decline text views, and name and role text views.
 * The inflate overloads build the row and pass its root to bind, which resolves the seven children
 * one by one in a fixed order and builds the holder only when every one is present. Because the
 * fields are final and public, callers read the views directly, and an instance always refers to
 * the tree it was bound to.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class GroupPendingMemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatToggleButton tBtnStatus;

  @NonNull
  public final AppCompatTextView tvApprove;

  @NonNull
  public final AppCompatTextView tvDecline;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRole;

  private GroupPendingMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatToggleButton tBtnStatus, @NonNull AppCompatTextView tvApprove,
      @NonNull AppCompatTextView tvDecline, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRole) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivAvatar = ivAvatar;
    this.tBtnStatus = tBtnStatus;
    this.tvApprove = tvApprove;
    this.tvDecline = tvDecline;
    this.tvName = tvName;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupPendingMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupPendingMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row's own root rather than the parent, which
    // is what bind needs; the optional addView then attaches it.
    View root = inflater.inflate(R.layout.group_pending_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupPendingMemberItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null: if tvApprove and tvRole are
    // both missing, id equals R.id.tvApprove at the break, and only that name appears in the
    // message.
    missingId: {
      id = R.id.cbSelect;
      AppCompatCheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tBtnStatus;
      AppCompatToggleButton tBtnStatus = rootView.findViewById(id);
      if (tBtnStatus == null) {
        break missingId;
      }

      id = R.id.tvApprove;
      AppCompatTextView tvApprove = rootView.findViewById(id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      AppCompatTextView tvDecline = rootView.findViewById(id);
      if (tvDecline == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRole;
      AppCompatTextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all seven views have been found.
      return new GroupPendingMemberItemBinding((ConstraintLayout) rootView, cbSelect, ivAvatar,
          tBtnStatus, tvApprove, tvDecline, tvName, tvRole);
    }
    // getResourceName yields the full package, type and entry name for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
