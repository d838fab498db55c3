/*
 * Holds the eight rows of the settings_account_info layout, each bound as a
 * SettingsItemTextBinding rather than kept as a raw view. inflate builds the tree from
 * R.layout.settings_account_info and hands its root to bind. For each row in turn, bind finds the
 * row view by id, stops with a NullPointerException naming that id if it is absent, and otherwise
 * passes it to SettingsItemTextBinding.bind. Only when all eight rows are found and bound does
 * bind create the instance, so callers reach each row's own children through these fields.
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

public final class SettingsAccountInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of these fields is a nested binding over one row view; the rows share a type, but each
   * has its own instance built from the view under its own id.
   */
  @NonNull
  public final SettingsItemTextBinding birthday;

  @NonNull
  public final SettingsItemTextBinding fullName;

  @NonNull
  public final SettingsItemTextBinding location;

  @NonNull
  public final SettingsItemTextBinding password;

  @NonNull
  public final SettingsItemTextBinding primaryEmail;

  @NonNull
  public final SettingsItemTextBinding secondaryEmail;

  /**
   * Found under R.id.showFcmToken, which is written in camel case unlike the other row ids;
   * renaming that id in the layout means changing this reference to match.
   */
  @NonNull
  public final SettingsItemTextBinding showFcmToken;

  @NonNull
  public final SettingsItemTextBinding timeZone;

  private SettingsAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemTextBinding birthday, @NonNull SettingsItemTextBinding fullName,
      @NonNull SettingsItemTextBinding location, @NonNull SettingsItemTextBinding password,
      @NonNull SettingsItemTextBinding primaryEmail, @NonNull SettingsItemTextBinding secondaryEmail,
      @NonNull SettingsItemTextBinding showFcmToken, @NonNull SettingsItemTextBinding timeZone) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.fullName = fullName;
    this.location = location;
    this.password = password;
    this.primaryEmail = primaryEmail;
    this.secondaryEmail = secondaryEmail;
    this.showFcmToken = showFcmToken;
    this.timeZone = timeZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for LayoutParams only; attaching happens below when requested, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.settings_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAccountInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // The checks follow the field order; for example, if both location and password are missing,
    // only location is reported, because the block is left at the first null.
    missingId: {
      id = R.id.birthday;
      View birthday = rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind gets a found view; an exception
      // thrown inside it propagates as is rather than through the missing-id message below.
      SettingsItemTextBinding binding_birthday = SettingsItemTextBinding.bind(birthday);

      id = R.id.full_name;
      View fullName = rootView.findViewById(id);
      if (fullName == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_fullName = SettingsItemTextBinding.bind(fullName);

      id = R.id.location;
      View location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_location = SettingsItemTextBinding.bind(location);

      id = R.id.password;
      View password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_password = SettingsItemTextBinding.bind(password);

      id = R.id.primary_email;
      View primaryEmail = rootView.findViewById(id);
      if (primaryEmail == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_primaryEmail = SettingsItemTextBinding.bind(primaryEmail);

      id = R.id.secondary_email;
      View secondaryEmail = rootView.findViewById(id);
      if (secondaryEmail == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_secondaryEmail = SettingsItemTextBinding.bind(secondaryEmail);

      id = R.id.showFcmToken;
      View showFcmToken = rootView.findViewById(id);
      if (showFcmToken == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_showFcmToken = SettingsItemTextBinding.bind(showFcmToken);

      id = R.id.time_zone;
      View timeZone = rootView.findViewById(id);
      if (timeZone == null) {
        break missingId;
      }
      SettingsItemTextBinding binding_timeZone = SettingsItemTextBinding.bind(timeZone);

      // Needs a LinearLayout root; any other root type throws ClassCastException at this cast.
      return new SettingsAccountInfoBinding((LinearLayout) rootView, binding_birthday, binding_fullName,
          binding_location, binding_password, binding_primaryEmail, binding_secondaryEmail,
          binding_showFcmToken, binding_timeZone);
    }
    // Turns the integer id into its resource name, so the message shows, for example, the
    // time_zone entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
