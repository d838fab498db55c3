/*
 * Gives typed access to eleven views of the view_group_invitation_level layout, whose views are
 * inflated straight into a caller's parent instead of under a root of their own. inflate adds the
 * layout's views to the parent and then hands the parent to bind, so the parent becomes the
 * binding's root. bind looks up each required view by id in a fixed order and stops at the first
 * one not found, throwing with that id's resource name. When every view is found, they all go to
 * the private constructor, which only stores them.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Instances come only from bind or inflate, because the constructor is private; every field is
 * final and is set once there.
 */
public final class ViewGroupInstitutionLevelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivPrivateRadio;

  @NonNull
  public final ImageView ivPublicRadio;

  @NonNull
  public final ConstraintLayout layoutPublicGroupOption;

  @NonNull
  public final FlexboxLayout layoutPublicInstitution;

  @NonNull
  public final ConstraintLayout layoutPublicPrivateOption;

  @NonNull
  public final TextView tvPrivateTips;

  @NonNull
  public final TextView tvPrivateTitle;

  @NonNull
  public final TextView tvPublicInstitution;

  @NonNull
  public final TextView tvPublicTips;

  @NonNull
  public final TextView tvPublicTitle;

  @NonNull
  public final TextView tvPublicTypes;

  private ViewGroupInstitutionLevelBinding(@NonNull View rootView,
                                           @NonNull ImageView ivPrivateRadio,
                                           @NonNull ImageView ivPublicRadio,
                                           @NonNull ConstraintLayout layoutPublicGroupOption,
                                           @NonNull FlexboxLayout layoutPublicInstitution,
                                           @NonNull ConstraintLayout layoutPublicPrivateOption,
                                           @NonNull TextView tvPrivateTips,
                                           @NonNull TextView tvPrivateTitle,
                                           @NonNull TextView tvPublicInstitution,
                                           @NonNull TextView tvPublicTips,
                                           @NonNull TextView tvPublicTitle,
                                           @NonNull TextView tvPublicTypes) {
    this.rootView = rootView;
    this.ivPrivateRadio = ivPrivateRadio;
    this.ivPublicRadio = ivPublicRadio;
    this.layoutPublicGroupOption = layoutPublicGroupOption;
    this.layoutPublicInstitution = layoutPublicInstitution;
    this.layoutPublicPrivateOption = layoutPublicPrivateOption;
    this.tvPrivateTips = tvPrivateTips;
    this.tvPrivateTitle = tvPrivateTitle;
    this.tvPublicInstitution = tvPublicInstitution;
    this.tvPublicTips = tvPublicTips;
    this.tvPublicTitle = tvPublicTitle;
    this.tvPublicTypes = tvPublicTypes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupInstitutionLevelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail here with the message "parent". This binding has
    // no root of its own, so the layout needs a parent to go into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent and returns parent itself, so the return value is not kept.
    inflater.inflate(R.layout.view_group_institution_level, parent);
    // The views now sit under parent, so binding the parent finds them by id.
    return bind(parent);
  }

  @NonNull
  public static ViewGroupInstitutionLevelBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a failed lookup breaks out of the block, it
    // still holds the id that was missing.
    int id;
    // The labeled block is the single exit for all eleven checks. Each break skips the remaining
    // lookups and the constructor call and lands on the exception below.
    missingId: {
      id = R.id.iv_private_radio;
      ImageView ivPrivateRadio = rootView.findViewById(id);
      if (ivPrivateRadio == null) {
        break missingId;
      }

      id = R.id.iv_public_radio;
      ImageView ivPublicRadio = rootView.findViewById(id);
      if (ivPublicRadio == null) {
        break missingId;
      }

      id = R.id.layoutPublicGroupOption;
      ConstraintLayout layoutPublicGroupOption = rootView.findViewById(id);
      if (layoutPublicGroupOption == null) {
        break missingId;
      }

      id = R.id.layoutPublicInstitution;
      FlexboxLayout layoutPublicInstitution = rootView.findViewById(id);
      if (layoutPublicInstitution == null) {
        break missingId;
      }

      id = R.id.layout_public_private_option;
      ConstraintLayout layoutPublicPrivateOption = rootView.findViewById(id);
      if (layoutPublicPrivateOption == null) {
        break missingId;
      }

      id = R.id.tvPrivateTips;
      TextView tvPrivateTips = rootView.findViewById(id);
      if (tvPrivateTips == null) {
        break missingId;
      }

      id = R.id.tvPrivateTitle;
      TextView tvPrivateTitle = rootView.findViewById(id);
      if (tvPrivateTitle == null) {
        break missingId;
      }

      id = R.id.tv_public_institution;
      TextView tvPublicInstitution = rootView.findViewById(id);
      if (tvPublicInstitution == null) {
        break missingId;
      }

      id = R.id.tv_public_tips;
      TextView tvPublicTips = rootView.findViewById(id);
      if (tvPublicTips == null) {
        break missingId;
      }

      id = R.id.tv_public_title;
      TextView tvPublicTitle = rootView.findViewById(id);
      if (tvPublicTitle == null) {
        break missingId;
      }

      id = R.id.tv_public_types;
      TextView tvPublicTypes = rootView.findViewById(id);
      if (tvPublicTypes == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new ViewGroupInstitutionLevelBinding(rootView, ivPrivateRadio, ivPublicRadio,
          layoutPublicGroupOption, layoutPublicInstitution, layoutPublicPrivateOption,
          tvPrivateTips, tvPrivateTitle, tvPublicInstitution, tvPublicTips, tvPublicTitle,
          tvPublicTypes);
    }
    // getResourceName turns the numeric id into a readable name. For example, if tv_public_tips is
    // absent, id still equals R.id.tv_public_tips and the message ends with id/tv_public_tips.
    // Only the first missing view in lookup order is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
