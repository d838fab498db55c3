/*
 * Binds the fragment_email_verify_successfully layout: a ProgressTextButton and a status ImageView
 * under a LinearLayout root. inflate builds the tree and passes it to bind. bind looks up both
 * children by id and either returns a binding or throws, naming the first missing one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentEmailVerifySuccessfullyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final ImageView ivEmailStatusSign;

  private FragmentEmailVerifySuccessfullyBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull ImageView ivEmailStatusSign) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivEmailStatusSign = ivEmailStatusSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailVerifySuccessfullyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailVerifySuccessfullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root. When attachToParent is
    // true, the root is added to parent by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_email_verify_successfully, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailVerifySuccessfullyBinding bind(@NonNull View rootView) {
    int id;
    // btnNext is checked before ivEmailStatusSign. If both are absent, only btnNext is named,
    // since the block is left at its check.
    missingId: {
      id = R.id.btnNext;
      ProgressTextButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivEmailStatusSign;
      ImageView ivEmailStatusSign = rootView.findViewById(id);
      if (ivEmailStatusSign == null) {
        break missingId;
      }

      // The LinearLayout cast means a layout with a different root type throws a
      // ClassCastException here, after both children were found.
      return new FragmentEmailVerifySuccessfullyBinding((LinearLayout) rootView, btnNext,
          ivEmailStatusSign);
    }
    // The id left in id is converted to its resource entry name, so the message shows, for
    // example, id/ivEmailStatusSign rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
