/*
 * Binds the assignment_user_item layout: a ConstraintLayout root holding one image view, one
 * AppCompatImageView and three text views. The inflate overloads create the tree and call bind.
 * bind looks up the five children in a fixed order and stops at the first absent one, naming its
 * resource in a NullPointerException. Otherwise it returns an instance whose final fields point
 * straight at those views.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AssignmentUserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as AppCompatImageView, not ImageView, so the view with this ID must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatImageView ivUnread;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private AssignmentUserItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull AppCompatImageView ivUnread, @NonNull TextView tvGrade, @NonNull TextView tvName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivUnread = ivUnread;
    this.tvGrade = tvGrade;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and carries no layout params from a container, so it must be added to
    // a parent by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps bind on the same root in both cases. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.assignment_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentUserItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each of the five lookups. With, for example, both tvGrade and tvStatus
    // missing, the message names only tvGrade, because the block is left at the first null.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivUnread;
      // The generic findViewById result is cast on assignment, so a plain ImageView under this ID
      // makes bind throw ClassCastException rather than report a missing view.
      AppCompatImageView ivUnread = rootView.findViewById(id);
      if (ivUnread == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens last, after every child lookup has succeeded.
      return new AssignmentUserItemBinding((ConstraintLayout) rootView, ivIcon, ivUnread, tvGrade,
          tvName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
