/*
 * Binds the profile info section, which is built from included rows rather than plain widgets:
 * three text rows, one school row and one school tips block, each exposed as its own binding. bind
 * finds each included root by id and immediately binds it with that row's own bind. The whole tree
 * is therefore checked in one pass, and a failure can come either from this method or from a
 * nested one. The fields give two-level access, for example school.tvStatus.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SettingsProfileInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * avatar, phoneNumber and profileUrl share one row type, so the same child ids exist three times
   * in the tree. Each binding only searches under its own included root.
   */
  @NonNull
  public final SettingsItemTextBinding avatar;

  @NonNull
  public final SettingsItemTextBinding phoneNumber;

  @NonNull
  public final SettingsItemTextBinding profileUrl;

  @NonNull
  public final SettingsItemSchoolBinding school;

  @NonNull
  public final SettingsItemSchoolTipsBinding schoolTips;

  private SettingsProfileInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemTextBinding avatar, @NonNull SettingsItemTextBinding phoneNumber,
      @NonNull SettingsItemTextBinding profileUrl, @NonNull SettingsItemSchoolBinding school,
      @NonNull SettingsItemSchoolTipsBinding schoolTips) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.phoneNumber = phoneNumber;
    this.profileUrl = profileUrl;
    this.school = school;
    this.schoolTips = schoolTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsProfileInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      View avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }
      // The nested bind runs before the next id is looked up. A row missing one of its own
      // children therefore throws from SettingsItemTextBinding with that child's id, even if later
      // rows here are also missing.
      SettingsItemTextBinding binding_avatar = SettingsItemTextBinding.bind(avatar);

      id = R.id.phone_number;
      View phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_phoneNumber = SettingsItemTextBinding.bind(phoneNumber);

      id = R.id.profile_url;
      View profileUrl = rootView.findViewById(id);
      if (profileUrl == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_profileUrl = SettingsItemTextBinding.bind(profileUrl);

      id = R.id.school;
      View school = rootView.findViewById(id);
      if (school == null) {
        break missingId;
      }
      SettingsItemSchoolBinding binding_school = SettingsItemSchoolBinding.bind(school);

      id = R.id.school_tips;
      View schoolTips = rootView.findViewById(id);
      if (schoolTips == null) {
        break missingId;
      }
      SettingsItemSchoolTipsBinding binding_schoolTips = SettingsItemSchoolTipsBinding.bind(schoolTips);

      return new SettingsProfileInfoBinding((LinearLayout) rootView, binding_avatar,
          binding_phoneNumber, binding_profileUrl, binding_school, binding_schoolTips);
    }
    // Only the ids of the included roots reach this point. Failures inside a row are thrown by
    // that row's binding and never pass through here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
