/*
 * Wraps the change-password dialog layout, exposing its show-password checkbox and its current,
 * new and confirm password fields as typed final references. Both inflate overloads lead into
 * bind, which looks up each child by ID and throws naming the first ID it cannot find. The layout
 * and this binding must therefore keep the same IDs, and the layout root must stay a LinearLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class DialogChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBoxShowPassword;

  @NonNull
  public final EditText editTextConfirmPassword;

  @NonNull
  public final EditText editTextCurrentPassword;

  @NonNull
  public final EditText editTextNewPassword;

  private DialogChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkBoxShowPassword,
      @NonNull EditText editTextConfirmPassword, @NonNull EditText editTextCurrentPassword,
      @NonNull EditText editTextNewPassword) {
    this.rootView = rootView;
    this.checkBoxShowPassword = checkBoxShowPassword;
    this.editTextConfirmPassword = editTextConfirmPassword;
    this.editTextCurrentPassword = editTextCurrentPassword;
    this.editTextNewPassword = editTextNewPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so bind always receives the layout root rather than
    // parent; attaching is done by parent.addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it names the first missing view. The check
    // order (checkbox, confirm, current, new) decides which one is reported when several are
    // absent.
    missingId: {
      id = R.id.check_box_show_password;
      AppCompatCheckBox checkBoxShowPassword = rootView.findViewById(id);
      if (checkBoxShowPassword == null) {
        break missingId;
      }

      id = R.id.edit_text_confirm_password;
      EditText editTextConfirmPassword = rootView.findViewById(id);
      if (editTextConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edit_text_current_password;
      EditText editTextCurrentPassword = rootView.findViewById(id);
      if (editTextCurrentPassword == null) {
        break missingId;
      }

      id = R.id.edit_text_new_password;
      EditText editTextNewPassword = rootView.findViewById(id);
      if (editTextNewPassword == null) {
        break missingId;
      }

      // Requires the layout root itself to be a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new DialogChangePasswordBinding((LinearLayout) rootView, checkBoxShowPassword,
          editTextConfirmPassword, editTextCurrentPassword, editTextNewPassword);
    }
    // Only reached by a break from the block above; the full package:type/entry resource name
    // makes the message identify the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
