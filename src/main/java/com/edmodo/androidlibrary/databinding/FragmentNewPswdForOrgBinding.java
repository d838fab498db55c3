/*
 * Holds typed references to the views of the fragment_new_pswd_for_org layout: two password
 * EditTexts with their TextInputLayout wrappers, a ProgressTextButton, a FlowView and three
 * TextViews, all under a FrameLayout root. Callers either use inflate, which builds the view tree
 * and passes it to bind, or call bind on a tree they already have. bind resolves each child by ID,
 * and the private constructor only stores what bind found, so every field of a returned binding is
 * non-null.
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
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.auth.onboarding.FlowView;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNewPswdForOrgBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which is how the ViewBinding interface
   * exposes the top of the tree.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRepeatPassword;

  @NonNull
  public final FlowView flowView;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputLayout tilRepeatPassword;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private FragmentNewPswdForOrgBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EditText etPassword,
      @NonNull EditText etRepeatPassword, @NonNull FlowView flowView,
      @NonNull TextInputLayout textInputLayoutPassword, @NonNull TextInputLayout tilRepeatPassword,
      @NonNull TextView tvDescription, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPassword = etPassword;
    this.etRepeatPassword = etRepeatPassword;
    this.flowView = flowView;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.tilRepeatPassword = tilRepeatPassword;
    this.tvDescription = tvDescription;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPswdForOrgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPswdForOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted; the inflater then uses parent
    // only to build matching layout params, and the attach happens below through addView.
    View root = inflater.inflate(R.layout.fragment_new_pswd_for_org, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return FragmentNewPswdForOrgBinding.bind(root);
  }

  @NonNull
  public static FragmentNewPswdForOrgBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order inside the labeled block; the first null breaks out with id
    // still holding that view's ID, so only the first missing view is reported.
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

      id = R.id.flowView;
      FlowView flowView = rootView.findViewById(id);
      if (flowView == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails here with
      // ClassCastException instead of the missing-ID error.
      return new FragmentNewPswdForOrgBinding((FrameLayout) rootView, btnNext, etPassword,
          etRepeatPassword, flowView, textInputLayoutPassword, tilRepeatPassword, tvDescription,
          tvPrivacyPolicy, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
