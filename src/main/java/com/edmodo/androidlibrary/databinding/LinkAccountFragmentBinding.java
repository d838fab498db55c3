/*
 * Gives typed access to the seven child views of the link_account_fragment layout, whose root is a
 * ScrollView. inflate produces the tree and hands it to bind, which finds each view by ID in a
 * fixed order and throws a NullPointerException naming the first ID not found. Instances exist
 * only through bind, so every public field points at a view inside getRoot's tree.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class LinkAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton buttonLogin;

  @NonNull
  public final EditText edittextPassword;

  @NonNull
  public final EditText edittextUsernameOrEmail;

  /**
   * The password EditText and its TextInputLayout are bound separately; bind checks only that each
   * ID exists, not that one sits inside the other.
   */
  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextView textviewForgotPassword;

  @NonNull
  public final TextView textviewUserPolicy;

  @NonNull
  public final TextView tvLinkAccountDescription;

  private LinkAccountFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton buttonLogin, @NonNull EditText edittextPassword,
      @NonNull EditText edittextUsernameOrEmail, @NonNull TextInputLayout textInputLayoutPassword,
      @NonNull TextView textviewForgotPassword, @NonNull TextView textviewUserPolicy,
      @NonNull TextView tvLinkAccountDescription) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.edittextPassword = edittextPassword;
    this.edittextUsernameOrEmail = edittextUsernameOrEmail;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.textviewForgotPassword = textviewForgotPassword;
    this.textviewUserPolicy = textviewUserPolicy;
    this.tvLinkAccountDescription = tvLinkAccountDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. With a parent, its layout parameters are still applied to the
    // root. addView below attaches only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.link_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every lookup keeps the failing ID available once the block is left by a
    // break.
    missingId: {
      id = R.id.button_login;
      // findViewById's generic return is cast to ProgressTextButton at this assignment, so a view
      // of another class under button_login fails with a ClassCastException rather than the
      // missing-view error.
      ProgressTextButton buttonLogin = rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.edittext_password;
      EditText edittextPassword = rootView.findViewById(id);
      if (edittextPassword == null) {
        break missingId;
      }

      id = R.id.edittext_username_or_email;
      EditText edittextUsernameOrEmail = rootView.findViewById(id);
      if (edittextUsernameOrEmail == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPassword;
      TextInputLayout textInputLayoutPassword = rootView.findViewById(id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.textview_forgot_password;
      TextView textviewForgotPassword = rootView.findViewById(id);
      if (textviewForgotPassword == null) {
        break missingId;
      }

      id = R.id.textview_user_policy;
      TextView textviewUserPolicy = rootView.findViewById(id);
      if (textviewUserPolicy == null) {
        break missingId;
      }

      id = R.id.tv_link_account_description;
      TextView tvLinkAccountDescription = rootView.findViewById(id);
      if (tvLinkAccountDescription == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must itself be a ScrollView for
      // this cast.
      return new LinkAccountFragmentBinding((ScrollView) rootView, buttonLogin, edittextPassword,
          edittextUsernameOrEmail, textInputLayoutPassword, textviewForgotPassword,
          textviewUserPolicy, tvLinkAccountDescription);
    }
    // Resolves the int ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
