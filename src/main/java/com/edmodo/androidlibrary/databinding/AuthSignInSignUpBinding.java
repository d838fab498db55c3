package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

/**
 * Binding for auth_sign_in_sign_up, a merge-style layout whose children go into the caller's
 * parent; buttonLogin is a TextView, not a Button.
 */
public final class AuthSignInSignUpBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonCreateAccount;

  @NonNull
  public final TextView buttonLogin;

  private AuthSignInSignUpBinding(@NonNull View rootView, @NonNull Button buttonCreateAccount,
      @NonNull TextView buttonLogin) {
    this.rootView = rootView;
    this.buttonCreateAccount = buttonCreateAccount;
    this.buttonLogin = buttonLogin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates child views from {@code parent} and adds them. Unlike inflation
   * which creates a new layout tree, this can be used to effectively merge
   * multiple layout files. Equivalent to calling {@code
   * inflater.inflate(R.layout.auth_sign_in_sign_up, parent, true)}.
   */
  @NonNull
  public static AuthSignInSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent there is nowhere to put the merged children, so null is rejected at once.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the children directly to parent; bind below then searches from parent, which
    // becomes getRoot().
    inflater.inflate(R.layout.auth_sign_in_sign_up, parent);
    return bind(parent);
  }

  @NonNull
  public static AuthSignInSignUpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first missing id stops the block, and the error names it.
    missingId: {
      id = R.id.button_create_account;
      Button buttonCreateAccount = rootView.findViewById(id);
      if (buttonCreateAccount == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      TextView buttonLogin = rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      return new AuthSignInSignUpBinding(rootView, buttonCreateAccount, buttonLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
