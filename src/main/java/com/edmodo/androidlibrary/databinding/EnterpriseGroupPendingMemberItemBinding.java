/*
 * Holds typed references to the six child views of the enterprise_group_pending_member_item
 * layout, whose root is cast to ConstraintLayout. inflate creates the tree from that layout and
 * hands it to bind. bind looks up each child by id in a fixed order, throws a NullPointerException
 * naming the first missing id, and otherwise returns a new instance holding all six.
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

public final class EnterpriseGroupPendingMemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both action controls, this one and btnDecline, are ImageViews found under ids btn_approve and
   * btn_decline; the field names are their camel-case forms.
   */
  @NonNull
  public final ImageView btnApprove;

  @NonNull
  public final ImageView btnDecline;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvUserDesc;

  @NonNull
  public final TextView tvUserName;

  /**
   * This is kept as a plain View, so no cast is made and any view type under id vForeground
   * passes.
   */
  @NonNull
  public final View vForeground;

  private EnterpriseGroupPendingMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnApprove, @NonNull ImageView btnDecline, @NonNull ImageView ivAvatar,
      @NonNull TextView tvUserDesc, @NonNull TextView tvUserName, @NonNull View vForeground) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnDecline = btnDecline;
    this.ivAvatar = ivAvatar;
    this.tvUserDesc = tvUserDesc;
    this.tvUserName = tvUserName;
    this.vForeground = vForeground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupPendingMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupPendingMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params; the explicit add below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.enterprise_group_pending_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupPendingMemberItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Six checks in field order; once one fails, the remaining lookups are skipped and only that
    // first missing id is reported.
    missingId: {
      id = R.id.btn_approve;
      ImageView btnApprove = (ImageView) rootView.findViewById(id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_decline;
      ImageView btnDecline = (ImageView) rootView.findViewById(id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvUserDesc;
      TextView tvUserDesc = (TextView) rootView.findViewById(id);
      if (tvUserDesc == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vForeground;
      View vForeground = rootView.findViewById(id);
      if (vForeground == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all six lookups pass.
      return new EnterpriseGroupPendingMemberItemBinding((ConstraintLayout) rootView, btnApprove,
          btnDecline, ivAvatar, tvUserDesc, tvUserName, vForeground);
    }
    // For example, when only vForeground is absent, the five earlier lookups succeed and the
    // message carries the resource name of R.id.vForeground.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
