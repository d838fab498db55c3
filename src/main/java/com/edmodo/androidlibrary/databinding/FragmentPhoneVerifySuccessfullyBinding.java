/*
 * Binds the fragment_phone_verify_successfully layout, whose root is a LinearLayout, to typed
 * fields for a status image, a title, a subtitle and a next button. Both inflate overloads inflate
 * detached and then call bind, which checks four children in a fixed order and throws on the first
 * missing one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentPhoneVerifySuccessfullyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same btnNext id as in the phone verify layout, but resolved separately within this root.
   */
  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final ImageView ivEmailStatusSign;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentPhoneVerifySuccessfullyBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull ImageView ivEmailStatusSign,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivEmailStatusSign = ivEmailStatusSign;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneVerifySuccessfullyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneVerifySuccessfullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so bind always receives the layout's own root; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_phone_verify_successfully, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneVerifySuccessfullyBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // With several views missing, only the first in this order is reported, for example btnNext
      // before tvTitle.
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

      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of another type throws ClassCastException.
      return new FragmentPhoneVerifySuccessfullyBinding((LinearLayout) rootView, btnNext,
          ivEmailStatusSign, tvSubTitle, tvTitle);
    }
    // id holds the id that failed, turned into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
