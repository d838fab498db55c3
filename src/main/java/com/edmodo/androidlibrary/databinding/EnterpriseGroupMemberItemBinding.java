/*
 * Holds typed references to the four child views of the enterprise_group_member_item layout, whose
 * root is cast to ConstraintLayout. inflate builds that layout and then calls bind. bind looks up
 * each child by id and builds the instance only when all four are found; otherwise it throws,
 * naming the first missing id.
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
import com.edmodo.app.widget.tint.TintableImageView;

public final class EnterpriseGroupMemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as TintableImageView, not a Button, so code holding it gets the image view's
   * API.
   */
  @NonNull
  public final TintableImageView btnMessage;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvUserDesc;

  @NonNull
  public final TextView tvUserName;

  private EnterpriseGroupMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintableImageView btnMessage, @NonNull ImageView ivAvatar,
      @NonNull TextView tvUserDesc, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnMessage = btnMessage;
    this.ivAvatar = ivAvatar;
    this.tvUserDesc = tvUserDesc;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view keeps no container layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false passed here keeps the inflater from attaching; the addView call below does it
    // instead, and requires a non-null parent.
    View root = inflater.inflate(R.layout.enterprise_group_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupMemberItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order is btnMessage, ivAvatar, tvUserDesc, tvUserName; on a gap, id keeps the failing
      // value for the message after the block.
      id = R.id.btnMessage;
      TintableImageView btnMessage = (TintableImageView) rootView.findViewById(id);
      if (btnMessage == null) {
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

      // The cast of the root is unchecked, so a non-ConstraintLayout root throws
      // ClassCastException after the four lookups succeed.
      return new EnterpriseGroupMemberItemBinding((ConstraintLayout) rootView, btnMessage, ivAvatar,
          tvUserDesc, tvUserName);
    }
    // getResourceName converts the numeric id into its resource name, so the error names the view,
    // such as tvUserName when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
