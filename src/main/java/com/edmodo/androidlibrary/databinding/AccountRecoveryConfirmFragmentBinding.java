/*
 * Binds the account_recovery_confirm_fragment layout, exposing its back-to-home button and
 * confirmation text view as fields fixed at construction. bind checks back_to_home before
 * textViewConfirm, so if both are missing the exception names back_to_home. The inflate overloads
 * build the tree and delegate to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AccountRecoveryConfirmFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button backToHome;

  @NonNull
  public final TextView textViewConfirm;

  private AccountRecoveryConfirmFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button backToHome, @NonNull TextView textViewConfirm) {
    this.rootView = rootView;
    this.backToHome = backToHome;
    this.textViewConfirm = textViewConfirm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecoveryConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is left detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecoveryConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_recovery_confirm_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecoveryConfirmFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back_to_home;
      Button backToHome = rootView.findViewById(id);
      if (backToHome == null) {
        break missingId;
      }

      id = R.id.textViewConfirm;
      TextView textViewConfirm = rootView.findViewById(id);
      if (textViewConfirm == null) {
        break missingId;
      }

      // Reached only when both lookups found views; the root itself must be a ScrollView or the
      // cast throws.
      return new AccountRecoveryConfirmFragmentBinding((ScrollView) rootView, backToHome,
          textViewConfirm);
    }
    // id still holds the value set just before the failed lookup, which lets one message cover
    // either view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
