/*
 * Holds direct references to the views of the student sign-up input layout, so callers read fields
 * instead of searching the hierarchy. An instance can only come from inflate or bind. inflate
 * builds R.layout.signup_student_input_fragment and hands the tree to bind. bind finds all
 * eighteen child views, checks that each is present and passes them, with the root cast to
 * FrameLayout, to the private constructor. Every field is final and set once, so a binding keeps
 * pointing at the one tree it was built from.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class SignupStudentInputFragmentBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout, kept private and exposed through getRoot; bind
   * casts it to FrameLayout before storing it here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etParentEmail;

  @NonNull
  public final EditText etParentPhoneNumber;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRepeatPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final LinearLayout llParentInfo;

  @NonNull
  public final LinearLayout llParentPhoneNumber;

  /**
   * Looked up under R.id.normal_view rather than an ID spelled like the field; svContent is
   * likewise looked up under R.id.sv_content.
   */
  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputLayout tilRepeatPassword;

  @NonNull
  public final TabLayout tlOnbSwitch;

  @NonNull
  public final TextView tvLoginTips;

  @NonNull
  public final TextView tvParentCountryCode;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvUserPolicy;

  /**
   * Private so that every instance passes through the presence checks in bind; it only stores its
   * arguments and checks nothing itself.
   */
  private SignupStudentInputFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EditText etEmail,
      @NonNull EditText etParentEmail, @NonNull EditText etParentPhoneNumber,
      @NonNull EditText etPassword, @NonNull EditText etRepeatPassword,
      @NonNull EditText etUsername, @NonNull LinearLayout llParentInfo,
      @NonNull LinearLayout llParentPhoneNumber, @NonNull FrameLayout normalView,
      @NonNull ScrollView svContent, @NonNull TextInputLayout textInputLayoutPassword,
      @NonNull TextInputLayout tilRepeatPassword, @NonNull TabLayout tlOnbSwitch,
      @NonNull TextView tvLoginTips, @NonNull TextView tvParentCountryCode,
      @NonNull TextView tvSubtitle, @NonNull TextView tvUserPolicy) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etEmail = etEmail;
    this.etParentEmail = etParentEmail;
    this.etParentPhoneNumber = etParentPhoneNumber;
    this.etPassword = etPassword;
    this.etRepeatPassword = etRepeatPassword;
    this.etUsername = etUsername;
    this.llParentInfo = llParentInfo;
    this.llParentPhoneNumber = llParentPhoneNumber;
    this.normalView = normalView;
    this.svContent = svContent;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.tilRepeatPassword = tilRepeatPassword;
    this.tlOnbSwitch = tlOnbSwitch;
    this.tvLoginTips = tvLoginTips;
    this.tvParentCountryCode = tvParentCountryCode;
    this.tvSubtitle = tvSubtitle;
    this.tvUserPolicy = tvUserPolicy;
  }

  /**
   * Returns the narrower FrameLayout type allowed by ViewBinding, so callers get the concrete root
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no LayoutParams from a container; use the
   * three-argument form when parent-specific params are needed.
   */
  @NonNull
  public static SignupStudentInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Creates a fresh view tree on each call, so two calls give two independent bindings over
   * separate views.
   */
  @NonNull
  public static SignupStudentInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build LayoutParams suited to
    // that parent without attaching; attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.signup_student_input_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or parent.addView throws
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupStudentInputFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor call, with id
    // still holding the ID that failed. For example, if etPassword is absent, the first four
    // lookups succeed, id is left at R.id.etPassword, and the error names that resource.
    missingId: {
      // Each id assignment must come before its findViewById; reordering them would make the error
      // message name the wrong view.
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

      id = R.id.etParentEmail;
      EditText etParentEmail = rootView.findViewById(id);
      if (etParentEmail == null) {
        break missingId;
      }

      id = R.id.etParentPhoneNumber;
      EditText etParentPhoneNumber = rootView.findViewById(id);
      if (etParentPhoneNumber == null) {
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

      id = R.id.llParentInfo;
      LinearLayout llParentInfo = rootView.findViewById(id);
      if (llParentInfo == null) {
        break missingId;
      }

      id = R.id.llParentPhoneNumber;
      LinearLayout llParentPhoneNumber = rootView.findViewById(id);
      if (llParentPhoneNumber == null) {
        break missingId;
      }

      id = R.id.normal_view;
      FrameLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = rootView.findViewById(id);
      if (svContent == null) {
        break missingId;
      }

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

      id = R.id.tlOnbSwitch;
      TabLayout tlOnbSwitch = rootView.findViewById(id);
      if (tlOnbSwitch == null) {
        break missingId;
      }

      id = R.id.tvLoginTips;
      TextView tvLoginTips = rootView.findViewById(id);
      if (tvLoginTips == null) {
        break missingId;
      }

      id = R.id.tvParentCountryCode;
      TextView tvParentCountryCode = rootView.findViewById(id);
      if (tvParentCountryCode == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvUserPolicy;
      TextView tvUserPolicy = rootView.findViewById(id);
      if (tvUserPolicy == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; the cast throws
      // ClassCastException if the given root is not a FrameLayout.
      return new SignupStudentInputFragmentBinding((FrameLayout) rootView, btnNext, etEmail,
          etParentEmail, etParentPhoneNumber, etPassword, etRepeatPassword, etUsername, llParentInfo,
          llParentPhoneNumber, normalView, svContent, textInputLayoutPassword, tilRepeatPassword,
          tlOnbSwitch, tvLoginTips, tvParentCountryCode, tvSubtitle, tvUserPolicy);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message ends with a
    // name in package:id/entry form, such as one ending in id/etPassword.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding is ever returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
