/*
 * Binds the fragment_email_verification_code layout, whose NestedScrollView root holds a confirm
 * button, a code input inside a TextInputLayout, and three text views. inflate creates the tree
 * and passes it to bind. bind finds five children by id and reuses the root itself as normalView.
 * It returns a binding only when every lookup succeeds and otherwise throws, naming the first id
 * it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentEmailVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressTextButton btnConfirm;

  @NonNull
  public final AppCompatEditText etVerifyCode;

  @NonNull
  public final NestedScrollView normalView;

  @NonNull
  public final TextInputLayout tilVerifyCode;

  @NonNull
  public final TextView tvCancelUpdate;

  @NonNull
  public final TextView tvResendCode;

  @NonNull
  public final TextView tvSubtitle;

  private FragmentEmailVerificationCodeBinding(@NonNull NestedScrollView rootView,
      @NonNull ProgressTextButton btnConfirm, @NonNull AppCompatEditText etVerifyCode,
      @NonNull NestedScrollView normalView, @NonNull TextInputLayout tilVerifyCode,
      @NonNull TextView tvCancelUpdate, @NonNull TextView tvResendCode,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etVerifyCode = etVerifyCode;
    this.normalView = normalView;
    this.tilVerifyCode = tilVerifyCode;
    this.tvCancelUpdate = tvCancelUpdate;
    this.tvResendCode = tvResendCode;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false. A non-null parent only supplies
    // layout params, and attaching happens through addView below, which needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_email_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailVerificationCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: btnConfirm, etVerifyCode, tilVerifyCode, tvCancelUpdate,
    // tvResendCode, tvSubtitle. id is updated before each one, so a break reports exactly the view
    // whose lookup returned null.
    missingId: {
      id = R.id.btnConfirm;
      ProgressTextButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      AppCompatEditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      // normalView is the root itself, cast rather than searched for, so it can never be missing
      // and id is not changed at this step. getRoot and normalView therefore return the same
      // NestedScrollView, and a root of another type throws a ClassCastException here.
      NestedScrollView normalView = (NestedScrollView) rootView;

      id = R.id.tilVerifyCode;
      TextInputLayout tilVerifyCode = rootView.findViewById(id);
      if (tilVerifyCode == null) {
        break missingId;
      }

      id = R.id.tvCancelUpdate;
      TextView tvCancelUpdate = rootView.findViewById(id);
      if (tvCancelUpdate == null) {
        break missingId;
      }

      id = R.id.tvResendCode;
      TextView tvResendCode = rootView.findViewById(id);
      if (tvResendCode == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The second cast of rootView repeats the one made for normalView. Both fields refer to one
      // object.
      return new FragmentEmailVerificationCodeBinding((NestedScrollView) rootView, btnConfirm,
          etVerifyCode, normalView, tilVerifyCode, tvCancelUpdate, tvResendCode, tvSubtitle);
    }
    // For example, if tvResendCode is absent, the first three lookups pass and the fourth passes.
    // Then the break leaves id at R.id.tvResendCode, and the message ends with its id/tvResendCode
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
