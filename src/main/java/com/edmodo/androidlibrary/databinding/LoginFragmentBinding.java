/*
 * Gives typed access to the views of the login_fragment layout: a login button, a remember-me
 * checkbox and three text views. Either inflate builds the tree and hands its root to bind, or
 * bind is called on a tree that already exists. bind resolves each child once, and the final
 * fields keep those references for the life of the object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LoginFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value of getRoot; bind only succeeds when the root is a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final CheckBox checkboxRememberMe;

  @NonNull
  public final TextView textviewForgotPassword;

  @NonNull
  public final TextView tvEgyptSignInTip;

  @NonNull
  public final TextView tvTitle;

  private LoginFragmentBinding(@NonNull ScrollView rootView, @NonNull Button buttonLogin,
      @NonNull CheckBox checkboxRememberMe, @NonNull TextView textviewForgotPassword,
      @NonNull TextView tvEgyptSignInTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.checkboxRememberMe = checkboxRememberMe;
    this.textviewForgotPassword = textviewForgotPassword;
    this.tvEgyptSignInTip = tvEgyptSignInTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params without adding the view.
    // Attaching happens separately below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves id on the first view not found, and
    // that id becomes its resource name in the exception message. With several views missing, only
    // the earliest in this order is reported.
    missingId: {
      id = R.id.buttonLogin;
      Button buttonLogin = rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.checkboxRememberMe;
      CheckBox checkboxRememberMe = rootView.findViewById(id);
      if (checkboxRememberMe == null) {
        break missingId;
      }

      id = R.id.textviewForgotPassword;
      TextView textviewForgotPassword = rootView.findViewById(id);
      if (textviewForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvEgyptSignInTip;
      TextView tvEgyptSignInTip = rootView.findViewById(id);
      if (tvEgyptSignInTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LoginFragmentBinding((ScrollView) rootView, buttonLogin, checkboxRememberMe,
          textviewForgotPassword, tvEgyptSignInTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
