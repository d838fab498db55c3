/*
 * Holds typed references to the views of the fragment_org_reset_password layout: two password
 * EditTexts with their TextInputLayout wrappers, a ProgressTextButton, a NestedScrollView and two
 * TextViews, under a FrameLayout root. inflate builds the tree and passes it to bind; bind finds
 * each view by ID in a fixed order and, once all are present, hands them to the private
 * constructor. If any lookup returns null, bind throws a NullPointerException naming that view's
 * resource entry, so a returned binding never holds a null field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentOrgResetPasswordBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRepeatPassword;

  /**
   * Found by ID inside the tree, so it is a separate view from the FrameLayout root unless the
   * root itself carries this ID.
   */
  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputLayout tilRepeatPassword;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrivacyPolicy;

  private FragmentOrgResetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EditText etPassword,
      @NonNull EditText etRepeatPassword, @NonNull NestedScrollView nsvContainer,
      @NonNull TextInputLayout textInputLayoutPassword, @NonNull TextInputLayout tilRepeatPassword,
      @NonNull TextView tvDescription, @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPassword = etPassword;
    this.etRepeatPassword = etRepeatPassword;
    this.nsvContainer = nsvContainer;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.tilRepeatPassword = tilRepeatPassword;
    this.tvDescription = tvDescription;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrgResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrgResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted, so parent only shapes the layout
    // params and the attach happens on the next step.
    View root = inflater.inflate(R.layout.fragment_org_reset_password, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return FragmentOrgResetPasswordBinding.bind(root);
  }

  @NonNull
  public static FragmentOrgResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so the first null breaks out with id naming that view
    // and no later view is searched.
    missingId: {
      id = R.id.btnNext;
      ProgressTextButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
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

      id = R.id.nsvContainer;
      NestedScrollView nsvContainer = rootView.findViewById(id);
      if (nsvContainer == null) {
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

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other type fails with
      // ClassCastException rather than the missing-ID error.
      return new FragmentOrgResetPasswordBinding((FrameLayout) rootView, btnNext, etPassword,
          etRepeatPassword, nsvContainer, textInputLayoutPassword, tilRepeatPassword, tvDescription,
          tvPrivacyPolicy);
    }
    // getResourceName turns the ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
