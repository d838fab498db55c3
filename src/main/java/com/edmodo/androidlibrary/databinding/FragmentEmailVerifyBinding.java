/*
 * Gives typed access to the fragment_email_verify layout: two ProgressTextButtons, an email input
 * in a ConstraintLayout, a NestedScrollView container, a FrameLayout called normalView, and six
 * text views under a FrameLayout root. Both inflate overloads build the tree and delegate to bind.
 * bind makes twelve lookups in a fixed order and stops at the first null. It then throws a
 * NullPointerException carrying that id's resource name, so a returned binding always has all
 * twelve fields non-null.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentEmailVerifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final ProgressTextButton btnResendEmail;

  @NonNull
  public final ConstraintLayout clEditEmail;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final TextView tvAnotherAccount;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvResendEmail;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentEmailVerifyBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull ProgressTextButton btnResendEmail,
      @NonNull ConstraintLayout clEditEmail, @NonNull AppCompatEditText etEmail,
      @NonNull FrameLayout normalView, @NonNull NestedScrollView nsvContainer,
      @NonNull TextView tvAnotherAccount, @NonNull AppCompatTextView tvCancel,
      @NonNull TextView tvErrorTip, @NonNull TextView tvResendEmail, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnResendEmail = btnResendEmail;
    this.clEditEmail = clEditEmail;
    this.etEmail = etEmail;
    this.normalView = normalView;
    this.nsvContainer = nsvContainer;
    this.tvAnotherAccount = tvAnotherAccount;
    this.tvCancel = tvCancel;
    this.tvErrorTip = tvErrorTip;
    this.tvResendEmail = tvResendEmail;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as attachToRoot makes inflate return the layout's own root instead of the
    // parent. A non-null parent only decides the root's layout params. The later addView call
    // makes attachToParent true valid only with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_email_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, and a null result breaks straight to the code after
    // this block. So id identifies the first missing view, and views later in the order are not
    // searched.
    missingId: {
      id = R.id.btnNext;
      ProgressTextButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnResendEmail;
      ProgressTextButton btnResendEmail = rootView.findViewById(id);
      if (btnResendEmail == null) {
        break missingId;
      }

      id = R.id.clEditEmail;
      ConstraintLayout clEditEmail = rootView.findViewById(id);
      if (clEditEmail == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AppCompatEditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      // This field is found through the id normal_view, whose spelling differs from the field
      // name. findViewById checks the root itself before its descendants, so the match may be the
      // root or a child.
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

      id = R.id.tvAnotherAccount;
      TextView tvAnotherAccount = rootView.findViewById(id);
      if (tvAnotherAccount == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      // tvCancel is typed as AppCompatTextView, not TextView, so a view with this id of a plain
      // TextView class fails with a ClassCastException at this assignment.
      AppCompatTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvErrorTip;
      TextView tvErrorTip = rootView.findViewById(id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tvResendEmail;
      TextView tvResendEmail = rootView.findViewById(id);
      if (tvResendEmail == null) {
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

      // The root cast requires the layout's top view to be a FrameLayout. The twelve found views
      // are passed in the same order as the constructor's parameters.
      return new FragmentEmailVerifyBinding((FrameLayout) rootView, btnNext, btnResendEmail,
          clEditEmail, etEmail, normalView, nsvContainer, tvAnotherAccount, tvCancel, tvErrorTip,
          tvResendEmail, tvSubtitle, tvTitle);
    }
    // getResourceName turns the failing id into its package:type/entry name. For example, a
    // missing tvErrorTip yields a message ending in id/tvErrorTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
