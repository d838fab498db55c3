/*
 * Binds the login form layout. Its LinearLayout root holds username-or-email and password fields,
 * a password TextInputLayout, a TabLayout, a phone-number LinearLayout with its own field, and a
 * country-code TextView. bind resolves all seven children in declaration order and throws naming
 * the first missing id, so every one of them is mandatory in the layout. Both inflate overloads
 * end in bind, which gives callers a direct field for each view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginComponentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittextPassword;

  @NonNull
  public final EditText edittextUsernameOrEmail;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final LinearLayout llPhoneNumber;

  /**
   * Kept apart from edittextPassword: the two are looked up separately, and bind does not check
   * that the edit text lies inside this layout.
   */
  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TabLayout tlOnbSwitch;

  @NonNull
  public final TextView tvCountryCode;

  private LoginComponentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edittextPassword, @NonNull EditText edittextUsernameOrEmail,
      @NonNull EditText etPhoneNumber, @NonNull LinearLayout llPhoneNumber,
      @NonNull TextInputLayout textInputLayoutPassword, @NonNull TabLayout tlOnbSwitch,
      @NonNull TextView tvCountryCode) {
    this.rootView = rootView;
    this.edittextPassword = edittextPassword;
    this.edittextUsernameOrEmail = edittextUsernameOrEmail;
    this.etPhoneNumber = etPhoneNumber;
    this.llPhoneNumber = llPhoneNumber;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.tlOnbSwitch = tlOnbSwitch;
    this.tvCountryCode = tvCountryCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginComponentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.login_component_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginComponentLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // This is the first of seven checks; their order decides which id the exception names when
      // several are missing.
      id = R.id.edittextPassword;
      EditText edittextPassword = rootView.findViewById(id);
      if (edittextPassword == null) {
        break missingId;
      }

      id = R.id.edittextUsernameOrEmail;
      EditText edittextUsernameOrEmail = rootView.findViewById(id);
      if (edittextUsernameOrEmail == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.llPhoneNumber;
      LinearLayout llPhoneNumber = rootView.findViewById(id);
      if (llPhoneNumber == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPassword;
      TextInputLayout textInputLayoutPassword = rootView.findViewById(id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      // If the view with this id is not a TabLayout, the assignment throws ClassCastException
      // instead of breaking out with a named id.
      id = R.id.tlOnbSwitch;
      TabLayout tlOnbSwitch = rootView.findViewById(id);
      if (tlOnbSwitch == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      // The root cast runs only once all seven children are found, so missing ids are reported
      // before a wrong root type.
      return new LoginComponentLayoutBinding((LinearLayout) rootView, edittextPassword,
          edittextUsernameOrEmail, etPhoneNumber, llPhoneNumber, textInputLayoutPassword,
          tlOnbSwitch, tvCountryCode);
    }
    // id holds the failing lookup's id. For example, a missing tvCountryCode yields a message
    // ending in its package:id/tvCountryCode name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
