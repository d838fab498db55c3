/*
 * Binds the user info header of a profile: a FrameLayout root holding a blurred background image,
 * a settings icon, a profile picture, and TextViews for school, school location, user info and
 * user name. The profile picture is stored as a nested TvImageViewBinding built from the view
 * under its id; every other field is the view found under its id. bind checks the seven ids in
 * order, and the first one that is missing aborts binding with a NullPointerException naming it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.imageview.BlurredImageView;

public final class ProfileSectionUserInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BlurredImageView bivUserProfileBlurredBg;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final TvImageViewBinding ivUserProfile;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvSchoolLocation;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final TextView tvUserName;

  private ProfileSectionUserInfoBinding(@NonNull FrameLayout rootView,
      @NonNull BlurredImageView bivUserProfileBlurredBg, @NonNull ImageView ivSettings,
      @NonNull TvImageViewBinding ivUserProfile, @NonNull TextView tvSchool,
      @NonNull TextView tvSchoolLocation, @NonNull TextView tvUserInfo,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.bivUserProfileBlurredBg = bivUserProfileBlurredBg;
    this.ivSettings = ivSettings;
    this.ivUserProfile = ivUserProfile;
    this.tvSchool = tvSchool;
    this.tvSchoolLocation = tvSchoolLocation;
    this.tvUserInfo = tvUserInfo;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSectionUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSectionUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the inflater is told not to attach, so it returns
    // the FrameLayout root that bind expects.
    View root = inflater.inflate(R.layout.profile_section_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSectionUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bivUserProfileBlurredBg;
      // The generic findViewById casts to BlurredImageView on assignment, so a plain ImageView
      // under this id would throw ClassCastException rather than break out.
      BlurredImageView bivUserProfileBlurredBg = rootView.findViewById(id);
      if (bivUserProfileBlurredBg == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = rootView.findViewById(id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivUserProfile;
      // Kept as a View because the nested binding below, not this class, owns the typed access to
      // its children.
      View ivUserProfile = rootView.findViewById(id);
      if (ivUserProfile == null) {
        break missingId;
      }
      // Built right after the null check, so a later missing TextView leaves this nested binding
      // unused when the exception is thrown.
      TvImageViewBinding binding_ivUserProfile = TvImageViewBinding.bind(ivUserProfile);

      id = R.id.tvSchool;
      TextView tvSchool = rootView.findViewById(id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tvSchoolLocation;
      TextView tvSchoolLocation = rootView.findViewById(id);
      if (tvSchoolLocation == null) {
        break missingId;
      }

      id = R.id.tvUserInfo;
      TextView tvUserInfo = rootView.findViewById(id);
      if (tvUserInfo == null) {
        break missingId;
      }

      // Last of the seven lookups; once it passes, every field for the constructor is non-null.
      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The argument order mirrors the constructor parameters; two TextViews swapped here would
      // compile but bind the wrong views.
      return new ProfileSectionUserInfoBinding((FrameLayout) rootView, bivUserProfileBlurredBg,
          ivSettings, binding_ivUserProfile, tvSchool, tvSchoolLocation, tvUserInfo, tvUserName);
    }
    // For a root without tvSchoolLocation, the first four lookups pass, id holds
    // R.id.tvSchoolLocation, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
