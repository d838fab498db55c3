/*
 * Gives typed access to a student signup form in signup_student_input_age_insensitive_fragment:
 * username, email, password and repeat-password fields, a LinearLayout for the parent email, login
 * and policy texts, and a ProgressTextButton to continue. inflate creates the layout and passes it
 * to bind. bind resolves ten children by id and treats the root ScrollView itself as svContent.
 * The holder is built only when every lookup succeeds; otherwise a NullPointerException names the
 * first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class SignupStudentInputAgeInsensitiveFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRepeatPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final LinearLayout llParentEmail;

  /**
   * Refers to the same ScrollView object as rootView, since bind takes it from the root rather
   * than by a lookup.
   */
  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputLayout tilRepeatPassword;

  @NonNull
  public final TextView tvLoginTips;

  @NonNull
  public final TextView tvUserPolicy;

  private SignupStudentInputAgeInsensitiveFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull EditText etRepeatPassword, @NonNull EditText etUsername,
      @NonNull LinearLayout llParentEmail, @NonNull ScrollView svContent,
      @NonNull TextInputLayout textInputLayoutPassword,
      @NonNull TextInputLayout tilRepeatPassword, @NonNull TextView tvLoginTips,
      @NonNull TextView tvUserPolicy) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etRepeatPassword = etRepeatPassword;
    this.etUsername = etUsername;
    this.llParentEmail = llParentEmail;
    this.svContent = svContent;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.tilRepeatPassword = tilRepeatPassword;
    this.tvLoginTips = tvLoginTips;
    this.tvUserPolicy = tvUserPolicy;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupStudentInputAgeInsensitiveFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupStudentInputAgeInsensitiveFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; the explicit addView keeps root as the
    // inflated layout and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.signup_student_input_age_insensitive_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupStudentInputAgeInsensitiveFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first records its id, so after a break id names the view that returned null; a
    // layout without etUsername, for instance, stops at the fifth lookup and reports that id.
    missingId: {
      id = R.id.btnNext;
      ProgressTextButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etRepeatPassword;
      EditText etRepeatPassword = rootView.findViewById(id);
      if (etRepeatPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.llParentEmail;
      LinearLayout llParentEmail = rootView.findViewById(id);
      if (llParentEmail == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root; the cast runs before the remaining
      // lookups, so a non-ScrollView root throws ClassCastException even if a later view is also
      // missing.
      ScrollView svContent = (ScrollView) rootView;

      id = R.id.textInputLayoutPassword;
      TextInputLayout textInputLayoutPassword = rootView.findViewById(id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.tilRepeatPassword;
      TextInputLayout tilRepeatPassword = rootView.findViewById(id);
      if (tilRepeatPassword == null) {
        break missingId;
      }

      id = R.id.tvLoginTips;
      TextView tvLoginTips = rootView.findViewById(id);
      if (tvLoginTips == null) {
        break missingId;
      }

      id = R.id.tvUserPolicy;
      TextView tvUserPolicy = rootView.findViewById(id);
      if (tvUserPolicy == null) {
        break missingId;
      }

      // rootView and svContent are passed as the same ScrollView, so either field reaches the
      // root.
      return new SignupStudentInputAgeInsensitiveFragmentBinding((ScrollView) rootView, btnNext,
          etEmail, etPassword, etRepeatPassword, etUsername, llParentEmail, svContent,
          textInputLayoutPassword, tilRepeatPassword, tvLoginTips, tvUserPolicy);
    }
    // Only reached through a break, so id is always one of the ten ids looked up above.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
