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
 * Binding for auth_sign_in_sign_up_on_dark_bg, which has the same view ids and types as
 * AuthSignInSignUpBinding but another layout resource.
 */
public final class AuthSignInSignUpOnDarkBgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonCreateAccount;

  @NonNull
  public final TextView buttonLogin;

  private AuthSignInSignUpOnDarkBgBinding(@NonNull View rootView,
      @NonNull Button buttonCreateAccount, @NonNull TextView buttonLogin) {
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
   * inflater.inflate(R.layout.auth_sign_in_sign_up_on_dark_bg, parent, true)}.
   */
  @NonNull
  public static AuthSignInSignUpOnDarkBgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The merged children need a container, so a null parent is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The children are attached to parent, so the binding's root is the caller's view and not a
    // new one.
    inflater.inflate(R.layout.auth_sign_in_sign_up_on_dark_bg, parent);
    return bind(parent);
  }

  @NonNull
  public static AuthSignInSignUpOnDarkBgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Both lookups search all of parent's descendants, and the first absent one ends the block
    // with its id kept.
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

      return new AuthSignInSignUpOnDarkBgBinding(rootView, buttonCreateAccount, buttonLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
