/*
 * Exposes the next button, the email-or-username field and the tvEgyptSignInTip text view of
 * account_recovery_fragment as typed fields. bind resolves the three ids in that order against the
 * root and stops at the first one not found, throwing with its resource name. Only when all three
 * exist does it build the binding. inflate produces the tree and hands it to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class AccountRecoveryFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton buttonNext;

  @NonNull
  public final EditText editTextEmailOrUsername;

  @NonNull
  public final TextView tvEgyptSignInTip;

  private AccountRecoveryFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton buttonNext, @NonNull EditText editTextEmailOrUsername,
      @NonNull TextView tvEgyptSignInTip) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.editTextEmailOrUsername = editTextEmailOrUsername;
    this.tvEgyptSignInTip = tvEgyptSignInTip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecoveryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecoveryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the return value the layout root, which bind needs as
    // its root. The parent still shapes layout params and is only touched by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.account_recovery_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecoveryFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_next;
      ProgressTextButton buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.edit_text_email_or_username;
      EditText editTextEmailOrUsername = rootView.findViewById(id);
      if (editTextEmailOrUsername == null) {
        break missingId;
      }

      // Every listed view is required: the tip text view is looked up with no fallback, so a
      // layout lacking it makes bind throw even though the first two views were found.
      id = R.id.tvEgyptSignInTip;
      TextView tvEgyptSignInTip = rootView.findViewById(id);
      if (tvEgyptSignInTip == null) {
        break missingId;
      }

      return new AccountRecoveryFragmentBinding((ScrollView) rootView, buttonNext,
          editTextEmailOrUsername, tvEgyptSignInTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
