/*
 * Binds the fragment_phone_verify layout, whose root is a FrameLayout, to typed fields for a
 * title, a subtitle, a code input wrapped in a TextInputLayout, two text actions, a next button
 * and a scroll container. Both inflate overloads inflate detached and then call bind. bind checks
 * nine children in a fixed order and throws NullPointerException naming the first one that is
 * missing. Fields are assigned once in the private constructor.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentPhoneVerifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  /**
   * verifyCode
   */
  @NonNull
  public final AppCompatEditText etVerifyCode;

  /**
   * Unlike in other layouts that share the normal_view id, here it is a FrameLayout, so the cast
   * in bind depends on this layout's own definition.
   */
  @NonNull
  public final FrameLayout normalView;

  /**
   * The scroll container is a separate child found by id, distinct from the root.
   */
  @NonNull
  public final NestedScrollView nsvContainer;

  /**
   * The input container is stored alongside etVerifyCode; both must be present in the layout for
   * bind to succeed.
   */
  @NonNull
  public final TextInputLayout tilVerifyCode;

  /**
   * changePhone
   */
  @NonNull
  public final TextView tvChangePhone;

  /**
   * resend
   */
  @NonNull
  public final TextView tvResendCode;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentPhoneVerifyBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull AppCompatEditText etVerifyCode,
      @NonNull FrameLayout normalView, @NonNull NestedScrollView nsvContainer,
      @NonNull TextInputLayout tilVerifyCode, @NonNull TextView tvChangePhone,
      @NonNull TextView tvResendCode, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etVerifyCode = etVerifyCode;
    this.normalView = normalView;
    this.nsvContainer = nsvContainer;
    this.tilVerifyCode = tilVerifyCode;
    this.tvChangePhone = tvChangePhone;
    this.tvResendCode = tvResendCode;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is always the inflated layout; attaching, if
    // asked, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_phone_verify, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneVerifyBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookup order decides which missing view is reported: if btnNext and tvTitle are both
      // absent, only btnNext is named.
      id = R.id.btnNext;
      ProgressTextButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      AppCompatEditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.normal_view;
      FrameLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.nsvContainer;
      NestedScrollView nsvContainer = rootView.findViewById(id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.tilVerifyCode;
      TextInputLayout tilVerifyCode = rootView.findViewById(id);
      if (tilVerifyCode == null) {
        break missingId;
      }

      id = R.id.tvChangePhone;
      TextView tvChangePhone = rootView.findViewById(id);
      if (tvChangePhone == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new FragmentPhoneVerifyBinding((FrameLayout) rootView, btnNext, etVerifyCode,
          normalView, nsvContainer, tilVerifyCode, tvChangePhone, tvResendCode, tvSubtitle, tvTitle);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
