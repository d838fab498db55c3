/*
 * Binds the sso_account_not_bound_dialog layout: a ScrollView root holding a go back button and a
 * go to sign up button. The inflate overloads build the layout and pass its root to bind. bind
 * finds both buttons by id, throws on the first one that is missing, and then casts the root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

@SuppressWarnings("all")
public final class SsoAccountNotBoundDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final Button buttonGoToSignUp;

  private SsoAccountNotBoundDialogBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonGoBack, @NonNull Button buttonGoToSignUp) {
    this.rootView = rootView;
    this.buttonGoBack = buttonGoBack;
    this.buttonGoToSignUp = buttonGoToSignUp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoAccountNotBoundDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsoAccountNotBoundDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the ScrollView root. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.sso_account_not_bound_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoAccountNotBoundDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_go_back;
      Button buttonGoBack = rootView.findViewById(id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.button_go_to_sign_up;
      Button buttonGoToSignUp = rootView.findViewById(id);
      if (buttonGoToSignUp == null) {
        break missingId;
      }

      // The root is cast only after both buttons are found, so a wrong root type surfaces as
      // ClassCastException here.
      return new SsoAccountNotBoundDialogBinding((ScrollView) rootView, buttonGoBack,
          buttonGoToSignUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
