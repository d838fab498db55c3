/*
 * Binds the item_student_planner_calendar layout, a ConstraintLayout root, to its class colour
 * view, three avatar images, a type icon, a detail container, an avatar container and four text
 * views. inflate builds the tree and passes its root to bind. bind looks up each child by id in a
 * fixed order, casts the root once for layoutMainContent and again for the root field, and builds
 * the binding with one constructor call. Any missing child stops binding with a
 * NullPointerException that names it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ItemStudentPlannerCalendarBinding implements ViewBinding {
  /**
   * Also stored in layoutMainContent, so both fields refer to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View classColorView;

  /**
   * Each of iv_avatar1, iv_avatar2 and iv_avatar3 is a separate required lookup, so a layout with
   * only two of them fails to bind.
   */
  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final ImageView ivAvatar3;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final LinearLayout layoutClassDetails;

  /**
   * The root itself rather than a child found by id, so properties set on it apply to the whole
   * row.
   */
  @NonNull
  public final ConstraintLayout layoutMainContent;

  @NonNull
  public final RelativeLayout layoutUserAvatars;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemStudentPlannerCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View classColorView, @NonNull ImageView ivAvatar1, @NonNull ImageView ivAvatar2,
      @NonNull ImageView ivAvatar3, @NonNull ImageView ivType,
      @NonNull LinearLayout layoutClassDetails, @NonNull ConstraintLayout layoutMainContent,
      @NonNull RelativeLayout layoutUserAvatars, @NonNull TextView tvClassName,
      @NonNull TextView tvStatus, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.classColorView = classColorView;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivType = ivType;
    this.layoutClassDetails = layoutClassDetails;
    this.layoutMainContent = layoutMainContent;
    this.layoutUserAvatars = layoutUserAvatars;
    this.tvClassName = tvClassName;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentPlannerCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentPlannerCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false keeps the returned view as the row's own root, which bind casts; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_student_planner_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentPlannerCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order of these checks decides which id the error names; if both class_color_view and
      // tv_title are missing, the message names class_color_view because it is checked first.
      id = R.id.class_color_view;
      View classColorView = rootView.findViewById(id);
      if (classColorView == null) {
        break missingId;
      }

      id = R.id.iv_avatar1;
      ImageView ivAvatar1 = rootView.findViewById(id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar2;
      ImageView ivAvatar2 = rootView.findViewById(id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar3;
      ImageView ivAvatar3 = rootView.findViewById(id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.layout_class_details;
      LinearLayout layoutClassDetails = rootView.findViewById(id);
      if (layoutClassDetails == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a ConstraintLayout throws a
      // ClassCastException here, so missing ids checked later, such as tv_title, are never
      // reported; for example, a LinearLayout root with every view present fails at this line.
      ConstraintLayout layoutMainContent = (ConstraintLayout) rootView;

      id = R.id.layout_user_avatars;
      RelativeLayout layoutUserAvatars = rootView.findViewById(id);
      if (layoutUserAvatars == null) {
        break missingId;
      }

      id = R.id.tv_class_name;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup has passed by this point, so all eleven looked-up views are non-null.
      return new ItemStudentPlannerCalendarBinding((ConstraintLayout) rootView, classColorView,
          ivAvatar1, ivAvatar2, ivAvatar3, ivType, layoutClassDetails, layoutMainContent,
          layoutUserAvatars, tvClassName, tvStatus, tvTime, tvTitle);
    }
    // Runs only after a break, with id still holding the value from the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
