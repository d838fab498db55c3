/*
 * Holds the views of the activity_change_password screen under a LinearLayout root: a
 * ProgressTextButton, three EditText fields, three TextInputLayout wrappers and a title TextView.
 * Inflation delegates to bind, which resolves the eight child ids one after another and builds the
 * instance only if every one is found. The order of the lookups fixes which id the exception names
 * when several views are absent. Every public field is final and non-null once an instance exists,
 * so callers need not check them.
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
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressTextButton changePasswordButton;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final EditText currentPassword;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final TextInputLayout textInputLayoutConfirm;

  @NonNull
  public final TextInputLayout textInputLayoutCurrent;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already found each
   * argument.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressTextButton changePasswordButton, @NonNull EditText confirmPassword,
      @NonNull EditText currentPassword, @NonNull EditText newPassword,
      @NonNull TextInputLayout textInputLayoutConfirm,
      @NonNull TextInputLayout textInputLayoutCurrent,
      @NonNull TextInputLayout textInputLayoutPassword, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.confirmPassword = confirmPassword;
    this.currentPassword = currentPassword;
    this.newPassword = newPassword;
    this.textInputLayoutConfirm = textInputLayoutConfirm;
    this.textInputLayoutCurrent = textInputLayoutCurrent;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if any, only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.change_password_button;
      ProgressTextButton changePasswordButton = rootView.findViewById(id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      EditText confirmPassword = rootView.findViewById(id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.current_password;
      EditText currentPassword = rootView.findViewById(id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditText newPassword = rootView.findViewById(id);
      if (newPassword == null) {
        break missingId;
      }

      // The ids are looked up exactly as spelled in the layout, which mixes camelCase
      // (textInputLayoutConfirm, textInputLayoutPassword) with snake_case
      // (text_input_layout_current); renaming one in the layout requires the matching change here.
      id = R.id.textInputLayoutConfirm;
      TextInputLayout textInputLayoutConfirm = rootView.findViewById(id);
      if (textInputLayoutConfirm == null) {
        break missingId;
      }

      id = R.id.text_input_layout_current;
      TextInputLayout textInputLayoutCurrent = rootView.findViewById(id);
      if (textInputLayoutCurrent == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPassword;
      TextInputLayout textInputLayoutPassword = rootView.findViewById(id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, changePasswordButton,
          confirmPassword, currentPassword, newPassword, textInputLayoutConfirm,
          textInputLayoutCurrent, textInputLayoutPassword, tvTitle);
    }
    // If, say, change_password_button exists but confirm_password does not, id still holds
    // R.id.confirm_password here and the message ends with its full resource name, even when later
    // views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
