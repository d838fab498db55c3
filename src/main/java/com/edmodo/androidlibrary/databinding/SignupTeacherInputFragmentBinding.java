/*
 * Gives typed access to the teacher sign-up input views, whose layout root is a ScrollView.
 * inflate builds R.layout.signup_teacher_input_fragment and delegates to bind. bind finds all
 * eleven child views by ID and stops at the first absent one. Otherwise it passes them, with the
 * cast root, to the private constructor, and the final fields then refer to the views of that one
 * tree.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class SignupTeacherInputFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The view found under R.id.button_login must be a TextView or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final ProgressTextButton buttonNext;

  @NonNull
  public final EditText edittextEmail;

  @NonNull
  public final EditText edittextPassword;

  @NonNull
  public final EditText etRepeatPassword;

  @NonNull
  public final EditText etSchoolCode;

  @NonNull
  public final ImageView ivSchoolCodeTips;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextView textviewUserPolicy;

  @NonNull
  public final TextInputLayout tilRepeatPassword;

  @NonNull
  public final TextInputLayout tilSchoolCode;

  /**
   * Private, so instances exist only after bind has confirmed every view; it stores its arguments
   * without further checks.
   */
  private SignupTeacherInputFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView buttonLogin, @NonNull ProgressTextButton buttonNext,
      @NonNull EditText edittextEmail, @NonNull EditText edittextPassword,
      @NonNull EditText etRepeatPassword, @NonNull EditText etSchoolCode,
      @NonNull ImageView ivSchoolCodeTips, @NonNull TextInputLayout textInputLayoutPassword,
      @NonNull TextView textviewUserPolicy, @NonNull TextInputLayout tilRepeatPassword,
      @NonNull TextInputLayout tilSchoolCode) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonNext = buttonNext;
    this.edittextEmail = edittextEmail;
    this.edittextPassword = edittextPassword;
    this.etRepeatPassword = etRepeatPassword;
    this.etSchoolCode = etSchoolCode;
    this.ivSchoolCodeTips = ivSchoolCodeTips;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.textviewUserPolicy = textviewUserPolicy;
    this.tilRepeatPassword = tilRepeatPassword;
    this.tilSchoolCode = tilSchoolCode;
  }

  /**
   * Returns the root as a ScrollView, so callers can use its scrolling methods without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout attributes get no container to resolve against, so it
   * receives no LayoutParams until it is added somewhere.
   */
  @NonNull
  public static SignupTeacherInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupTeacherInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build matching LayoutParams here; attach is forced to false so
    // that adding happens just once, below.
    View root = inflater.inflate(R.layout.signup_teacher_input_fragment, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupTeacherInputFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // A failed lookup jumps past the return with id unchanged. For example, if etSchoolCode is
    // absent, the five lookups before it succeed, id stays R.id.etSchoolCode, and the thrown
    // message names that ID.
    missingId: {
      id = R.id.button_login;
      TextView buttonLogin = rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_next;
      ProgressTextButton buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.edittext_email;
      EditText edittextEmail = rootView.findViewById(id);
      if (edittextEmail == null) {
        break missingId;
      }

      id = R.id.edittext_password;
      EditText edittextPassword = rootView.findViewById(id);
      if (edittextPassword == null) {
        break missingId;
      }

      id = R.id.etRepeatPassword;
      EditText etRepeatPassword = rootView.findViewById(id);
      if (etRepeatPassword == null) {
        break missingId;
      }

      id = R.id.etSchoolCode;
      EditText etSchoolCode = rootView.findViewById(id);
      if (etSchoolCode == null) {
        break missingId;
      }

      id = R.id.ivSchoolCodeTips;
      ImageView ivSchoolCodeTips = rootView.findViewById(id);
      if (ivSchoolCodeTips == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPassword;
      TextInputLayout textInputLayoutPassword = rootView.findViewById(id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.textview_user_policy;
      TextView textviewUserPolicy = rootView.findViewById(id);
      if (textviewUserPolicy == null) {
        break missingId;
      }

      id = R.id.tilRepeatPassword;
      TextInputLayout tilRepeatPassword = rootView.findViewById(id);
      if (tilRepeatPassword == null) {
        break missingId;
      }

      id = R.id.tilSchoolCode;
      TextInputLayout tilSchoolCode = rootView.findViewById(id);
      if (tilSchoolCode == null) {
        break missingId;
      }

      // Runs only after all eleven views were found; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new SignupTeacherInputFragmentBinding((ScrollView) rootView, buttonLogin, buttonNext,
          edittextEmail, edittextPassword, etRepeatPassword, etSchoolCode, ivSchoolCodeTips,
          textInputLayoutPassword, textviewUserPolicy, tilRepeatPassword, tilSchoolCode);
    }
    // Converts the failed numeric ID into its resource name so the message identifies the view
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
